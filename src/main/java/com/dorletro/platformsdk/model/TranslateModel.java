/*
 * Translation result: the source text, a word flag and a list of translations.
 */
package com.dorletro.platformsdk.model;

import java.util.List;

public class TranslateModel {

    public List<String> translation;
    public boolean isWord;
    public String text;

}
