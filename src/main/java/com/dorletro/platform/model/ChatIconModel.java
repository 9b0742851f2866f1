/*
 * Bundles one custom text emoticon: its key, the text typed to insert it and the path of its
 * resource file.
 */
package com.dorletro.platform.model;

/**
 * 自定义字符表情
 */
public class ChatIconModel {

    public String Key; // 唯一编号
    public String Text; // 输入的文本
    public String Path; // 资源文件路径

    public ChatIconModel(String key, String text, String path) {
        Key = key;
        Text = text;
        Path = path;
    }
}
