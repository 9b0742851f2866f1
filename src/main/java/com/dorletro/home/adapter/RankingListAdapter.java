/*
 * Fills ranking rows with a circular avatar, a rank number derived from the row position, the
 * user's name and a day count.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.RankingUserListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class RankingListAdapter extends CommonAdapter<RankingUserListBean.DataBean> {

    public RankingListAdapter(Context context, List<RankingUserListBean.DataBean> listData) {
        super(context, R.layout.ranking_list_item_layout, listData);
    }

    @Override
    public void convert(ViewHolder holder, RankingUserListBean.DataBean dataBean, int position) {
        UnicodeTextView rankingTv = holder.getView(R.id.rankingTv);
        ImageView headIv = holder.getView(R.id.headIv);
        UnicodeTextView userNameTv = holder.getView(R.id.userNameTv);
        UnicodeTextView numTv = holder.getView(R.id.numTv);
        //用户头像
        new ImageLoadBuilder(mContext).load(dataBean.getPhoto()).apply(ImageLoadBuilder.Options.Circle).into(headIv).build();

        // The displayed rank is the position plus 4, so numbering starts at four. For example,
        // position 0 shows 4 and position 5 shows 9.
        rankingTv.setText("" + (position + 4));//position从0开始
        userNameTv.setText("" + dataBean.getName());
        // The day count is followed by a literal suffix written in code rather than a string
        // resource.
        numTv.setText(dataBean.getDays() + "天");
    }
}
