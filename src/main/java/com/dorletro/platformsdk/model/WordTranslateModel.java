/*
 * Holds the word-lookup response: an id, a list of definitions, and a list of phonetics, each
 * marked with a type. The fields have only getters, so whatever fills them must set them directly.
 */
package com.dorletro.platformsdk.model;

import java.util.List;

/**
 * 查词翻译接口的返回
 */
public class WordTranslateModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every getter returns the stored reference, so an absent list comes back as null rather than
     * empty.
     */
    public static class DataBean {
        private String id;
        private List<String> basicDefinitions;// 释义
        private List<WordPhoneticListBean> wordPhoneticList;// 音标

        public String getId() {
            return id;
        }

        public List<String> getBasicDefinitions() {
            return basicDefinitions;
        }

        public List<WordPhoneticListBean> getWordPhoneticList() {
            return wordPhoneticList;
        }

        public static class WordPhoneticListBean {
            /**
             * Compare against 1 and 2; any other value matches neither accent.
             */
            private int wordPhoneticType;// 1 美音 2 英音
            private String wordPhonetic;

            public int getWordPhoneticType() {
                return wordPhoneticType;
            }

            public String getWordPhonetic() {
                return wordPhonetic;
            }
        }
    }
}
