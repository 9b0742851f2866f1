/*
 * Drives the course detail screen: loads one arranged course, runs a one-second countdown to its
 * start, and sends booking, cancelling, sharing and monthly-limit requests, passing each outcome
 * to CourseDetailView. setParams must come first, because the requests use the stored course id,
 * and cancelClass, getClassTypeNum and onNext rely on courseBean from getCourseDetail. The booking
 * limit takes two chained requests: getMaxBookNumList stores the monthly maximum for class type 4,
 * then getClassTypeNum compares the booked count with it. A successful share also records a click
 * event and asks for integral points.
 */
package com.dorletro.booking.presenter;

import android.app.Activity;

import com.google.gson.JsonSyntaxException;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.ClassTypeMonthMaxBookNumBean;
import com.dorletro.bean.CourseDetailBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.booking.view.CourseDetailView;
import com.dorletro.common.PointParams;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.constant.Constant;
import com.dorletro.home.presenter.PublicVipPresenter;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailPresenter<T extends CourseDetailView> extends EnterPlatformLivePresenter<CourseDetailView> {

    private String token;
    private String arrangeCourseId;
    private ArrangeCourseInfoBean courseBean;

    /**
     * java.util.Timer runs its tasks on its own background thread, so the view calls made from the
     * tick happen on that thread.
     */
    private Timer countDownTimer;
    /**
     * Milliseconds left until the class begins; each tick lowers it by 1000.
     */
    private long beginTimestamp;
    /**
     * Milliseconds before the start from which early entry is allowed.
     */
    private long EnterTimestamp;
    private boolean isEnter;
    public PublicVipPresenter publicVipPresenter;
    private boolean isOver = false;
    /**
     * Set once countDownCallback has fired and never cleared in this class, so the callback
     * reaches the view at most once per presenter.
     */
    private boolean hasCallback = false;
    private String spareId;
    private boolean isLogin;
    private boolean isPause = false;
    /**
     * -1 means no package; bookCourse sends packageId only when it is positive.
     */
    private long packageId = -1;
    private String beginTime;
    private int classTypeMaxBookNum;//按照课程类型预定的课程的最大限制

    public CourseDetailPresenter(CourseDetailView view) {
        super(view);
        publicVipPresenter = new PublicVipPresenter(view);
    }

    public void setParams(String arrangeCourseId, String token, String spareId, boolean isLogin, long packageId) {
        this.arrangeCourseId = arrangeCourseId;
        this.token = token;
        this.spareId = spareId;
        this.isLogin = isLogin;
        this.packageId = packageId;
    }

    @Override
    public void loadData() {
        getCourseDetail();
    }

    /**
     * courseBean is stored only when the reply status is true, and later requests read it.
     */
    private void getCourseDetail() {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getCourseDetail..." + result);
                if (view == null) return;
                view.finishLoadMore();
                view.finishRefresh();
                handleJson(result, false);
                CourseDetailBean bean = GsonInstance.getGson().fromJson(result, CourseDetailBean.class);
                if (bean.isStatus()) {
                    courseBean = bean.getData();
                    view.courseDetail(bean.getData());
                } else {
                    view.showToast("获取课程详情失败");
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
            }
        }, Api.study_detail_get_course, object.toString(), this);
    }

    /**
     * 开始倒计时
     *
     * @param beginSeconds 距离上课时间
     * @param enterSeconds 允许提前进入课堂的时间
     */
    public void startCountDown(String beginTime, long beginSeconds, int enterSeconds, boolean isEnter) {
        // Example: beginSeconds 5 and enterSeconds 3 give 5000 and 3000 ms. Ticks lower 5000 to
        // 4000 and then 3000; the third tick sees 3000 <= 3000 and fires countDownCallback; the
        // sixth tick sees 0, sets isOver and cancels the timer.
        beginTimestamp = beginSeconds * 1000;
        EnterTimestamp = enterSeconds * 1000;
        this.isEnter = isEnter;
        this.beginTime = beginTime;
        // A start time already in the past marks the course over and stops any running timer
        // without a callback.
        if (beginSeconds < 0) {
            isOver = true;
            closeCountDown();
        } else {
            countDown();
        }
    }

    private void countDown() {
        // Cancelling the previous timer means repeated startCountDown calls never leave two tasks
        // lowering beginTimestamp.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Early-entry branch: fires once the remaining time falls inside the entry window,
                // unless entry is already allowed (isEnter).
                if (beginTimestamp <= EnterTimestamp && !isEnter && view != null) {
                    if (!hasCallback) {
                        hasCallback = true;
                        view.countDownCallback();
                    }
                }
                // Start reached: fires the callback if the early-entry branch has not, then stops
                // the timer; isOver keeps this branch from running twice.
                if (beginTimestamp <= 0 && !isOver) {
                    if (view != null && !hasCallback) {
                        hasCallback = true;
                        view.countDownCallback();
                    }
                    isOver = true;
                    closeCountDown();
                }
                // At zero the tick returns before subtracting, so refreshCountDown never gets a
                // negative value.
                if (beginTimestamp <= 0) {
                    return;
                }
                beginTimestamp -= 1000;
                if (view != null) view.refreshCountDown(beginTimestamp);
            }
        }, 1000, 1000);
    }

    public void closeCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The listener is registered before the request so the share result reaches the caller.
     */
    public void createImageAndShare(WeChatShareManager.IOnShareListener listener, final boolean isWeiXinFriend) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ArrangeCourseId", arrangeCourseId);
        addCheckParameter(params);
        if (view != null) view.showLoadingDialog();
        WeChatShareManager.getInstance().setShareResultListener(listener);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "createImageAndShare..." + result);
                if (view == null) return;
                view.cancelLoadingDialog();
                String data = handleJson(result, true);
                ShareContentBean shareContentBean = new ShareContentBean();
                shareContentBean.setShareType(Constant.ShareType.IMAGE);
                String title = "示例课堂";
                shareContentBean.setTitle(title);
                // The reply holds a base64 data URI; split[1], the part after the first "base64,"
                // marker, becomes the thumbnail, and an empty string is used when the marker is
                // absent.
                String[] split = data.split("base64,");
                shareContentBean.setHdThumbImage(split.length > 1 ? split[1] : "");
                boolean isSuccess = WeChatShareManager.getInstance().share(shareContentBean,
                        isWeiXinFriend ? WeChatShareManager.SHARE_FRIEND : WeChatShareManager.SHARE_CIRCLE,
                        view.getContext());
                // The click event and the integral request are made only when WeChat is installed
                // and share returned true.
                if (WeChatShareManager.isWeixinInstalled(view.getContext()) && isSuccess) {
                    saveShareEvent(isWeiXinFriend ? PointParams.BLOCK_ID.COURSE_DETAIL_SHARE_FRIEND : PointParams.BLOCK_ID.COURSE_DETAIL_SHARE_CIRCLE);
                    shareUpdateIntegral();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.showToast("获取分享图片失败");
                }
            }
        }, Api.create_share_img, params, this);
    }

    /**
     * SharedId carries the arranged course id; the view gets true only when handleJsonForStatus
     * accepts the reply, and false on a transport error.
     */
    public void shareUpdateIntegral() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("SharedId", arrangeCourseId);
        addCheckParameter(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "shareUpdateIntegral..." + result);
                boolean success = handleJsonForStatus(result, view);
                if (view != null) view.updateIntegralResult(success);
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.handleRequestFailCode(code);
                view.updateIntegralResult(false);
            }
        }, Api.study_detail_share_update_integral, params, this);
    }

    /**
     * The context is not used here: this only calls the inherited checkVersionInfo, while onNext
     * enters the classroom with the view's context.
     */
    public void enterClassroom(final Activity context) {
        checkVersionInfo();
    }

    public void bookCourse() {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            if (packageId > 0) object.put("packageId", packageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "bookCourse..." + result);
                if (view == null) return;
                view.cancelLoadingDialog();
                // On a rejected booking the raw reply is parsed again, and its code and msg, each
                // an empty string when missing or null, go to handleBookCourseError.
                if (handleJsonForStatus(result, view)) {
                    view.bookSuccess();
                } else {
                    view.bookFailure();
                    //处理预定失败返回的 code 和 msg
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.has("code")
                                && !jsonObject.isNull("code") ? jsonObject.getString("code") : "";
                        String msg = jsonObject.has("msg")
                                && !jsonObject.isNull("msg") ? jsonObject.getString("msg") : "";
                        handleBookCourseError(code, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.bookFailure();
                view.cancelLoadingDialog();
            }
        }, Api.book_recommend, object.toString(), this);
    }

    /**
     * Needs courseBean from a successful getCourseDetail; before that it returns without a
     * request. The body names the class by begin time and class type, not by arrangeCourseId.
     */
    public void cancelClass(String reason, boolean isDislike) {
        if (courseBean == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("beginTime", courseBean.getBeginTime());
            object.put("classType", courseBean.getClassType());
            object.put("dislike", isDislike);
            object.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "cancelClass..." + result);
                if (view == null) return;
                view.cancelLoadingDialog();
                boolean success = handleJsonForStatus(result);
                view.cancelResult(success);
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.cancelLoadingDialog();
                view.cancelResult(false);
            }
        }, Api.study_detail_unbook, object.toString(), this);
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    @Override
    protected void onNext(boolean result) {
        if (view == null) return;
        enterClassroom((Activity) view.getContext(), arrangeCourseId, isLogin, token, courseBean);
    }

    @Override
    public void onDestroy() {
        // Releases the shared WeChatShareManager singleton after the base cleanup;
        // createImageAndShare may have given it a listener.
        super.onDestroy();
        WeChatShareManager.getInstance().release();
    }

    public void saveShareEvent(int blockId) {
        BuryPointManager.getInstance().saveClickEvent(blockId, PointParams.PAGE_ID.COURSE_DETAIL_SHARE);
    }

    /**
     * 获取按照 课程类型的 最大每月限定预定课程数量以及是否超过了限定最大值
     */
    public void getMaxBookNumList() {
        // The body carries only the check parameters.
        JSONObject object = new JSONObject();
        addCheckParameter(object);
        if (view != null) view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                handleJson(result, true);
                try {
                    ClassTypeMonthMaxBookNumBean bean = GsonInstance.getGson().fromJson(result, ClassTypeMonthMaxBookNumBean.class);
                    if (bean.isStatus() && view != null) {
                        List<ClassTypeMonthMaxBookNumBean.DataBean> datas = bean.getData();
                        if (datas == null || datas.size() == 0) {
                            view.onOverMaxNum(false, 0);
                        } else {
                            // Only an entry with class type 4 is acted on; null entries and other
                            // types are skipped.
                            for (ClassTypeMonthMaxBookNumBean.DataBean data : datas) {
                                if (data != null) {
                                    if (4 == data.getClassType()) {
                                        classTypeMaxBookNum = data.getMonthMaxBookNum();
                                        // If no entry for type 4 exists, the loop ends and no
                                        // limit is reported to the view.
                                        if (classTypeMaxBookNum == 0) {//表示没有限制预定的课程数量
                                            view.hideLoadingGif();
                                            view.finishRefresh();
                                            view.finishLoadMore();
                                            view.onOverMaxNum(false, 0);
                                            return;
                                        } else {
                                            //获取当前这个类型课程  已经预定的课程数量和这个类型的课程限定预定数量对比看
                                            getClassTypeNum();
                                            // Leaves the loading gif showing; the callbacks of
                                            // getClassTypeNum hide it.
                                            return;
                                        }
                                    }
                                }
                            }
                            // Reached when no non-null entry has class type 4, so the view is told
                            // there is no limit.
                            view.onOverMaxNum(false, 0);
                        }
                    }
                    // Also reached when status is false, which clears the loading state without
                    // calling onOverMaxNum.
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
                // A failed limit request also shows the empty-state tips with the
                // small_class_no_course text.
                view.showErrorTips(TipsType.empty, R.string.small_class_no_course, false);
            }
        }, Api.get_class_type_month_max_book_num, object.toString(), this);
    }

    /**
     * 根据课程类型和日期获取对应课程类型的已经预定的课程数量
     */
    public void getClassTypeNum() {
        // Relies on classTypeMaxBookNum set by getMaxBookNumList and on courseBean, whose begin
        // time is sent as dateTime.
        JSONObject object = new JSONObject();
        TimeUtils.millis2String(System.currentTimeMillis());
        // The catch swallows every exception, so the request is still sent even if building the
        // body stopped partway, for example with courseBean null.
        try {
            object.put("classType", 4);
            object.put("dateTime", courseBean.getBeginTime());
            addCheckParams(object);
        } catch (Exception e) {
        }
        if (view != null) view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getClassTypeNum..." + result);
                if (view == null) return;
                handleJson(result, true);
                try {
                    // A missing status or data field ends in the catch below and skips the view
                    // updates.
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("status");
                    if (status && view != null) {
                        //看看已经预定的课程超不超过 限制预定该课程最大数量
                        int hadBookNum = jsonObject.getInt("data");
                        view.hideLoadingGif();
                        view.finishRefresh();
                        view.finishLoadMore();
                        // Reaching the limit counts as over: with a maximum of 8, 7 booked gives
                        // false and 8 booked gives true.
                        view.onOverMaxNum(hadBookNum < classTypeMaxBookNum ? false : true, classTypeMaxBookNum);
                    } else {
                        view.hideLoadingGif();
                        view.finishRefresh();
                        view.finishLoadMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
            }
        }, Api.get_class_type_num, object.toString(), this);
    }
}
