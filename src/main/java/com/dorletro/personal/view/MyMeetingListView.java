package com.dorletro.personal.view;

import com.dorletro.bean.MeetingListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * 我的会议
 */
public interface MyMeetingListView extends SyvaNoView {

    /**
     * totalPage and isLoadMore decide whether to append and whether paging ends.
     */
    void onMeetingList(int totalPage, boolean isLoadMore, List<MeetingListBean.DataBean.ListBean> list);

    /**
     * Called once a meeting has been cancelled.
     */
    void cancelSuccess();
}
