/*
 * Binds a user's meeting list. Each row shows the id, type, title, presenter, start time,
 * participant count and a right-hand action button. A countdown is added only while the meeting
 * has status 1 and has not yet reached its start time. The button's label, enabled state and style
 * come from the meeting status and the canEnter/canCancel flags. The countdown is checked against
 * CenterClock time, and its alarm posts a ReLoadDataEvent for MyMeetingListFragment on EventBus.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.MeetingListBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.common.CenterClock;
import com.dorletro.constant.Config;
import com.dorletro.personal.MyMeetingListFragment;
import com.dorletro.widget.CountDownTextView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MeetingListAdapter extends CommonAdapter<MeetingListBean.DataBean.ListBean>{

    public MeetingListAdapter(Context context, List<MeetingListBean.DataBean.ListBean> datas) {
        super(context, R.layout.meeting_list_item_layout,datas);
    }

    @Override
    public void convert(ViewHolder holder, MeetingListBean.DataBean.ListBean listBean, int position) {
        UnicodeTextView meetingIdTv = holder.getView(R.id.meetingIdTv);
        UnicodeTextView typeTv = holder.getView(R.id.typeTv);
        UnicodeTextView meetingNameTv = holder.getView(R.id.meetingNameTv);
        UnicodeTextView presenterNameTv = holder.getView(R.id.presenterNameTv);
        UnicodeTextView startTimeTv = holder.getView(R.id.startTimeTv);
        UnicodeTextView countTv = holder.getView(R.id.countTv);
        UnicodeTextView rightBtn = holder.getView(R.id.rightBtn);
        UnicodeTextView leftBtn = holder.getView(R.id.leftBtn);
        CountDownTextView countdownTv = holder.getView(R.id.countdownTv);

        meetingIdTv.setText(""+listBean.getId());
        typeTv.setText(""+listBean.getMeetingTypeName());
        meetingNameTv.setText(""+listBean.getTitle());
        presenterNameTv.setText(TextUtils.isEmpty(listBean.getPresenterCnName())?"":"" + listBean.getPresenterCnName());
        long startTime = TimeUtils.string2Millis(listBean.getBeginTime());
        // Locale.ENGLISH keeps the EEE weekday in English abbreviations whatever the device locale
        // is.
        startTimeTv.setText(""+TimeUtils.millis2String(startTime, new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH)));
        countTv.setText(listBean.getCurrUserNum()+"人");
        // Re-enabled on every binding because the first branch below can disable the button and
        // the holder may be reused.
        rightBtn.setEnabled(true);
        // The "enter meeting" branch covers status 2, any enterable meeting, or status 1 that can
        // no longer be cancelled. For example, status 1 with canEnter and canCancel both false
        // shows a disabled grey enter button. Status 1 with canCancel true and canEnter false
        // reaches the cancel branch, and all other cases show "view recording".
        if(listBean.getMeetingStatus() == 2 || listBean.isCanEnter() ||(listBean.getMeetingStatus() == 1 && !listBean.isCanCancel())){
            rightBtn.setEnabled(listBean.isCanEnter());
            rightBtn.setText("进入会议");
            rightBtn.setBackgroundResource(listBean.isCanEnter()? R.drawable.btn_green_bg_normal:R.drawable.gr_bg_shape_r60);
            rightBtn.setTextColor(ResUtil.getColor(mContext,R.color.white));
        }else if(listBean.getMeetingStatus() == 1 && listBean.isCanCancel()){
            rightBtn.setText("取消会议");
            rightBtn.setBackgroundResource(R.drawable.green_stroke_bg_shape_r60);
            rightBtn.setTextColor(ResUtil.getColor(mContext, Config.themeColorResId));
        }else{
            rightBtn.setText("查看录像");
            rightBtn.setBackgroundResource(R.drawable.btn_green_bg_normal);
            rightBtn.setTextColor(ResUtil.getColor(mContext,R.color.white));
        }

        // The countdown is hidden, cleared and stopped first, so a timer started for an earlier
        // meeting on this recycled row does not carry over.
        countdownTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(countdownTv, View.GONE);
        countdownTv.setText("");
        countdownTv.stopCountDown();

        long currTime = CenterClock.getInstance().getCurrTime();
        if(listBean.getMeetingStatus() == 1 && currTime < startTime){
            countdownTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(countdownTv, View.VISIBLE);
            // Works in seconds: startTime is in millis and is divided by 1000 before
            // getEnterTimestamp is subtracted. For example, a start at 10000 s with an enter
            // timestamp of 9400 s passes 600 to addMoreTargetTime.
            long moreTargetTime = (startTime / 1000) - listBean.getEnterTimestamp();
            countdownTv.addMoreTargetTime(moreTargetTime);
            countdownTv.startCountDown((startTime / 1000), 0);
            countdownTv.setOnOverListenter(new CountDownTextView.onOverListenter() {
                @Override
                public void onOver() {
                    // post queues the hide on the view's UI thread instead of touching the view
                    // inside the callback directly.
                    countdownTv.post(()->{
                        countdownTv.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(countdownTv, View.GONE);
                    });
                }

                @Override
                public void onAlarmClock(long currTime) {
                    // The currTime argument is ignored; the event names MyMeetingListFragment as
                    // the class whose data should reload.
                    EventBus.getDefault().post(new ReLoadDataEvent(MyMeetingListFragment.class));
                }
            });
        }

        addViewClickListener(rightBtn,position);
    }
}
