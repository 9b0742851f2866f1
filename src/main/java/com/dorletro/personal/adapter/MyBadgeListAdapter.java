/*
 * Shows each of the user's badges as an image with its name. The complete flag alone chooses
 * between unlocked and locked versions of the background, the level icon and the text color.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.MyBadgeListBean;
import com.dorletro.utils.ImageResUtil;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class MyBadgeListAdapter extends CommonAdapter<MyBadgeListBean.DataBean.PlinetypeLevelTypeBean>{

    public MyBadgeListAdapter(Context context, List<MyBadgeListBean.DataBean.PlinetypeLevelTypeBean> datas) {
        super(context, R.layout.my_badge_list_item_layout,datas);
    }

    @Override
    public void convert(ViewHolder holder, MyBadgeListBean.DataBean.PlinetypeLevelTypeBean bean, int position) {
        ImageView bgView = holder.getView(R.id.bgView);
        ImageView levelIv = holder.getView(R.id.levelIv);
        UnicodeTextView levelTv = holder.getView(R.id.levelTv);

        bgView.setImageResource(bean.isComplete()?R.drawable.badge_bg_icon:R.drawable.not_unclocked_badge_bg_icon);
        // Both ImageResUtil lookups are keyed on the badge name, so the same name resolves to
        // either its unlocked or its locked icon.
        levelIv.setImageResource(bean.isComplete()?ImageResUtil.getLevel(bean.getName()):ImageResUtil.getUnlockLevel(bean.getName()));
        // The label is the badge name followed by the fixed suffix "勋章".
        levelTv.setText(bean.getName()+"勋章");
        levelTv.setTextColor(mContext.getResources().getColor(bean.isComplete()?R.color.gr_333:R.color.gr_999));
    }
}
