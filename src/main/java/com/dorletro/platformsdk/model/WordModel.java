/*
 * One dictionary word: its text, id, definitions, added flag, and a nested model holding UK and US
 * phonetic text and phonetic URLs.
 */
package com.dorletro.platformsdk.model;

import java.util.List;

public class WordModel {

    public WordPhoneticModel phonetics;
    public String word;
    public boolean isAdded;
    public List<String> definitions;
    public String id;

    public static class WordPhoneticModel {
        public String ukPhoneticUrl;
        public String ukPhonetic;
        public String usPhoneticUrl;
        public String usPhonetic;

    }
}
