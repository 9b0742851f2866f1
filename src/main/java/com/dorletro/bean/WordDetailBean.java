/*
 * Models a dictionary lookup reply. The word's text, pronunciation, Chinese definition and audio
 * links sit in one DataBean, beside a list of example sentences each paired with its translation.
 * Everything is read-only and filled only from the reply.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * A word looked up in the dictionary, with its pronunciation, meaning and examples.
 */
public class WordDetailBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * English words (type 102) have ukAudio/usAudio; other languages have one audio. wordId is the
     * id in the user's word book, 0 when the word isn't in it.
     */
    public static class DataBean {
        private int wordId;
        private String word;
        private String pronunciation;
        private String audio;
        private String ukAudio;
        private String usAudio;
        private String cnDefinition;
        private List<ExamplesBean> examples;

        public int getWordId() {
            return wordId;
        }

        public String getWord() {
            return word;
        }

        public String getPronunciation() {
            return pronunciation;
        }

        /**
         * Which of audio, ukAudio and usAudio is filled depends on the word's language. A player
         * picks the link for that language and checks it for null before playing.
         */
        public String getAudio() {
            return audio;
        }

        public String getUkAudio() {
            return ukAudio;
        }

        public String getUsAudio() {
            return usAudio;
        }

        public String getCnDefinition() {
            return cnDefinition;
        }

        /**
         * May be null when the reply has no examples, not just empty; guard before iterating.
         */
        public List<ExamplesBean> getExamples() {
            return examples;
        }

        /**
         * An example sentence (annotation, may carry markup around the word) and its translation.
         */
        public static class ExamplesBean {
            private String annotation;
            private String translation;

            /**
             * Render or strip the markup before showing the annotation as plain text, or the tags
             * appear literally.
             */
            public String getAnnotation() {
                return annotation;
            }

            public String getTranslation() {
                return translation;
            }
        }
    }
}
