/*
 * Pages through meetings of one status, cancels meetings and enters one through the platform-live
 * base class. setParams should come before loadData, since meetingStatus is 0 until it is set.
 * loadData and refresh reset to page 1 and loadMore advances, with the loading GIF shown only for
 * page 1. enter stores the meeting id and platform type and starts checkVersionInfo; the base
 * class then calls onNext, which enters the stored meeting.
 */
package com.dorletro.personal.presenter;

import android.app.Activity;

import com.dorletro.R;
import com.dorletro.bean.MeetingListBean;
import com.dorletro.booking.presenter.EnterPlatformLivePresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.MyMeetingListView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 会议列表
 */
public class MyMeetingListPresenter extends EnterPlatformLivePresenter<MyMeetingListView> {
    private final int PAGE_SIZE = 10;
    /**
     * Sent with every list request; 0 until setParams is called.
     */
    private int meetingStatus;
    private int pageIndex;

    /**
     * -1 means no meeting has been chosen, so onNext does nothing until enter has run.
     */
    private int meetingId = -1;
    private int platformType;

    public MyMeetingListPresenter(MyMeetingListView view) {
        super(view);
    }

    public void setParams(int meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        getMeetingList();
    }

    private void getMeetingList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meetingStatus", meetingStatus);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);

        if (view != null && (pageIndex == 1))
            view.showLoadingGif();

        // Snapshot of the page this request asks for, used by onError to decide whether to step
        // back.
        final int requestPageIndex = pageIndex;
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "getMeetingList..." + s);
                if (view == null)
                    return;

                view.hideLoadingGif();
                view.finishLoadMore();
                view.finishRefresh();

                MeetingListBean meetingListBean = GsonInstance.getGson().fromJson(s, MeetingListBean.class);
                MeetingListBean.DataBean data = meetingListBean.getData();
                // Unlike the feedback list, load-more is not disabled here when the empty tip
                // shows.
                if (!meetingListBean.isStatus() || data == null || data.getList() == null || (pageIndex == 1 && data.getList().size() == 0)) {
                    view.showErrorTips(TipsType.empty, R.string.no_meeting, false);
                    return;
                }
                view.hideErrorTips();

                // Fewer than 10 items marks the last page; exactly 10 leaves load-more open.
                boolean isLastPage = false;
                if (data.getList() == null || data.getList().size() < PAGE_SIZE)
                    isLastPage = true;
                view.onMeetingList(pageIndex, isLastPage, data.getList());
            }

            @Override
            public void onError(int code) {
                // Steps back only if no refresh or other load has changed the page since this
                // request; page 1 is never stepped back.
                if (requestPageIndex > 1 && pageIndex == requestPageIndex)
                    pageIndex--;
                if (view == null)
                    return;

                view.handleRequestFailCode(code);
                view.hideLoadingGif();
                view.finishLoadMore();
                view.finishRefresh();
            }
        }, Api.get_meeting_list, jsonObject.toString(), this);
    }

    public void refresh() {
        pageIndex = 1;
        getMeetingList();
    }

    public void loadMore() {
        pageIndex += 1;
        getMeetingList();
    }

    /**
     * 取消会议
     *
     * @param id 会议id
     */
    public void cancelMeeting(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "cancelMeeting..." + s);

                if (view == null)
                    return;

                // The view hears of the cancellation only when the shared handleJsonForStatus
                // returns true.
                if (handleJsonForStatus(s, true))
                    view.cancelSuccess();
            }

            @Override
            public void onError(int code) {

            }
        }, Api.cancel_meeting, jsonObject.toString(), this);
    }

    public void enter(int meetingId, int platformType) {
        this.meetingId = meetingId;
        this.platformType = platformType;

        // Entry continues asynchronously in onNext once the base class finishes its version check.
        checkVersionInfo();
    }

    @Override
    protected void onNext(boolean updated) {
        if (view == null || meetingId == -1)
            return;
        // The updated flag is not used; the view's context must be an Activity for this cast.
        enterMeeting((Activity) view.getContext(), meetingId, false, platformType);
    }
}
