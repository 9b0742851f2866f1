/*
 * Shows reward beans as flow-layout tags through SimpleAdapter with the reward text layout,
 * passing the green outline as the selected background and the white grey shape as the normal one.
 */
package com.dorletro.booking.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.EvaluationItemDataBean;

import java.util.List;

public class RewardAdapter extends SimpleAdapter {

    private List<EvaluationItemDataBean.DataBean.RewardsBean> datas;

    public RewardAdapter(List<EvaluationItemDataBean.DataBean.RewardsBean> rewards, Context context) {
        super(rewards, R.layout.reward_text_layout, context, R.drawable.green_stroke_bg_shape_r60, R.drawable.white_gr_bg_shape_r60);
        datas = rewards;
    }

}
