/*
 * Room branding: logo URL, main color and a two-key slogan.
 */
package com.dorletro.platformsdk.model;

import com.google.gson.annotations.SerializedName;

public class RoomLayoutModel {

    public String logoUrl;
    public ColorModel color;
    public SloganModel slogan;

    public static class SloganModel {
        public String en;
        /**
         * Gson maps the hyphenated JSON key "zh-CN" onto zhCN through this annotation.
         */
        @SerializedName(value = "zh-CN")
        public String zhCN;

        /**
         * Returns only zhCN, which may be null.
         */
        @Override
        public String toString() {
            return zhCN;
        }
    }

}
