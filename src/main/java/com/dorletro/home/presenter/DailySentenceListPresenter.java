/*
 * Loads the daily-sentence list from the server ten items per page and hands each page to the
 * view, and also posts punch-in and viewed-sentence records. The field pageIndex is shared state:
 * loadData and refresh reset it to 1, loadMore advances it, and a failed later page rolls it back.
 * Only the first load from loadData runs checkPunchStatus once its request finishes, whether it
 * succeeds or fails. That check sends a pending punch stored in the "daily_sentence" preferences
 * through punchRecord.
 */
package com.dorletro.home.presenter;

import com.dorletro.bean.DailySentenceListBean;
import com.dorletro.bean.VideoBean;
import com.dorletro.common.CenterClock;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.home.view.DailySentenceListView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DailySentenceListPresenter extends SyvaNoPresenter<DailySentenceListView> {

    /**
     * Current 1-based page; the request callbacks compare it with the page they asked for before
     * rolling it back.
     */
    private int pageIndex = 1;
    /**
     * A page holding fewer items than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 10;

    public DailySentenceListPresenter(DailySentenceListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        // Only this call passes isFirst as true, so refresh and loadMore never trigger the punch
        // check.
        getDailySentenceList(pageIndex, true);
    }

    /**
     * 检测打卡状态
     */
    public void checkPunchStatus() {
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        boolean needPunch = SPUtils.getInstance("daily_sentence").getBoolean("need_punch", false);
        String punchRecording = SPUtils.getInstance("daily_sentence").getString("punch_recording");
        int punchRecordingId = SPUtils.getInstance("daily_sentence").getInt("punch_recording_id", -1);
        String today = TimeUtils.millis2String(CenterClock.getInstance().getCurrTime(), "yyyy-MM-dd");
        // A punch is sent only when it is pending, the user is logged in and the stored date
        // string equals today's "yyyy-MM-dd" from CenterClock. If the stored date is from an
        // earlier day, nothing is sent and the flag stays set.
        if (needPunch && isLogin && today.equals(punchRecording)) {
            punchRecord(punchRecordingId);
            // The flag is cleared as soon as the request is issued, not when it succeeds, so a
            // failed punch is not sent again by this check.
            SPUtils.getInstance("daily_sentence").put("need_punch", false);
        }
    }

    /**
     * The parameter pageIndex shadows the field; the callbacks use the parameter for the page and
     * DailySentenceListPresenter.this.pageIndex for the shared state.
     */
    private void getDailySentenceList(final int pageIndex, final boolean isFirst) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", pageIndex);
            object.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getDailySentenceList..." + response);
                if (view == null) {
                    return;
                }
                // This same check also runs in onError, so a failed first load still sends a
                // pending punch; proxy users skip it.
                if (isFirst && !UserInstance.getUser().isProxy()) {
                    checkPunchStatus();
                }
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                handleJson(response, true);
                DailySentenceListBean bean = GsonInstance.getGson().fromJson(response, DailySentenceListBean.class);
                if (bean.isStatus() && view != null) {
                    DailySentenceListBean.DataBean data = bean.getData();
                    if ((data == null || data.getList() == null || data.getList().size() == 0) && pageIndex == 1) {

                    } else {
                        view.hideErrorTips();
                        // For example, a full page of 10 gives noMore false, while 7 items or
                        // missing data gives true; missing data reaches the view as an empty list.
                        boolean noMore = data == null || data.getList() == null || data.getList().size() < PAGE_SIZE;
                        view.onDailySentenceList(pageIndex, noMore, data == null ? new ArrayList<VideoBean>() : data.getList());
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                // The rollback happens only if no newer request has moved the field. If loadMore
                // to page 3 fails, the field goes back to 2. If a refresh has already reset it to
                // 1, it is left alone, and page 1 is never rolled back.
                if (pageIndex > 1 && DailySentenceListPresenter.this.pageIndex == pageIndex)
                    DailySentenceListPresenter.this.pageIndex = pageIndex - 1;
                if (view == null) {
                    return;
                }
                if (isFirst && !UserInstance.getUser().isProxy()) {
                    checkPunchStatus();
                }
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
            }
        }, Api.get_daily_sentence_list, object.toString(), this);
    }

    /**
     * 打卡
     */
    public void punchRecord(final int dailyWordId) {
        // -1 is the default read from preferences when no id is stored, so no request is made.
        if (dailyWordId == -1) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("dailyWordId", dailyWordId);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "punchRecord..." + response);
                if (view == null) {
                    return;
                }
                if (handleJsonForStatus(response, true)) {
                    // The id is handed back so the view can mark that sentence as punched.
                    view.punchRecordSuccess(dailyWordId);
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        }, Api.punch_record, object.toString(), this);
    }

    public void refresh() {
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        // The page is reset like in loadData, but isFirst is false, so no punch check follows.
        getDailySentenceList(pageIndex, false);
    }

    public void loadMore() {
        // The page number is advanced before the request and rolled back when it fails, so the
        // next loadMore asks for the failed page again.
        pageIndex++;
        getDailySentenceList(pageIndex, false);
    }

    /**
     * 推送看到每日一句
     */
    public void pushViewStatus(final VideoBean videoBean) {
        // videoBean must not be null, since its id is read here; the same bean is passed back to
        // the view on success.
        JSONObject object = new JSONObject();
        try {
            object.put("dailyWordId", videoBean.getId());
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "pushViewStatus..." + response);
                if (view == null) {
                    return;
                }
                if (handleJsonForStatus(response, true)) {
                    view.pushViewStatusSuccess(videoBean);
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        }, Api.view_daily_word, object.toString(), this);
    }
}
