/*
 * Pairs an emoji image resource id with its unique key and the text that inserts it.
 */
package com.dorletro.platform.model;

public class EmojiModel {
    public int img;  // 图像ID
    public String key; // 唯一编号
    public String text; // 输入的文本

    public EmojiModel(int img, String key, String text) {
        this.img = img;
        this.key = key;
        this.text = text;

    }
}
