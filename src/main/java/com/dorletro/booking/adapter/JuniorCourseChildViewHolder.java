/*
 * Child row for one course in the expandable list. setData fills the title, rounded cover,
 * subject, introduction and a state glyph, and remembers the bean. The click lambdas read that
 * remembered bean when a click happens, so they report the course the row currently shows. By
 * contrast, flatPosition is fixed when setItemClick is called.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.JuniorCourseListBean;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.ChildViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class JuniorCourseChildViewHolder extends ChildViewHolder {

    private final Context context;
    private final View bgView;
    private final UnicodeTextView titleTv;
    private final ImageView courseCoverIv;
    private final UnicodeTextView subjectNameTv;
    private final UnicodeTextView stateIv;
    private final UnicodeTextView introductionTv;
    private final UnicodeButtonView coursewareBtn;

    public JuniorCourseChildViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        bgView = itemView.findViewById(R.id.bgView);
        titleTv = itemView.findViewById(R.id.titleTv);
        courseCoverIv = itemView.findViewById(R.id.courseCoverIv);
        subjectNameTv = itemView.findViewById(R.id.subjectNameTv);
        stateIv = itemView.findViewById(R.id.stateIv);
        introductionTv = itemView.findViewById(R.id.introductionTv);
        coursewareBtn = itemView.findViewById(R.id.coursewareBtn);
    }

    /**
     * Written by setData and read by both click lambdas at click time; a click before any setData
     * passes null.
     */
    private JuniorCourseListBean.DataBean.CourseListBean bean;

    public void setData(final JuniorCourseListBean.DataBean.CourseListBean bean) {
        this.bean = bean;
        titleTv.setText("" + bean.getName());

        new ImageLoadBuilder(context)
                .load(bean.getCover())
                .applyRoundedCorners((int) ResUtil.getDimen(context, R.dimen.x16), true, true, true, true)
                .into(courseCoverIv)
                .needCache(true)
                .build();
        subjectNameTv.setText("" + bean.getCourseSubjectName());
        // A missing or empty introduction shows the no_introduction string instead.
        String introductionStr = TextUtils.isEmpty(bean.getIntroduction())
                ? ResUtil.getString(context, R.string.no_introduction)
                : bean.getIntroduction();
        introductionTv.setText(introductionStr);

        //设置用了icon字体的按钮
        String stateIcon = getStateIcon(bean);
        stateIv.setText(stateIcon);
        // An empty glyph hides bgView, so the overlay appears only with a non-empty icon; stateIv
        // still receives the empty text.
        int vis = TextUtils.isEmpty(stateIcon) ? View.GONE : View.VISIBLE;
        bgView.setVisibility(vis);
    }

    //设置用了icon字体的按钮
    private String getStateIcon(JuniorCourseListBean.DataBean.CourseListBean bean) {
        //已结束
        if (bean.isHasComplete() && !bean.isHasBook()) {
            // Branch order decides the glyph. isHasComplete without isHasBook wins first, then
            // isHasBlack. Any other complete or booked row gets no glyph, and all remaining rows
            // get the lock icon. For example, complete true, book true and black false skips the
            // first branch and returns the empty string.
            return ResUtil.getString(context, R.string.circular_ho_icon);
        } else if (bean.isHasBlack() || bean.isHasComplete() || bean.isHasBook()) {
            if (bean.isHasBlack()) {
                return ResUtil.getString(context, R.string.prohibit_icon);
            } else {
                return "";
            }
        } else {
            return ResUtil.getString(context, R.string.lock_icon);
        }
    }

    public void setItemClick(final JuniorCourseListExpandableAdapter.OnItemClickListener onItemClickListener, final int flatPosition) {
        // flatPosition is captured now, unlike bean, which is read when the click happens.
        itemView.setOnClickListener(v -> onItemClickListener.onItemClick(bean, flatPosition));
    }

    public void setCoverClick(final JuniorCourseListExpandableAdapter.OnItemClickListener onItemClickListener) {
        coursewareBtn.setOnClickListener(v -> onItemClickListener.onCoverClick(bean));
    }
}
