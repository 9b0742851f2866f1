/*
 * Hands the ranking screen its list of users for the month in one call.
 */
package com.dorletro.home.view;

import com.dorletro.bean.RankingUserListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * View of the monthly punch ranking.
 */
public interface RankingView extends SyvaNoView {

    void onRankingResult(List<RankingUserListBean.DataBean> dataBeans);
}
