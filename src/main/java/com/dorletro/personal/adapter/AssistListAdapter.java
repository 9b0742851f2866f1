/*
 * Fills each row of a list of assist entries: the creator's photo is loaded as a circle, the
 * creator's name and creation time are shown, and a trailing button is styled by the entry's
 * status.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.MyAssistListBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class AssistListAdapter extends CommonAdapter<MyAssistListBean.DataBean> {

  public AssistListAdapter(Context context, List<MyAssistListBean.DataBean> data) {
    super(context, R.layout.assist_list_item_layout, data);
  }

  @Override public void convert(ViewHolder holder, MyAssistListBean.DataBean dataBean, int position) {
    ImageView headIv = holder.getView(R.id.headIv);
    UnicodeTextView nameTv = holder.getView(R.id.nameTv);
    UnicodeTextView timeTv = holder.getView(R.id.timeTv);
    UnicodeButtonView nextBtn = holder.getView(R.id.nextBtn);
    // The divider line is hidden on the last row only; with five entries, position 4 gets GONE and
    // positions 0 to 3 stay visible.
    holder.getView(R.id.line).setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);
    new ImageLoadBuilder(mContext).load(dataBean.getCreatorPhoto())
        .apply(ImageLoadBuilder.Options.Circle)
        .into(headIv).needCache(true).build();
    // Concatenating with an empty string shows a null name or time as the text null rather than
    // failing.
    nameTv.setText(dataBean.getCreateName() + "");
    timeTv.setText(dataBean.getCreateTime() + "");
    // 101: enter the session, 103: watch the recording
    switch (dataBean.getStatus()) {
      case 101:
        nextBtn.setText("进入");
        nextBtn.setBackgroundResource(R.drawable.green_stroke_bg_shape_r60);
        nextBtn.setTextColor(ResUtil.getColor(mContext, Config.themeColorResId));
        break;
      case 103:
        nextBtn.setText("录像");
        nextBtn.setBackgroundResource(R.drawable.white_gr_bg_shape_r60);
        nextBtn.setTextColor(ResUtil.getColor(mContext, R.color.gr_999));
        break;
    }
    addViewClickListener(nextBtn, position);
  }
}
