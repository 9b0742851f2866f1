package com.dorletro.home.view;

import com.dorletro.bean.RegisterQuestionInfo;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * View of the registration survey screens (place and product line).
 */
public interface PlaceView extends SyvaNoView {

    /**
     * The options of the survey question; null when the reply had no data.
     */
    void onQuestionInfoGet(List<RegisterQuestionInfo.DataBean.AppSurveyItemOptionListBean> data);

    /**
     * Whether the answer was saved.
     */
    void onSave(boolean success);

    /**
     * The page where the product can be bought, or "" when it can't.
     */
    void buyAbility(String url);
}
