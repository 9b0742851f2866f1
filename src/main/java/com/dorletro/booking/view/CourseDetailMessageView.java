/*
 * Callback contract for course chat messages. It delivers pages of messages with their paging
 * counts, single new messages, and translation results tied to a list position.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseMsgBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface CourseDetailMessageView extends SyvaNoView {
    void loadMessageResult(List<ArrangeCourseMsgBean> dataList, boolean isLastPage, int current, int total);

    /**
     * 添加新的课程聊天消息
     */
    void addMessage(ArrangeCourseMsgBean newMsg);

    void onTranslationResult(String originText, int position, String transResult);

}
