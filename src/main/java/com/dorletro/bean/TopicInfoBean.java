/*
 * Describes one question of a topic and, through childTopicItems, the sub-questions beneath it, so
 * items form a tree of the same type. Options, attachments and word entries hang off each item in
 * their own nested classes. All nested types are Serializable, because writing an item writes its
 * children and every list element in turn; one non-serializable element would make the whole write
 * fail.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One item (question) of a topic: its text, type, time limit, options, attachments and words.
 * Serializable, as it is handed to each exercise screen in a Bundle.
 */
public class TopicInfoBean implements Serializable {

    private int id;
    private int topicId;
    /**
     * 101 words, 102 listening, 103 grammar, 104 speaking, 105 reading and sorting.
     */
    private int questionsType;
    /**
     * How it is answered, e.g. 103 read aloud, 104 AI talk, 105 choice, 106 listening or
     * reading choice, 108 sort, 110 listening fill-in, 111 grammar, 112 spell.
     */
    private int answerType;
    private String title;
    private String description;
    private String example;
    /**
     * Prompt shown above the question.
     */
    private String temindTitle;
    /**
     * Option codes of the right answer, one character each, in answer order.
     */
    private String answerScode;
    /**
     * Time allowed for the item, in seconds.
     */
    private int seconds;
    /**
     * Sub-questions of a listening or reading item.
     */
    private List<TopicInfoBean> childTopicItems;
    /**
     * The three lists have only getters, so they are filled by reflection or deserialization and
     * are null when never filled; callers should check for null before iterating.
     */
    private List<TopicItemOptionListBean> topicItemOptionList;
    private List<TopicItemAttachmentListBean> topicItemAttachmentList;
    private List<TopicItemWordListBean> topicItemWordList;

    public int getId() {
        return id;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getQuestionsType() {
        return questionsType;
    }

    public int getAnswerType() {
        return answerType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getExample() {
        return example;
    }

    public String getTemindTitle() {
        return temindTitle;
    }

    public String getAnswerScode() {
        return answerScode;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Returns the list itself, so a caller walking the sub-questions sees and changes the bean's
     * own list. A child may in turn have its own children.
     */
    public List<TopicInfoBean> getChildTopicItems() {
        return childTopicItems;
    }

    public List<TopicItemOptionListBean> getTopicItemOptionList() {
        return topicItemOptionList;
    }

    public List<TopicItemAttachmentListBean> getTopicItemAttachmentList() {
        return topicItemAttachmentList;
    }

    public List<TopicItemWordListBean> getTopicItemWordList() {
        return topicItemWordList;
    }

    public static class TopicItemOptionListBean implements Serializable {

        private int id;
        private String title;
        /**
         * This option's one-character code, matched against the item's answerScode.
         */
        private String answerScode;
        /**
         * Stored separately from answerScode, so nothing here keeps the two in agreement.
         */
        private boolean isAnswer;
        /**
         * True when the option is an image, at fileUrl.
         */
        private boolean isAttachment;
        private String fileUrl;
        /**
         * Selection state kept by the screen; not sent by the server.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswerScode() {
            return answerScode;
        }

        /**
         * Named isIsAnswer because the field is itself called isAnswer, and the boolean getter
         * form adds a second "is".
         */
        public boolean isIsAnswer() {
            return isAnswer;
        }

        /**
         * The getter for isAttachment is isAttachment(), not isIsAttachment(), unlike the one for
         * isAnswer, so bean tools read this property as attachment.
         */
        public boolean isAttachment() {
            return isAttachment;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * Only check and title can be changed after loading. setCheck changes the screen's mark
         * without touching isAnswer.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public static class TopicItemAttachmentListBean implements Serializable {

        /**
         * fileExt is kept beside fileUrl as its own string; nothing here derives one from the
         * other.
         */
        private String fileUrl;
        private String fileExt;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileExt() {
            return fileExt;
        }
    }

    public static class TopicItemWordListBean implements Serializable {

        /**
         * The UK and US forms each have a phonetic string and an audio string. All four have
         * getters only and are null when unset.
         */
        private String ukPhonetic;
        private String usPhonetic;
        private String ukAudio;
        private String usAudio;

        public String getUkPhonetic() {
            return ukPhonetic;
        }

        public String getUsPhonetic() {
            return usPhonetic;
        }

        public String getUkAudio() {
            return ukAudio;
        }

        public String getUsAudio() {
            return usAudio;
        }
    }
}
