/*
 * Holds one emoji entry: an int image value, its key string and its text, all set by the
 * constructor.
 */
package com.dorletro.platformSaas.model;

public class EmojiModel {
    public int img;//图片
    public String key;//key
    public String text;//文本

    public EmojiModel(int img, String key, String text) {
        this.img = img;
        this.key = key;
        this.text = text;
    }
}
