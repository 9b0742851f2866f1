/*
 * Drives a booking screen where a student picks a day and then an hourly slot for a small class.
 * setParams stores the page inputs, and loadData first builds the strip of selectable days, then
 * requests the slot list for the chosen day; replaceTimeForDay repeats that request when the day
 * changes. The slot response is stored in timeBean and turned into a time-sorted list of
 * ClassTimeBean items for the view. Further requests read or set the lock state of one slot, and
 * fetch an image to share through WeChat, whose results come back through shareCallback.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.view.SmallClassSelectTimeView;
import com.dorletro.constant.Api;
import com.dorletro.constant.Constant;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallClassSelectTimePresenter extends BookingTimeBasePresenter<SmallClassSelectTimeView> implements WeChatShareManager.IOnShareListener {

    private StudentBookClassTypeModel bookClassTypeModel;
    private StudentBookCommonModel bookCommonMode;
    /**
     * Stays -1 until setParams supplies a value; the requests below add a classType field only
     * when it is above zero.
     */
    private long classType = -1;

    private String today;
    private String searchDay;

    /**
     * Optional list of days to offer; when it or its list is null, initBeginTime falls back to
     * seven days starting from the current date.
     */
    private RecomedSearchBean.DataBean timeSpaceBean;
    /**
     * Last slot response; handTime returns an empty list while this is still null, so getTime
     * assigns it before calling handTime.
     */
    private TimeListBean.DataBean timeBean;

    /**
     * Slot passed to the latest share2WeChat call.
     */
    private ClassTimeBean currTimeBean;

    // 星期名称，按 Calendar.DAY_OF_WEEK - 1 索引
    String[] weekDayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public SmallClassSelectTimePresenter(SmallClassSelectTimeView view) {
        super(view);

    }


    /**
     * 获取页面参数
     *
     * @param bookCommonMode
     * @param bookClassTypeModel
     * @param classType
     * @param timeSpaceBean
     * @param searchDay
     * @param today
     */
    public void setParams(StudentBookCommonModel bookCommonMode, StudentBookClassTypeModel bookClassTypeModel, long classType, RecomedSearchBean.DataBean timeSpaceBean, String searchDay, String today) {
        // Must run before loadData, since initBeginTime and getTime read these fields; a null or
        // empty searchDay is later replaced by the first offered day.
        this.bookCommonMode = bookCommonMode;
        this.bookClassTypeModel = bookClassTypeModel;
        this.classType = classType;
        this.timeSpaceBean = timeSpaceBean;
        this.searchDay = searchDay;
        this.today = today;
    }

    @Override
    public void loadData() {
        // Order matters: initBeginTime may fill an empty searchDay with the first offered day, and
        // getTime then requests slots for that value.
        initBeginTime();
        getTime(searchDay);
    }


    private void initBeginTime() {
        List<FilterTimeListBean> timeListBeans = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        String beginSpace = "";
        String endSpace = "";
        // Uses the supplied day list when present; otherwise builds seven yyyy-MM-dd values from
        // today, each one calendar day after the previous.
        if (timeSpaceBean != null && timeSpaceBean.getTimeList() != null) {
            timeListBeans.addAll(timeSpaceBean.getTimeList());
        } else {
            for (int i = 0; i < 7; i++) {
                FilterTimeListBean listBean = new FilterTimeListBean();
                listBean.setValue(TimeUtils.millis2String(cal.getTimeInMillis(), "yyyy-MM-dd"));
                timeListBeans.add(listBean);
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // With an empty supplied list, both range labels stay empty and searchDay is left as it
        // was.
        if (timeListBeans.size() > 0) {
            // The first and last entries give the range labels, reformatted from yyyy-MM-dd to
            // MM月dd日.
            beginSpace = TimeUtils.millis2String(TimeUtils.string2Millis(timeListBeans.get(0).getValue(), "yyyy-MM-dd"), "MM月dd日");
            endSpace = TimeUtils.millis2String(TimeUtils.string2Millis(timeListBeans.get(timeListBeans.size() - 1).getValue(), "yyyy-MM-dd"), "MM月dd日");
            for (FilterTimeListBean timeListBean : timeListBeans) {
                // Resets the shared calendar to each entry's own date, so the weekday below
                // belongs to that entry and is not left over from the fallback loop.
                cal.setTimeInMillis(TimeUtils.string2Millis(timeListBean.getValue(), "yyyy-MM-dd"));
                // An entry equal to the today parameter is labelled 今天 instead of its weekday.
                if (!TextUtils.isEmpty(timeListBean.getValue()) && timeListBean.getValue().equals(today)) {
                    timeListBean.setName("今天");
                } else {
                    // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
                    // weekDayNames directly; for example, a Monday gives 2 - 1 = 1, which is "周一".
                    timeListBean.setName(weekDayNames[cal.get(Calendar.DAY_OF_WEEK) - 1] + "");
                }
            }
            // Keeps a searchDay set by setParams; only an empty one defaults to the first offered
            // day.
            searchDay = TextUtils.isEmpty(searchDay) ? timeListBeans.get(0).getValue() : searchDay;
        }
        if (view != null) {
            view.onDatSpace(timeListBeans, searchDay, beginSpace, endSpace);
        }
    }

    private void getTime(final String Date) {
        JSONObject jsonObject = new JSONObject();
        try {
            // bookLevelType is the common model converted to JSON, and bookClassType comes from
            // getClassType with non-positive ids blanked.
            jsonObject.put("bookLevelType", toJSONObject(bookCommonMode));
            jsonObject.put("bookClassType", getClassType());
            if (classType > 0) jsonObject.put("classType", classType);
            // The day is sent as a whole-day range, so a Date value d becomes d 00:00:00 through d
            // 23:59:59.
            jsonObject.put("beginDate", Date + " 00:00:00");
            jsonObject.put("endDate", Date + " 23:59:59");
            // A JSONException only logs, and the request is still sent with whatever fields were
            // put before the failure.
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getTime..." + result);
                if (view != null) {
                    view.hideLoadingGif();
                    // Both the refresh and load-more indicators end on every successful response,
                    // whatever its status.
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                handleJson(result, true);
                // The raw result is parsed again into TimeListBean; a false status or a detached
                // view stops here without updating timeBean.
                TimeListBean bean = GsonInstance.getGson().fromJson(result, TimeListBean.class);
                if (!bean.isStatus() || view == null) return;
                timeBean = bean.getData();
                // timeBean must be assigned before handTime, whose null check reads the field
                // rather than the data argument.
                view.timeResult(handTime(bean.getData(), Date));
            }

            @Override
            public void onError(int errorNo) {
                if (view != null)
                    view.handleRequestFailCode(errorNo);
            }
        }, Api.get_time_list, jsonObject.toString(), this);
    }

    /**
     * Builds one ClassTimeBean per requirement entry, each marked as a requirement and not booked,
     * copying the hour and the four flags and tagging it with the requested date; an empty list
     * comes back when timeBean or the entry list is null.
     */
    private List<ClassTimeBean> handTime(TimeListBean.DataBean data, String date) {
        List<ClassTimeBean> timeBeans = new ArrayList<>();
        if(timeBean==null)
            return  timeBeans;
        List<TimeListBean.DataBean.RequirementListBean> requirementListBeans = data.getRequirementList();
        if(requirementListBeans==null){
            return   timeBeans;
        }
        for (TimeListBean.DataBean.RequirementListBean requirementListBean : requirementListBeans) {
            // This local timeBean shadows the field, so inside the loop the name refers to the new
            // item.
            ClassTimeBean timeBean = new ClassTimeBean();
            timeBean.setRequirement(true);
            timeBean.setBook(false);
            timeBean.setTime(requirementListBean.getTime());
            timeBean.setDate(date);
            timeBean.setHasLock(requirementListBean.isHasLock());
            timeBean.setHasAvailable(requirementListBean.isHasAvailable());
            timeBean.setHasDailyMaxBook(requirementListBean.isHasDailyMaxBook());
            timeBean.setHasDailyMaxUnBook(requirementListBean.isHasDailyMaxUnBook());
            timeBeans.add(timeBean);
        }
        // Sorts ascending by hour; for hours 14 and 9, 14 - 9 = 5 is positive, so 9 comes first.
        Collections.sort(timeBeans, new Comparator<ClassTimeBean>() {
            @Override
            public int compare(ClassTimeBean o1, ClassTimeBean o2) {
                return o1.getTime() - o2.getTime();
            }
        });
        return timeBeans;
    }

    /**
     * Returns the class-type model as JSON, or an empty object when the model is null or a
     * JSONException occurs.
     */
    private JSONObject getClassType() {
        if (bookClassTypeModel == null) {
            return new JSONObject();
        }
        try {
            JSONObject jsonObject = toJSONObject(bookClassTypeModel);
            // Ids of zero or below are sent as empty strings instead of numbers, so a courseId of
            // 0 becomes "".
            if (bookClassTypeModel.getCourseId() <= 0) jsonObject.put("courseId", "");
            if (bookClassTypeModel.getClassType() <= 0) jsonObject.put("classType", "");
            if (bookClassTypeModel.getCourseTypeId() <= 0) jsonObject.put("courseTypeId", "");
            if (bookClassTypeModel.getPackageId() <= 0) jsonObject.put("packageId", "");
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }


    /**
     * 动态替换日期时间
     *
     * @param checkDay
     */
    public void replaceTimeForDay(String checkDay) {
        // Only the slot list is reloaded; the day strip built by initBeginTime is not rebuilt.
        this.searchDay = checkDay;
        getTime(searchDay);
    }


    /**
     * 获取学习共享班级状态
     */
    public void getLockState(final ClassTimeBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (classType > 0) jsonObject.put("classType", classType);
            String time ;
            // The hour is zero-padded to two digits, so 9 gives 09:00 and 14 gives 14:00; with the
            // trailing seconds the date field becomes the slot date followed by 09:00:00.
            if (bean.getTime() < 10) {
                time = "0" + bean.getTime()+":00";
            } else {
                time = bean.getTime()+":00";
            }
            jsonObject.put("date", bean.getDate()+" "+time+":00");
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getLockState..." + result);
                if (view == null) return;
                // The boolean status from handleJsonForStatus goes straight to the view with the
                // slot; request errors in onError are ignored.
                boolean lockStatus = handleJsonForStatus(result, true);
                view.notifyShareStatus(lockStatus, bean);
            }

            @Override
            public void onError(int errorNo) {
            }
        }, Api.get_share_class_redis, jsonObject.toString(), this);
    }


    /**
     * 设置老师排课共享班级状态
     */
    public void setLockStatus(final ClassTimeBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Builds the same classType and date fields as getLockState but posts them to the set
            // endpoint.
            if (classType > 0) jsonObject.put("classType", classType);
            String time ;
            if (bean.getTime() < 10) {
                time = "0" + bean.getTime()+":00";
            } else {
                time = bean.getTime()+":00";
            }
            jsonObject.put("date", bean.getDate()+" "+time+":00");
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                boolean lockState = handleJsonForStatus(result, true);
                // The slot's hasLock becomes the opposite of the returned status, and the view is
                // told only when the status is true.
                bean.setHasLock(!lockState);
                if (lockState) view.setLockStatusSuccess(bean);
                LogUtils.i(TAG, "setLockState..." + result);
            }

            @Override
            public void onError(int errorNo) {
            }
        }, Api.set_share_class_redis, jsonObject.toString(), this);
    }


    /**
     * 选择完时间获取老师共享班的描述图片
     *
     * @param isFriend
     */
    public void share2WeChat(boolean isFriend, ClassTimeBean bean) {
        // Kept in a field in addition to the bean captured by the callback below.
        currTimeBean = bean;
        JSONObject jsonObject = new JSONObject();
        try {
            // Here the optional class type goes under the key ClassType, and check parameters are
            // added through addCheckParameter.
            if (classType > 0) jsonObject.put("ClassType", classType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParameter(jsonObject);
        if (view != null) view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "share2WeChat..." + result);
                if (view == null) return;
                view.cancelLoadingDialog();
                // The data returned by handleJson holds the image; an empty value ends with a
                // failure toast.
                String base64 = handleJson(result, true);
                if (TextUtils.isEmpty(base64)) {
                    view.showToast("获取分享图片失败");
                    return;
                }
                ShareContentBean contentBean = new ShareContentBean();
                contentBean.setShareType(Constant.ShareType.IMAGE);
                contentBean.setTitle("立刻说");
                String imgUrl = "";
                // Only the text after the first base64, marker is used, so a value of the form
                // prefix base64,ABC yields ABC; without the marker the thumbnail stays empty.
                String[] split = base64.split("base64,");
                if (split.length > 1) imgUrl = split[1];
                contentBean.setHdThumbImage(imgUrl);
                // Registers this presenter on the shared manager so shareCallback receives the
                // result of this share.
                WeChatShareManager.getInstance().setShareResultListener(SmallClassSelectTimePresenter.this);
                // The share state changes only when WeChat is installed and share returned true.
                boolean isShared = WeChatShareManager.getInstance().share(contentBean, isFriend ? WeChatShareManager.SHARE_FRIEND : WeChatShareManager.SHARE_CIRCLE, view.getContext());
                if (WeChatShareManager.isWeixinInstalled(view.getContext()) && isShared)
                    view.changeShareState(true, bean);
            }

            @Override
            public void onError(int errorNo) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.showToast("获取分享图片失败");
                }
            }
        }, Api.create_share_class_image, jsonObject.toString(), this);
    }

    @Override
    public void shareCallback(int resultCode) {
        if (view == null) return;
        switch (resultCode) {
            case WeChatShareManager.SUCCESS:
                //分享成功
                break;
            case WeChatShareManager.FAILED:
                view.showToast("分享失败，请重试");
                break;
            case 6002:
                //分享取消
                break;
            case WeChatShareManager.NOT_INSTALLED:
                view.showToast("你还没有安装微信，请先安装微信再分享");
                break;
            default:
                view.showToast("分享失败,请重试");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared WeChat manager that share2WeChat registered this presenter on.
        WeChatShareManager.getInstance().release();
    }
}
