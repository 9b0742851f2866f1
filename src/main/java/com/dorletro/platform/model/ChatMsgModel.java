/*
 * Describes one chat message, which can only be built through its nested builder because the
 * constructor is private. The builder collects the sender id, name, text, time, identity, gender
 * and avatar plus the local user's id, and build copies every value into a new message. The single
 * derived field, isSelf, is computed once during construction by comparing the sender id with the
 * local user id.
 */
package com.dorletro.platform.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天信息
 */
public class ChatMsgModel implements Serializable{

    public MessageTypeEnum msgType; // 消息类型
    public int pubilc; // 公聊/私聊标识
    public String userId; // 我的用户ID
    public String fromId; // 来源ID
    public String userName; // 用户昵称
    public String msg; // 消息内容
    public String time; // 消息时间
    public boolean isSelf; // true 自己 false 别人
    public GenderEnum gender; // 性别
    public List<MsgATUserInfoModel> us; // 艾特用户信息

    // 用户身份
    public IdentityEnum identity;

    // 头像
    public String avater;

    private ChatMsgModel(ChatMsgModelBuilder builder) {
        this.msgType = builder.msgType;
        this.fromId = builder.fromId;
        this.userName = builder.userName;
        this.msg = builder.msg;
        this.time = builder.time;
        this.identity = builder.identity;
        this.avater = builder.avater;
        this.us = builder.us;
        this.pubilc = builder.pubilc;
        this.userId = builder.userId;
        this.gender = builder.gender;

        // isSelf is true only when both ids are non-empty and equal; for example, fromId "42" with
        // userId "42" gives true. If either id is null or empty, isSelf stays false, and changing
        // the public fields later does not recompute it.
        if(!TextUtils.isEmpty(fromId) && !TextUtils.isEmpty(userId)){
            this.isSelf =  fromId.equals(userId);
        }
    }

    public static class ChatMsgModelBuilder {
        /**
         * Messages default to TEXT unless msgType is called; the other object fields start as null
         * and pubilc starts at 0.
         */
        private MessageTypeEnum msgType = MessageTypeEnum.TEXT;
        private String avater;
        private String fromId;
        private String userName;
        private String msg;
        private String time;
        private IdentityEnum identity;
        private List<MsgATUserInfoModel> us; // 艾特用户信息
        private int pubilc; // 公聊/私聊标识
        private String userId; // 我的用户ID
        private GenderEnum gender; // 性别

        public ChatMsgModelBuilder gender(GenderEnum gender) {
            this.gender = gender;
            return this;
        }

        public ChatMsgModelBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public ChatMsgModelBuilder us(List<MsgATUserInfoModel> us) {
            this.us = us;
            return this;
        }

        public ChatMsgModelBuilder pubilc(int pubilc) {
            this.pubilc = pubilc;
            return this;
        }

        public ChatMsgModelBuilder msgType(MessageTypeEnum msgType) {
            this.msgType = msgType;
            return this;
        }

        public ChatMsgModelBuilder fromId(String fromId) {
            this.fromId = fromId;
            return this;
        }

        public ChatMsgModelBuilder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public ChatMsgModelBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ChatMsgModelBuilder time(String time) {
            this.time = time;
            return this;
        }

        public ChatMsgModelBuilder identity(IdentityEnum identity) {
            this.identity = identity;
            return this;
        }

        public ChatMsgModelBuilder avater(String avater) {
            this.avater = avater;
            return this;
        }

        /**
         * Each call creates a new message from the builder's current values, so one builder can
         * produce several messages.
         */
        public ChatMsgModel build() {
            return new ChatMsgModel(this);
        }
    }
}
