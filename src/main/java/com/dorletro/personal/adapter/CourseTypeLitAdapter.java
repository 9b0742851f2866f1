/*
 * Shows course types as pill-shaped labels, using the Chinese name when LanguageUtils.isZh reports
 * true for the context and the English name otherwise, and drawing the theme-colored outline for
 * entries whose check flag is set.
 */
package com.dorletro.personal.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.CourseTypeBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class CourseTypeLitAdapter extends CommonAdapter<CourseTypeBean.DataBean.CourseTypesBean> {

  public CourseTypeLitAdapter(Context context, List<CourseTypeBean.DataBean.CourseTypesBean> data) {
    super(context, R.layout.course_type_list_item_layout, data);
  }

  @Override public void convert(ViewHolder holder, CourseTypeBean.DataBean.CourseTypesBean dataBean, int position) {
    UnicodeTextView textView = holder.getView(R.id.textView);
    if (LanguageUtils.isZh(mContext)) {
      textView.setText(dataBean.getCname() + "");
    } else {
      textView.setText(dataBean.getEname() + "");
    }
    // The style comes from the bean's own flag, so changing the selection means updating the beans
    // and rebinding the rows.
    if (dataBean.isCheck()) {
      textView.setBackgroundResource(R.drawable.green_stroke_bg_shape_r60);
      textView.setTextColor(ResUtil.getColor(mContext, Config.themeColorResId));
    } else {
      textView.setBackgroundResource(R.drawable.white_gr_bg_shape_r60);
      textView.setTextColor(ResUtil.getColor(mContext, R.color.gr_333));
    }
  }
}
