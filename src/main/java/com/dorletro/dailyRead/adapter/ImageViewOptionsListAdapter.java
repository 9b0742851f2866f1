/*
 * Supplies image tiles for a FlowLayout of answer options through TagAdapter. getView inflates a
 * fresh tile per option and loads its picture with all corners rounded, while onSelected and
 * unSelected show or hide the check mark as the user taps. Once an option is marked checked, its
 * mark shows whether it is a correct answer.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.FlowLayout;

import java.util.List;

public class ImageViewOptionsListAdapter extends TagAdapter<TopicInfoBean.TopicItemOptionListBean> {
    private final int layoutId;
    private final Context context;

    /**
     * The layout passed as layoutId must contain views with ids imageView and checkIv, since
     * getView and both selection callbacks look them up.
     */
    public ImageViewOptionsListAdapter(Context context, @LayoutRes int layoutId,
                                       List<TopicInfoBean.TopicItemOptionListBean> mValues) {
        super(mValues);
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, TopicInfoBean.TopicItemOptionListBean t) {

        // Inflating with a null root makes a new view on every call and does not apply the root's
        // layout_ attributes.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        ImageView checkIv = view.findViewById(R.id.checkIv);
        new ImageLoadBuilder(context)
                .load(t.getFileUrl())
                .applyRoundedCorners( (int) ResUtil.getDimen(context, R.dimen.x20), true, true, true, true)
                .into(imageView)
                .build();
        // A checked option gets a true or false mark according to isIsAnswer. An unchecked one
        // gets the neutral check icon, with its visibility left to the layout until onSelected or
        // unSelected changes it.
        if (t.isCheck()) {
            checkIv.setVisibility(View.VISIBLE);
            checkIv.setImageResource(t.isIsAnswer() ? R.drawable.ttn_image_check_true_icon : R.drawable.ttn_image_check_false_icon);
        }else {
            checkIv.setImageResource(R.drawable.ttn_image_check_icon);
        }
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        ImageView checkIv = view.findViewById(R.id.checkIv);
        // Only visibility changes here, and the icon stays whatever getView set.
        checkIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        ImageView checkIv = view.findViewById(R.id.checkIv);
        checkIv.setVisibility(View.INVISIBLE);
    }
}
