/*
 * Binds one scheduled-course row for a RecyclerView list: cover and teacher images, start time,
 * names and tags, then the status-dependent controls. A status of 1 collapses the row to the
 * matching label. A status of 128 shows the status name in overTv. Any other status compares
 * CenterClock's current time with the course's entry window to choose between a running countdown,
 * an enter button, or nothing. Every view is reset at the start of convert because rows are
 * recycled between items.
 */
package com.dorletro.curriculum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.common.CenterClock;
import com.dorletro.widget.CountDownTextView;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CourseListAdapter extends CourseListBaseAdapter<ArrangeCourseInfoBean> {
    /**
     * When true, the row divider is hidden. It is set once from the constructor.
     */
    private boolean isHome=false;

    public CourseListAdapter(Context context, List<ArrangeCourseInfoBean> mDatas,boolean mIsHome) {
        super(context, R.layout.course_list_item_layout, mDatas);
        isHome=mIsHome;
    }

    @Override
    public void convert(final ViewHolder holder, final ArrangeCourseInfoBean item, final int position) {
        UnicodeTextView titleTv = (UnicodeTextView) holder.getView(R.id.titleTv);
        UnicodeTextView recentTagView = (UnicodeTextView) holder.getView(R.id.recentTagView);
        FlowLayout courseTagLayout = (FlowLayout) holder.getView(R.id.courseTagLayout);
        ImageView teacherIv = (ImageView) holder.getView(R.id.teacherIv);
        ImageView courseCoverIv = (ImageView) holder.getView(R.id.courseCoverIv);
        UnicodeTextView timeTv = (UnicodeTextView) holder.getView(R.id.timeTv);
        UnicodeTextView teacherNameTv = (UnicodeTextView) holder.getView(R.id.teacherNameTv);
        CountDownTextView countdownTv = (CountDownTextView) holder.getView(R.id.countdownTv);
        UnicodeButtonView enterBtn = (UnicodeButtonView) holder.getView(R.id.enterBtn);
        UnicodeTextView overTv = (UnicodeTextView) holder.getView(R.id.overTv);
        UnicodeTextView matchingTv = (UnicodeTextView) holder.getView(R.id.matchingTv);
        UnicodeTextView subjectNameTv= (UnicodeTextView) holder.getView(R.id.subjectNameTv);
        UnicodeTextView classTypeTv= (UnicodeTextView) holder.getView(R.id.classTypeTv);

        ViewGroup layout= (ViewGroup) holder.getView(R.id.layout);
        View line=holder.getView(R.id.line);
        line.setVisibility(isHome?View.GONE:View.VISIBLE);
        VdsAgent.onSetViewVisibility(line, isHome?View.GONE:View.VISIBLE);

        // The cover is loaded with all four corners rounded to the x10 dimension. The teacher
        // photo below is cropped to a circle. Both loads are cached.
        new ImageLoadBuilder(mContext)
                .load(item.getCourseCover())
                .applyRoundedCorners((int) ResUtil.getDimen(mContext, R.dimen.x10), true, true, true, true)
                .into(courseCoverIv)
                .needCache(true)
                .build();

        new ImageLoadBuilder(mContext)
                .load(item.getTeacherPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(teacherIv)
                .needCache(true)
                .build();

        // Begin and end times arrive as strings and are parsed to epoch milliseconds. starTime
        // feeds the label, the entry window and the countdown.
        long endTime = TimeUtils.string2Millis(item.getEndTime());
        long starTime = TimeUtils.string2Millis(item.getBeginTime());
        // Shows the start as month-day, English short weekday, then 24-hour time.
        timeTv.setText(TimeUtils.millis2String(starTime, new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH)));
        recentTagView.setText("" + item.getPlineTypeName());
        teacherNameTv.setText(item.getTeacherTypeName() + "-" + item.getTeacherEName());
        titleTv.setText("" + item.getCourseEName());
        classTypeTv.setText("" + item.getClassTypeName());
        subjectNameTv.setText("" + item.getCourseSubjectCName());

        // Recycled rows may still carry a running countdown, or a visible button or label from
        // another item. The countdown is stopped and cleared, and the enter button and over label
        // are hidden, before the status logic decides what to show.
        countdownTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(countdownTv, View.GONE);
        countdownTv.setText("");
        countdownTv.stopCountDown();

        enterBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(enterBtn, View.GONE);
        overTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(overTv, View.GONE);
        // Status 0x01 hides the title, the inner layout and the tag row, and shows only
        // matchingTv. Every other status shows these views.
        titleTv.setVisibility(item.getArrangeCourseStatusType() == 0x01 ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(titleTv, item.getArrangeCourseStatusType() == 0x01 ? View.GONE : View.VISIBLE);
        matchingTv.setVisibility(item.getArrangeCourseStatusType() == 0x01 ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(matchingTv, item.getArrangeCourseStatusType() == 0x01 ? View.VISIBLE : View.GONE);
        layout.setVisibility(item.getArrangeCourseStatusType() == 0x01 ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout, item.getArrangeCourseStatusType() == 0x01 ? View.GONE : View.VISIBLE);
        courseTagLayout.setVisibility(item.getArrangeCourseStatusType() == 0x01 ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(courseTagLayout, item.getArrangeCourseStatusType() == 0x01 ? View.GONE : View.VISIBLE);
        // Statuses are matched as exact values. 128 only reveals overTv with the server-provided
        // status name, and 1 needs nothing beyond the visibility set above.
        switch (item.getArrangeCourseStatusType()) {
            case 128:
                overTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(overTv, View.VISIBLE);
                overTv.setText(item.getArrangeCourseStatusTypeName());
                break;
            case 1://匹配中
                break;
            default:
                long currentTime = CenterClock.getInstance().getCurrTime();
                // getEnterTimestamp is treated as seconds before the start. For example, starTime
                // 10,000,000 ms with an entry lead of 600 gives enterOpenTime 9,400,000 ms.
                long enterOpenTime = starTime - item.getEnterTimestamp() * 1000;

                // Before the window opens, the countdown gets the start in seconds plus the lead.
                // When it finishes, onOver swaps it for the enter button through enterBtn.post, so
                // the change runs on the view's UI thread.
                if (currentTime < enterOpenTime) {
                    countdownTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(countdownTv, View.VISIBLE);
                    countdownTv.startCountDown(starTime / 1000, item.getEnterTimestamp());
                    countdownTv.setOnOverListenter(new CountDownTextView.onOverListenter() {
                        @Override
                        public void onAlarmClock(long currTime) {

                        }

                        @Override
                        public void onOver() {
                            enterBtn.post(new Runnable() {
                                @Override
                                public void run() {
                                    enterBtn.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(enterBtn, View.VISIBLE);
                                    countdownTv.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(countdownTv, View.GONE);
                                }
                            });

                        }
                    });
                } else if (currentTime > enterOpenTime && currentTime < endTime) {
                    enterBtn.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(enterBtn, View.VISIBLE);
                    overTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(overTv, View.GONE);
                } else {
                    enterBtn.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(enterBtn, View.GONE);
                    overTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(overTv, View.GONE);
                }
                break;
        }
        // Runs for every status with the row position, whether or not enterBtn is visible.
        addViewClickListener(enterBtn, position);
    }
}
