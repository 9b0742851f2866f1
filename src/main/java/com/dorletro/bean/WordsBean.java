/*
 * Serializable word record with an id, an int language type, a name and an existWordBook flag.
 * toString returns the name, so the bean displays as its word.
 */
package com.dorletro.bean;

import java.io.Serializable;

public class WordsBean implements Serializable {

    private int wordId;
    private int wordLanguageType;
    private String wordName;
    /**
     * The explicit false matches the default for boolean, so the flag reads false until
     * setExistWordBook(true) is called.
     */
    private boolean existWordBook = false;

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public int getWordLanguageType() {
        return wordLanguageType;
    }

    public void setWordLanguageType(int wordLanguageType) {
        this.wordLanguageType = wordLanguageType;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public boolean isExistWordBook() {
        return existWordBook;
    }

    public void setExistWordBook(boolean existWordBook) {
        this.existWordBook = existWordBook;
    }

    /**
     * Returns wordName as stored, which is null for a word whose name was never set.
     */
    @Override
    public String toString() {
        return wordName;
    }
}
