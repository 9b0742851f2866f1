/*
 * Models the user's word book reply, a list of word entries. Each entry joins the alphabet index
 * (through BaseIndexPinyinBean and getTarget) and can cross screens as a Parcelable. Only the word
 * id, name and language type are written to and read from a Parcel, always in the same order.
 */
package com.dorletro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorletro.widget.indexView.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * The user's word book.
 */
public class WordListBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A word of the word book. wordLanguageType 102 is an English word. The index bar groups the
         * words by the first letter of wordName; only the word fields travel in a Parcel.
         */
        public static class ListBean extends BaseIndexPinyinBean implements Parcelable {
            private int wordId;
            private String wordName;
            /**
             * An int code, so an entry whose key is missing reads 0 and is not treated as English.
             */
            private int wordLanguageType;

            public ListBean() {
            }

            /**
             * Reads the fields in the exact order writeToParcel writes them. Adding a field means
             * adding it at the same position in both methods, or every later field is read as the
             * wrong type.
             */
            protected ListBean(Parcel in) {
                wordId = in.readInt();
                wordName = in.readString();
                wordLanguageType = in.readInt();
            }

            /**
             * The Parcelable mechanism finds this static field by the name CREATOR to rebuild
             * entries and arrays of entries. Renaming it breaks unparceling.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public int getWordId() {
                return wordId;
            }

            public void setWordId(int wordId) {
                this.wordId = wordId;
            }

            public String getWordName() {
                return wordName;
            }

            public void setWordName(String wordName) {
                this.wordName = wordName;
            }

            public int getWordLanguageType() {
                return wordLanguageType;
            }

            public void setWordLanguageType(int wordLanguageType) {
                this.wordLanguageType = wordLanguageType;
            }

            @Override
            public String getTarget() {
                // Hands wordName to the index base class as the text it sorts and groups on. A
                // null wordName reaches it unchanged.
                return wordName;
            }

            /**
             * The word list shows each row through toString().
             */
            @Override
            public String toString() {
                // Returns wordName unchanged, so an entry with a null name yields null here.
                return wordName;
            }

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written into the Parcel.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // same order as read in ListBean(Parcel)
                dest.writeInt(wordId);
                dest.writeString(wordName);
                dest.writeInt(wordLanguageType);
            }
        }
    }
}
