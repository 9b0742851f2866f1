/*
 * Decides which home-screen notice to raise: an admission tip first, otherwise a level-upgrade
 * prompt. getNotifyConfig posts a request; when the response carries a tip, it caches the date per
 * user in NotificationModel and calls notifyAdmission, and otherwise it chains into
 * getLevelUpgrade. getLevelUpgrade compares the server's per-line levels with cached ones, saves
 * the first new or higher level and passes it to onLevelUpgradeShow. That method fetches share
 * text through LevelShareTextPresenter, whose callback completes notifyLevelUpgrade. Both requests
 * are skipped unless the user is logged in and not in proxy mode.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.dorletro.bean.DialogLevelUpgradBean;
import com.dorletro.bean.DialogNotifyBean;
import com.dorletro.bean.LevelSharedContent;
import com.dorletro.bean.NotificationModel;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;

import java.util.List;

import org.json.JSONObject;

public class HomeNotificationPresenter extends SyvaNoPresenter implements LevelShareTextPresenter.NotifyListener {
    /**
     * Created in the first constructor with this presenter as its listener, so its results arrive
     * in onLevelContentSuccess or onLevelContentFailed.
     */
    private LevelShareTextPresenter mLevelShareContentPresenter;
    private NotifyListener mListener;
    /**
     * These three fields carry one upgrade from onLevelUpgradeShow to the asynchronous share-text
     * callback; each new upgrade overwrites them.
     */
    private String mNotifyDate = "";
    private long mLevel;
    private String mLevelName;

    public HomeNotificationPresenter(SyvaNoView view) {
        super(view);
        mLevelShareContentPresenter = new LevelShareTextPresenter(view, this);
    }

    @Override
    public void loadData() {

    }

    public void setNotifyListener(NotifyListener listener) {
        mListener = listener;
    }

    /**
     * Chains to the single-argument constructor so the nested share-text presenter is always
     * created.
     */
    public HomeNotificationPresenter(SyvaNoView view, NotifyListener listener) {
        this(view);
        mListener = listener;
    }

    /**
     * Receives null when the request fails.
     */
    private void onNext(String notifyDate) {
        if (mListener != null) {
            mListener.notifyAdmission(notifyDate);
        }
    }

    /**
     * Both flags come from the "user" preferences; a missing flag counts as false unless SPUtils
     * says otherwise, so a missing login flag blocks all requests.
     */
    public boolean isHttpRequest() {
        SPUtils spuUser = SPUtils.getInstance("user");
        boolean loginSuccess = spuUser.getBoolean("isLogin");
        boolean isProxy = spuUser.getBoolean("isProxy");
        return loginSuccess && !isProxy;
    }

    public void getNotifyConfig() {
        if (!isHttpRequest()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        IRequestCallback iRequestCallback = new IRequestCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                LogUtils.i(TAG, "getNotifyConfig..." + jsonStr);
                DialogNotifyBean dialogNotifyBean = GsonInstance.getGson().fromJson(jsonStr, DialogNotifyBean.class);
                // A false status ends the chain: no listener call and no level check.
                if (!dialogNotifyBean.isStatus()) {
                    return;
                }
                if (dialogNotifyBean.getData().isHasTip()) {
                    SPUtils spu = SPUtils.getInstance("user");
                    String userId = spu.getString("UserId");
                    NotificationModel notificationModel = NotificationModel.getInstance();
                    NotificationModel.UserNotification userNotification = notificationModel.getUserNotification(userId);
                    // A user with no cached entry gets a new record built here before the
                    // admission is attached.
                    if (userNotification == null) {
                        NotificationModel.UserNotification.UserBean userBean = new NotificationModel.UserNotification.UserBean();
                        userNotification = new NotificationModel.UserNotification();
                        userNotification.setUser(userBean);
                    }
                    userNotification.getUser().setUserId(userId);

                    NotificationModel.UserNotification.UserBean.AdmissionBean admission = new NotificationModel.UserNotification.UserBean
                            .AdmissionBean(dialogNotifyBean.getData().getDate(), dialogNotifyBean.getData().isHasTip());
                    userNotification.getUser().setAdmission(admission);
                    notificationModel.saveUserNotification(userNotification);
                    onNext(dialogNotifyBean.getData().getDate());
                } else {
                    // The level check runs only when there is no admission tip, so at most one of
                    // the two notices comes from a single getNotifyConfig call.
                    getLevelUpgrade();
                }
            }

            @Override
            public void onError(int code) {
                // A failed admission request does not fall through to the level check.
                onNext(null);
                LogUtils.e("getNotifyConfig:" + code);
            }
        };
        RequestUtils.doPost(iRequestCallback, Api.is_notify_admmision, jsonObject.toString(), this);
    }


    public void getLevelUpgrade() {
        if (!isHttpRequest()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        IRequestCallback iRequestCallback = new IRequestCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                LogUtils.i(TAG, "getLevelUpgrade..." + jsonStr);
                DialogLevelUpgradBean dialogLevelUpgradBean = GsonInstance.getGson().fromJson(jsonStr, DialogLevelUpgradBean.class);
                if (!dialogLevelUpgradBean.isStatus()) {
                    return;
                }
                List<DialogLevelUpgradBean.DataBean.StudentPlineLevelTypeListBean> list = dialogLevelUpgradBean.getData().getStudentPlineLevelTypeList();
                // Any line with a level above 0 counts as an upgrade candidate; levels [0, 0]
                // report no upgrade.
                boolean hasUpdata = false;
                for (DialogLevelUpgradBean.DataBean.StudentPlineLevelTypeListBean bean : list) {
                    if (bean.getLevelType() > 0) {
                        hasUpdata = true;
                    }
                }
                if (!hasUpdata) {
                    onLevelUpgradeShow(null, -1, -1, null);
                    return;
                }
                SPUtils spu = SPUtils.getInstance("user");
                String userId = spu.getString("UserId");
                NotificationModel notificationModel = NotificationModel.getInstance();
                NotificationModel.UserNotification userNotification = notificationModel.getUserNotification(userId);
                // With cached levels, each server line is matched to its cached line by line type.
                if (userNotification != null && userNotification.getUser().getLevel() != null) {
                    List<NotificationModel.UserNotification.UserBean.LevelBean> levelBeanList = userNotification.getUser().getLevel();
                    for (DialogLevelUpgradBean.DataBean.StudentPlineLevelTypeListBean bean : dialogLevelUpgradBean.getData().getStudentPlineLevelTypeList()) {
                        NotificationModel.UserNotification.UserBean.LevelBean levelBean = getPlineLevel(levelBeanList, bean.getPlineType());
                        if (levelBean == null) {
                            //新用户 初始0级或1级不提示
                            if (bean.getLevelType() <= 1) {
                                continue;
                            }
                            // A line not seen before is saved and shown only when its level is 2
                            // or more.
                            saveNewLevelBean(notificationModel, userNotification, bean);
                            onLevelUpgradeShow(dialogLevelUpgradBean.getData().getDate(), bean.getPlineType(), bean.getLevelType(), bean.getLevelTypeName());
                            // Returning here handles only the first qualifying line per call;
                            // later lines wait for another call.
                            return;
                        } else {
                            // For example, cached 2 and server 3 updates the cache and shows; an
                            // equal or lower level is skipped without saving.
                            if (bean.getLevelType() > levelBean.getLevelType()) {
                                updateLevelBean(notificationModel, userNotification, bean);
                                onLevelUpgradeShow(dialogLevelUpgradBean.getData().getDate(), bean.getPlineType(), bean.getLevelType(), bean.getLevelTypeName());
                                return;
                            }
                        }
                    }
                    // No line qualified, so the listener gets the empty result.
                    onLevelUpgradeShow(null, -1, -1, null);
                } else {//缓存为空
                    // Reached when there is no record or its level list is null; an existing
                    // record keeps its user id here.
                    if (userNotification == null) {
                        NotificationModel.UserNotification.UserBean userBean = new NotificationModel.UserNotification.UserBean();
                        userNotification = new NotificationModel.UserNotification();
                        userNotification.setUser(userBean);
                        userNotification.getUser().setUserId(userId);
                    }
                    //缓存第一次初始化，以最新的提示
                    DialogLevelUpgradBean.DataBean.StudentPlineLevelTypeListBean bean = list.get(0);
                    saveNewLevelBean(notificationModel, userNotification, bean);
                    onLevelUpgradeShow(dialogLevelUpgradBean.getData().getDate(), bean.getPlineType(), bean.getLevelType(), bean.getLevelTypeName());
                }
            }

            @Override
            public void onError(int code) {
                // On error the listener still gets the empty result so the caller is not left
                // waiting.
                onLevelUpgradeShow(null, -1, -1, null);
                LogUtils.e("getNotifyConfig:" + code);
            }
        };
        RequestUtils.doPost(iRequestCallback, Api.is_notify_upgrade, jsonObject.toString(), this);
    }

    /**
     * Linear search by line type; returns null when no cached entry has that type.
     */
    private NotificationModel.UserNotification.UserBean.LevelBean getPlineLevel(List<NotificationModel.UserNotification.UserBean.LevelBean> list, int plineType) {
        for (NotificationModel.UserNotification.UserBean.LevelBean levelBean : list) {
            if (levelBean.getPlineType() == plineType) {
                return levelBean;
            }
        }
        return null;
    }

    /**
     * Adds a new level entry, while updateLevelBean below replaces one through updateLevel; both
     * then save the whole user record.
     */
    private void saveNewLevelBean(NotificationModel notificationModel, NotificationModel.UserNotification userNotification, DialogLevelUpgradBean.DataBean.StudentPlineLevelTypeListBean bean) {
        NotificationModel.UserNotification.UserBean.LevelBean levelBean = new NotificationModel.UserNotification.UserBean.LevelBean(bean.getLevelType(), bean.getLevelTypeName(), bean.getPlineType());
        userNotification.getUser().addLevel(levelBean);
        notificationModel.saveUserNotification(userNotification);
    }

    private void updateLevelBean(NotificationModel notificationModel, NotificationModel.UserNotification userNotification, DialogLevelUpgradBean.DataBean.StudentPlineLevelTypeListBean bean) {
        NotificationModel.UserNotification.UserBean.LevelBean levelBean = new NotificationModel.UserNotification.UserBean.LevelBean(bean.getLevelType(), bean.getLevelTypeName(), bean.getPlineType());
        userNotification.getUser().updateLevel(levelBean);
        notificationModel.saveUserNotification(userNotification);
    }

    private void onLevelUpgradeShow(String date, int plineType, long levelType, String levelTypeName) {
        // The empty result calls pass a null date, so they land here and report (null, null, -1,
        // null) when a listener is set.
        if (mListener == null || TextUtils.isEmpty(date)) {
            if (mListener != null) {
                mListener.notifyLevelUpgrade(null, null, -1, null);
            }
            return;
        }
        // Only line type 1 at level 2 or above goes on to fetch share text; every other case
        // reports the empty result.
        if (plineType == 1 && levelType >= 2) {
            // Keeps the text before the first space, e.g. "day time" becomes "day".
            mNotifyDate = date.split(" ")[0];
            mLevel = levelType;
            mLevelName = levelTypeName;
            // The listener is told later, from onLevelContentSuccess or onLevelContentFailed.
            mLevelShareContentPresenter.getLevelSharedContent();
        } else {
            mListener.notifyLevelUpgrade(null, null, -1, null);
        }
    }

    @Override
    public void onLevelContentSuccess(LevelSharedContent levelSharedContent) {
        String shareContent = "";
        // Takes the share text of the first entry whose levelType equals mLevel; with no match the
        // share text stays an empty string.
        for (LevelSharedContent.DataBean dataBean : levelSharedContent.getData()) {
            if (dataBean.getLevelType() == mLevel) {
                shareContent = dataBean.getShareText();
                break;
            }
        }
        mListener.notifyLevelUpgrade(mNotifyDate, shareContent, mLevel, mLevelName);
    }

    @Override
    public void onLevelContentFailed(int errorCode) {
        // A failed share-text fetch reports the empty result, so the saved upgrade is cached but
        // not shown.
        mListener.notifyLevelUpgrade(null, null, -1, null);
    }


    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface NotifyListener {
        void notifyAdmission(String date);

        void notifyLevelUpgrade(String date, String shareContent, long level, String levelName);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The nested presenter is destroyed with this one, since it was created here.
        mLevelShareContentPresenter.onDestroy();
    }
}
