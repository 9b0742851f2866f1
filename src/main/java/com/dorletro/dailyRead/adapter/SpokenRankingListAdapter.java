/*
 * Binds speaking-ranking entries to rows. Each row shows the rank as a medal image for places 1 to
 * 3 or as a number otherwise, plus a circular avatar, name, score and completion date. A like
 * button's colour and icon follow the liked flag, and taps on the audio area and the like button
 * are reported by position through addViewClickListener.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorletro.R;
import com.dorletro.bean.SpokenRankingInfoBean;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class SpokenRankingListAdapter extends CommonAdapter<SpokenRankingInfoBean.DataBean.RankInfoBean> {

    public SpokenRankingListAdapter(Context context, List<SpokenRankingInfoBean.DataBean.RankInfoBean> mDatas) {
        super(context, R.layout.spoken_ranking_list_item_layout, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, SpokenRankingInfoBean.DataBean.RankInfoBean dataBean, int position) {
        UnicodeTextView rankTv = holder.getView(R.id.rankTv);
        ImageView headIv = holder.getView(R.id.headIv);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        UnicodeTextView numTv = holder.getView(R.id.numTv);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        DrawableUnicodeBtn likeBtn = holder.getView(R.id.likeBtn);
        RelativeLayout audioLayout = holder.getView(R.id.audioLayout);

        // Cleared first so that a recycled row which showed a number does not keep it under a
        // medal background.
        rankTv.setText("");

        switch (dataBean.getRank()) {
            case 1:
                rankTv.setBackgroundResource(R.drawable.ttn_ranking_first_icon);
                break;
            case 2:
                rankTv.setBackgroundResource(R.drawable.ttn_ranking_second_icon);
                break;
            case 3:
                rankTv.setBackgroundResource(R.drawable.ttn_ranking_third_icon);
                break;
            // Any other rank, including 0 or a negative value, is printed as a number with the
            // background removed, so rank 12 shows "12".
            default:
                rankTv.setText(dataBean.getRank() + "");
                rankTv.setBackground(null);
                break;
        }

        new ImageLoadBuilder(mContext).load(dataBean.getUserAvater()).apply(ImageLoadBuilder.Options.Circle).into(headIv).build();
        nameTv.setText(dataBean.getUserName() + "");
        numTv.setText(dataBean.getScore() + "");
        // successfulTime is read as milliseconds and printed as a four-digit year, two-digit month
        // and two-digit day joined by dots.
        timeTv.setText(TimeUtils.millis2String(dataBean.getSuccessfulTime(), "yyyy.MM.dd"));
        likeBtn.setText(dataBean.getFavour() + "");

        // Colour and icon are both set on every bind, so a recycled row never keeps the liked look
        // of another entry.
        likeBtn.setTextColor(ResUtil.getColor(mContext, dataBean.isLiked() ? R.color.red4 : R.color.gr_666));
        likeBtn.setTopDrawable(mContext.getDrawable(dataBean.isLiked() ? R.drawable.ttn_ranking_like_icon : R.drawable.ttn_ranking_normal_icon));
        addViewClickListener(audioLayout, position);
        addViewClickListener(likeBtn, position);
    }

}
