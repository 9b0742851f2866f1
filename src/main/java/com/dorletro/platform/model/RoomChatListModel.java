/*
 * Response shape for chat history: a message, a status code and a list of entries, each with ids,
 * a creation time, a user id, content and a type code.
 */
package com.dorletro.platform.model;

import java.util.List;

/**
 * 聊天记录的数据
 *
 */

public class RoomChatListModel {

    public String msg;
    public int code;

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String roomId;
        public long createTime;
        public String userId;
        public String content;
        public int type;
    }
}
