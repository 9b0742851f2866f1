/*
 * Receives unit detail from UnitTaskPresenter and, through toStudy, a fetched topic paired with
 * the type that was passed to getTopicInfo.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.TopicListBean;
import com.dorletro.bean.UnitDetailBean;
import com.dorletro.common.SyvaNoView;

public interface UnitTaskView extends SyvaNoView {

    void onUnitDetailResult(UnitDetailBean.DataBean dataBean);

    void toStudy(TopicListBean.DataBean topicInfo,UnitDetailBean.DataBean.TypesBean typesBean);
}
