/*
 * Spoken ranking callbacks: like state with its count, ranking info data, and a topic to open for
 * study.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.SpokenRankingInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoView;

public interface SpokenRankingView extends SyvaNoView {

    void notifyLikeData(boolean likeState, int likeCount);

    void onResultInfo(SpokenRankingInfoBean.DataBean dataBean);
    void toStudy(TopicListBean.DataBean dataBean);
}
