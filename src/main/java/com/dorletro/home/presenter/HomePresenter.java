/*
 * Drives the home screen. loadData reads the stage and the login flag from the "user" preferences,
 * then sends POST requests for the VIP claim (through publicVipPresenter), the banner, public
 * classes, star teachers, one daily sentence and the pending course, plus the registration and
 * new-user status for logged-in users only. Each request builds a JSON body and passes it through
 * addCheckParams. Its callback parses the response with Gson and forwards the result to HomeView
 * once the view is known to be non-null. Following a teacher and entering a classroom are separate
 * calls: entering stores the chosen course and calls checkVersionInfo, and onNext does the actual
 * entry with that stored course.
 */
package com.dorletro.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BannerBean;
import com.dorletro.bean.DailySentenceListBean;
import com.dorletro.bean.NewForceBean;
import com.dorletro.bean.PendingCourseListBean;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.StarTeacherInfoBean;
import com.dorletro.booking.presenter.EnterPlatformLivePresenter;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.home.view.HomeView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 首页
 */
public class HomePresenter extends EnterPlatformLivePresenter<HomeView> {

    /**
     * Page size for the public class list only; the daily sentence and pending course requests ask
     * for a single item instead.
     */
    private int pageSize = 20;

    /**
     * Holds the value from the most recent loadData call and is handed to the view together with
     * the registration status.
     */
    private int studentStageType;//课程阶段
    /**
     * Set by loadData; it decides whether the registration and new-user requests are sent, and it
     * is passed along with the registration status.
     */
    private boolean isLogin;

    /**
     * Handles the VIP claim module, shares this presenter's view and is triggered from loadData.
     */
    public PublicVipPresenter publicVipPresenter;

    public HomePresenter(HomeView view) {
        super(view);
        // Built here with the same view, so it exists before the first loadData call.
        publicVipPresenter=new PublicVipPresenter(view);
    }

    /**
     * Rereads the login flag and stage from preferences on each call, so a login change since the
     * last call changes which status requests are sent.
     */
    @Override
    public void loadData() {
        if (view != null) {
            view.showLoadingGif();
        }

        studentStageType = SPUtils.getInstance("user").getInt("StudentStageType");
        isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        // Logged-in users get the registration and new-user status requests; guests get the trial
        // lesson module instead.
        if (isLogin) {
            getRegisterStatus();
            getNewForceStatus();
        } else {
            view.showTrialLessonModule(true);
        }

        publicVipPresenter.loadShowReceivePublic();//vip在线领取
        loadBanner();
        loadPublicClass();//公开课
        loadStarTeacher();//明星教师
        getDailySentenceList();//每日一句
        //待上课程
        getPendingCourseList();
    }

    /**
     * 获取每日一句
     */
    private void getDailySentenceList() {
        // Asks for page 1 with size 1, so at most one sentence is expected, and only list item 0
        // is shown.
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex", 1);
            json.put("pageSize", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(json);

        // Shows the loading animation again; both callbacks hide it and end any refresh or
        // load-more on the view.
        if (view != null) {
            view.showLoadingGif();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "getDailySentenceList..." + s);
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                handleJson(s, true);
                DailySentenceListBean dailySentenceListBean = GsonInstance.getGson().fromJson(s, DailySentenceListBean.class);
                // A false status ends here without calling the view.
                if (!dailySentenceListBean.isStatus()) {
                    return;
                }
                if (view != null) {
                    DailySentenceListBean.DataBean data = dailySentenceListBean.getData();
                    if (data != null && data.getList() != null) {
                        // Checks for an empty list before taking element 0.
                        if (data.getList() != null && data.getList().size() > 0)
                            view.onDailySentence(data.getList().get(0));
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
            }
        }, Api.get_daily_sentence_list, json.toString(), this);
    }

    /**
     * 获取用户注册状态
     */
    private void getRegisterStatus() {
        JSONObject json = new JSONObject();
        addCheckParams(json);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "getRegisterStatus..." + s);
                if (view == null) {
                    return;
                }
                // This response goes through resultAddR before parsing, and success is judged by
                // isRstatus rather than isStatus as in the other callbacks.
                String result = resultAddR(s);
                RegisterStatusBean registerStatusBean = GsonInstance.getGson().fromJson(result, RegisterStatusBean.class);
                if (!registerStatusBean.isRstatus()) {
                    return;
                }
                // Passes the cached login flag and stage so the view receives them together with
                // the status bean.
                view.registerStatus(registerStatusBean, isLogin, studentStageType);
            }

            @Override
            public void onError(int errorCode) {
            }
        }, Api.get_register_status, json.toString(), this);

    }


    /**
     * 获取新人专享状态
     */
    private void getNewForceStatus() {
        JSONObject json = new JSONObject();
        addCheckParams(json);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "getNewForceStatus..." + s);
                if (view == null) {
                    return;
                }
                NewForceBean newForceBean = GsonInstance.getGson().fromJson(s, NewForceBean.class);
                // On a false status the view gets null, so each parsed response leads to exactly
                // one newForceStatus call.
                if (newForceBean.getStatus()) {
                    view.newForceStatus(newForceBean.getData());
                } else {
                    view.newForceStatus(null);
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        }, Api.get_new_force_status, json.toString(), this);
    }


    /**
     * 获取待上课程详情（显示上课按钮）
     */
    public void getPendingCourseList() {

        // Only the first pending course is requested: page 1, size 1.
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", 1);
            object.put("pageSize", 1);

            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "getPendingCourseList..." + s);
                if (view == null) {
                    return;
                }
                PendingCourseListBean pendingCourseListBean = GsonInstance.getGson().fromJson(s, PendingCourseListBean.class);
                PendingCourseListBean.DataBean data = pendingCourseListBean.getData();
                // A false status, missing data or a missing pendingArrangeCourse all lead to null,
                // so the view gets either the list or null.
                if (pendingCourseListBean.isStatus() && data != null && data.getPendingArrangeCourse() != null) {
                    view.onPendingCourseResult(data.getPendingArrangeCourse().getList());
                } else {
                    view.onPendingCourseResult(null);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }
        }, Api.get_pending_list, object.toString(), this);

    }

    /**
     * 公开课列表
     */
    private void loadPublicClass() {
        JSONObject json = new JSONObject();
        try {
            // plineType is sent only when it is positive; a value of 0 or below leaves the filter
            // out of the body.
            int plineType = UserInstance.getUser().getPlineType();
            if (plineType > 0) {
                json.put("plineType", plineType);
            }
            json.put("pageIndex", 1);
            // Always page 1 with the pageSize field (20); no further pages are requested here.
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(json);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                // Returns before hiding the loading animation when the view is gone.
                if (view == null) return;
                view.hideLoadingGif();
                view.finishRefresh();
                LogUtils.i(TAG, "loadPublicClass..." + s);
                handleJson(s, true);
                PublicClassListBean publicClassListBean = GsonInstance.getGson().fromJson(s + "", PublicClassListBean.class);

                if (!publicClassListBean.isStatus()) return;
                if (view != null) {

                    PublicClassListBean.DataBean data = publicClassListBean.getData();

                    // A missing or empty list reaches the view as null.
                    if (data == null || data.getList() == null || data.getList().size() == 0) {
                        view.refreshPublicClassData(null);
                    } else {
                        view.refreshPublicClassData(publicClassListBean.getData().getList());
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.hideLoadingGif();
                view.finishRefresh();
            }
        }, Api.home_public_class, json.toString(), this);
    }

    /**
     * 加载轮播图
     */
    private void loadBanner() {
        JSONObject json = new JSONObject();
        try {
            // Same rule as for public classes: plineType is added only when positive.
            int plineType = UserInstance.getUser().getPlineType();
            if (plineType > 0) {
                json.put("plineType", plineType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(json);


        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "loadBanner..." + s);

                // An empty response is dropped before parsing, and the view is not called.
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                BannerBean bannerListBean = GsonInstance.getGson().fromJson(s, BannerBean.class);

                // getData is passed on without a status check, unlike the other sections.
                if (view != null) {
                    view.refreshBannerData(bannerListBean.getData());
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }
        }, Api.get_banner, json.toString(), this);

    }


    /**
     * 明星教师
     */
    public void loadStarTeacher() {

        JSONObject json = new JSONObject();
        addCheckParams(json);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "loadStarTeacher..." + s);

                if (view == null) return;
                // The string returned by handleJson, not the raw response, is parsed into the
                // teacher list; an empty result stops before the view is called.
                String result = handleJson(s, true);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                List<StarTeacherInfoBean> teacherList = StarTeacherInfoBean.listForJson(GsonInstance.getGson(), result);
                view.onTeacherList(teacherList);
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }
        }, Api.get_home_star_teacher_list, json.toString(), this);
    }


    /**
     * 关注老师
     */
    public void changeTeacherFllowState(int teacherId, boolean isFavorite) {

        // Only the teacher id is sent; isFavorite does not go into the request.
        JSONObject json = new JSONObject();
        try {
            json.put("fUserId", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(json);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "followTeacher..." + s);
                if (view == null) return;
                if (handleJsonForStatus(s, view)) {
                    // isFavorite is the state before the call, so the view gets the flipped state:
                    // teacherId 12 with isFavorite true reports followResult(12, false).
                    view.followResult(teacherId, !isFavorite);
                } else {
                    view.showToast(R.string.tiper_fail);
                }

            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    // The error code goes to the view first, then the generic failure toast is
                    // shown.
                    view.handleRequestFailCode(errorCode);
                    view.showToast(R.string.tiper_fail);
                }
            }
        }, Api.shared_favorite, json.toString(), this);
    }

    /**
     * Holds the course passed to enterClassroom until onNext reads it; it is not cleared
     * afterwards.
     */
    private ArrangeCourseInfoBean pendingCourseBean;

    /**
     * Only stores the course and starts checkVersionInfo; the entry itself happens in onNext with
     * the stored course.
     */
    public void enterClassroom(Activity activity, ArrangeCourseInfoBean pendingCourseBean) {
        this.pendingCourseBean = pendingCourseBean;
        checkVersionInfo();
    }

    @Override
    protected void onNext(boolean result) {
        // Does nothing until enterClassroom has stored a course.
        if (view == null || pendingCourseBean == null) return;
        // Rereads the login flag from preferences instead of the cached field, so it reflects the
        // state at this moment.
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        // The view's context is cast to Activity, and the arranged course id is turned into a
        // string by concatenation.
        enterClassroom((Activity) view.getContext(), pendingCourseBean.getArrangeCourseId() + "", isLogin,
                UserInstance.getUser().getUserId(), pendingCourseBean);
    }
}
