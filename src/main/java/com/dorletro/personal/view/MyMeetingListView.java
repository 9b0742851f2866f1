package com.dorletro.personal.view;

import com.dorletro.bean.MeetingListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * 我的会议
 */
public interface MyMeetingListView extends SyvaNoView {

    /**
     * page and isLastPage decide whether to append and whether paging ends.
     */
    void onMeetingList(int page, boolean isLastPage, List<MeetingListBean.DataBean.ListBean> list);

    /**
     * Called once a meeting has been cancelled.
     */
    void cancelSuccess();
}
