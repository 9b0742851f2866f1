/*
 * Holds a word with its cnDefinition and an int wordType, and turns a JSON array into a list of
 * these with Gson.
 */
package com.dorletro.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HistoryWordBean {

    private String word;
    private String cnDefinition;
    private int wordType;

    public HistoryWordBean(String word, String cnDefinition, int wordType) {
        this.word = word;
        this.cnDefinition = cnDefinition;
        this.wordType = wordType;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getCnDefinition() {
        return cnDefinition;
    }

    public void setCnDefinition(String cnDefinition) {
        this.cnDefinition = cnDefinition;
    }

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<HistoryWordBean> element type, so Gson
     * builds HistoryWordBean objects rather than maps. A null or empty json gives null, not an
     * empty list, and malformed json throws.
     */
    public static List<HistoryWordBean> listForJson(Gson gson, String json) {
        return gson.fromJson(json, new TypeToken<ArrayList<HistoryWordBean>>()
        {}.getType());
    }
}
