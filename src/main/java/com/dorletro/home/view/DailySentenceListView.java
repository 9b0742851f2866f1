/*
 * Reports a page of videos, a punch by sentence id and a counted view to the daily-sentence list
 * screen.
 */
package com.dorletro.home.view;

import com.dorletro.bean.VideoBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * View of the daily-sentence video list.
 */
public interface DailySentenceListView extends SyvaNoView {

    /**
     * currentPageNum is the page delivered, and isLastPage says that no page follows it.
     */
    void onDailySentenceList(int currentPageNum, boolean isLastPage, List<VideoBean> dataList);

    /**
     * The sentence with this id has been punched.
     */
    void punchRecordSuccess(int id);

    /**
     * The server has counted this view of the video.
     */
    void pushViewStatusSuccess(VideoBean videoBean);
}
