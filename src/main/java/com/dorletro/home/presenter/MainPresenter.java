/*
 * Runs the home screen's chain of pop-ups after the inherited version check finishes. Control goes
 * from onNext to an agreement check for logged-in users, or straight to marketing activities, then
 * onActivityStatus shows the activity dialog or calls getNotifyStatus. That call opens an
 * admission or level-upgrade dialog, and an empty upgrade date leads on to the one-time
 * mini-program dialog. mNotifyStep counts the stages passed and can be read, reset or set by
 * callers. The notification dialog and two flags carry state between the admission dialog, the
 * share result and the next notification check.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.NotificationModel;
import com.dorletro.bean.WechatData;
import com.dorletro.common.PointParams;
import com.dorletro.constant.Api;
import com.dorletro.constant.ErrorMsg;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.DirectWechatDialog;
import com.dorletro.dialog.LevelUpgradeDialog;
import com.dorletro.dialog.NotificationDialog;
import com.dorletro.home.view.MainView;
import com.dorletro.home.view.PopUpInfoView;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.wxapi.RedirectWechatUtil;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends AppVersionCheckPresenter<MainView> implements HomeNotificationPresenter.NotifyListener,
        NotificationDialog.Listener, GetImageAndSharePresenter.IOnShareResultListener,
        MarketingActivitiesPresenter.OnActivitiesStatusListener,
        DirectMiniprogramPresenter.OnDirectStatusListener {

    /**
     * Built with this presenter as its NotifyListener, so its results come back through
     * notifyAdmission and notifyLevelUpgrade.
     */
    private HomeNotificationPresenter mNotificationPresenter;
    private final GetImageAndSharePresenter getImageAndSharePresenter;
    private final MarketingActivitiesPresenter marketingActivitiesPresenter;
    private final DirectMiniprogramPresenter mDirectPresenter;

    /**
     * Stays null when the constructor gets no PopUpInfoView, which is why getPopUpInfo checks it
     * before use.
     */
    private PopUpInfoPresenter popUpInfoPresenter;
    /**
     * 当前在首页弹窗的流程
     * 1. 版本检测及升级 2. 通知中心 3. 营销活动 4.小程序跳转
     */
    private int mNotifyStep = 0;
    /**
     * Holds the most recent admission dialog so that onShareResult can dismiss it and
     * getNotifyStatus can see whether it is still open.
     */
    private NotificationDialog notificationDialog;
    // 是否是升学通知
    private boolean isAdmission = true;
    /**
     * Copied from the last onActivityStatus call; it is 0 until the activity request has
     * succeeded.
     */
    private int luckDrawId;
    // 升学通知分享后刚消失时，下一次检测通知直接跳过
    private boolean isAdmissionNotifyJustShowing = false;

    private String activityUrl;

    public MainPresenter(MainView view, PopUpInfoView popUpView) {
        super(view);
        mNotificationPresenter = new HomeNotificationPresenter(view, this);

        getImageAndSharePresenter = new GetImageAndSharePresenter(view, this);
        marketingActivitiesPresenter = new MarketingActivitiesPresenter(view, this);
        mDirectPresenter = new DirectMiniprogramPresenter(view, this);

        if (popUpView != null) {
            this.popUpInfoPresenter = new PopUpInfoPresenter(popUpView);
        }
    }

    public void initParams() {

    }

    /**
     * The step is reset to 1 before hasAction is checked, so the counter restarts even when the
     * version check shows its own prompt and the chain goes no further.
     */
    @Override
    protected void onNext(boolean hasAction) {
        // 版本检测完毕，会进入该方法，依此判断下一弹窗所进行的流程
        mNotifyStep = 1;
        if (hasAction) {
            return;
        }
        // Same branching as checkAgreementStatus: logged-in users get the agreement check first,
        // guests go straight to marketing activities.
        if (SPUtils.getInstance("user").getBoolean("isLogin")) {
            queryAgreementInfo();
        } else {
            marketingActivitiesPresenter.getActivities();
        }
    }

    public void resetNotifyStep() {
        mNotifyStep = 1;
        LogUtils.i(TAG, "notify step: " + mNotifyStep);
    }

    public int getNotifyStep() {
        return mNotifyStep;
    }

    public void setNotifyStep(int step) {
        this.mNotifyStep = step;
    }

    /**
     * Skips entirely unless the notification presenter reports that it may send a request. An open
     * notification dialog also blocks a second one. The flag set after a successful admission share
     * skips exactly one check and is then cleared.
     */
    public void getNotifyStatus(boolean isAdmission) {
        if (!mNotificationPresenter.isHttpRequest()) {
            return;
        }
        if ((notificationDialog != null && notificationDialog.isShowing()) ||
                isAdmissionNotifyJustShowing) {
            LogUtils.i(TAG, "notificationDialog isShowing");
            isAdmissionNotifyJustShowing = false;
            return;
        }
        LogUtils.i(TAG, "getNotifyStatus isAdmission: " + isAdmission);

        // isFirstLogin is true when nothing is stored for this user id, or the stored entry lacks
        // its user or admission part.
        String userId = SPUtils.getInstance("user").getString("UserId");
        NotificationModel.UserNotification userNotification = NotificationModel.getInstance().getUserNotification(userId);
        boolean isFirstLogin = userNotification == null || userNotification.getUser() == null ||
                userNotification.getUser().getAdmission() == null;
        // With a typical logged-in run the counter goes 1 in onNext, 2 in queryAgreementInfo, 3 in
        // onActivityStatus and 4 here.
        mNotifyStep++;
        // Only an admission request for a first-login user fetches the notification config; every
        // other case asks for a level upgrade instead.
        if (isAdmission && isFirstLogin) {
            mNotificationPresenter.getNotifyConfig();
        } else {
            mNotificationPresenter.getLevelUpgrade();
        }
    }

    @Override
    public void loadData() {
        // User data is initialised before the language, and the language is applied only for
        // logged-in users.
        UserInstance.init();
        // 初始化语言
        if (SPUtils.getInstance("user").getBoolean("isLogin")) {
            initLanguage();
        }
    }

    /**
     * 检测协议状态
     */
    public void checkAgreementStatus() {
        if (SPUtils.getInstance("user").getBoolean("isLogin")) {
            queryAgreementInfo();
        } else {
            marketingActivitiesPresenter.getActivities();
        }
    }

    /**
     * 查询协议更新信息
     */
    public void queryAgreementInfo() {
        // The step is counted before the request is sent, so it advances even if the request later
        // fails.
        mNotifyStep++;
        Map<String, Object> parameters = new HashMap<>();
        RequestUtils.doGet(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "queryAgreementInfo..." + response);
                if (view == null) {
                    return;
                }
                String decrypt = handleJson(response, true);
                try {
                    // Concatenating with "" turns a null decrypt result into the text "null",
                    // which is not a JSON object and ends in the caught JSONException.
                    JSONObject object = new JSONObject("" + decrypt);
                    long userAgreementUpdateTime = object.optLong("userAgreementUpdateTime");
                    long privacyAgreementUpdateTime = object.optLong("privacyAgreementUpdateTime");
                    long childrenAgreementUpdateTime = object.optLong("childrenAgreementUpdateTime");
                    String agreementUpdateContent = object.optString("agreementUpdateContent");
                    // -1 marks a time that was never stored. The first response seeds each stored
                    // time with the server's value, so that first run never asks for agreement.
                    long agreeUserAgreementUpdateTime = SPUtils.getInstance("user").getLong("agreeUserAgreementUpdateTime", -1L);
                    long agreePrivacyAgreementUpdateTime = SPUtils.getInstance("user").getLong("agreePrivacyAgreementUpdateTime", -1L);
                    long agreeChildrenAgreementUpdateTime = SPUtils.getInstance("user").getLong("agreeChildrenAgreementUpdateTime", -1L);

                    if (agreeUserAgreementUpdateTime == -1) {
                        agreeUserAgreementUpdateTime = userAgreementUpdateTime;
                        SPUtils.getInstance("user").put("agreeUserAgreementUpdateTime", userAgreementUpdateTime);
                    }
                    if (agreePrivacyAgreementUpdateTime == -1) {
                        agreePrivacyAgreementUpdateTime = privacyAgreementUpdateTime;
                        SPUtils.getInstance("user").put("agreePrivacyAgreementUpdateTime", privacyAgreementUpdateTime);
                    }
                    if (agreeChildrenAgreementUpdateTime == -1) {
                        agreeChildrenAgreementUpdateTime = childrenAgreementUpdateTime;
                        SPUtils.getInstance("user").put("agreeChildrenAgreementUpdateTime", childrenAgreementUpdateTime);
                    }

                    // A prompt is needed only where the stored time differs from the server's,
                    // e.g. stored 1000 against server 2000 for the user agreement.
                    boolean needAgreeUserAgreement = agreeUserAgreementUpdateTime != userAgreementUpdateTime;
                    boolean needAgreePrivacyAgreement = agreePrivacyAgreementUpdateTime != privacyAgreementUpdateTime;
                    boolean needAgreeChildrenAgreement = agreeChildrenAgreementUpdateTime != childrenAgreementUpdateTime;

                    // A changed children's agreement alone raises no prompt; it is only passed
                    // along when the user or privacy agreement also changed.
                    if (needAgreeUserAgreement || needAgreePrivacyAgreement) {
                        view.onAgreementNeedAgree(needAgreeUserAgreement, needAgreePrivacyAgreement,
                                needAgreeChildrenAgreement, agreementUpdateContent,
                                userAgreementUpdateTime, privacyAgreementUpdateTime, childrenAgreementUpdateTime);
                    } else {
                        // With nothing to agree to, the chain moves on to the marketing
                        // activities.
                        marketingActivitiesPresenter.getActivities();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors call nothing, so the pop-up chain does not advance from this request.
            @Override
            public void onError(int code) {
            }
        }, Api.agreement_update_info, parameters);
    }

    private void initLanguage() {
        SPUtils sp = SPUtils.getInstance("setting");
        // A missing setting reads as 101 and applies Chinese, 102 applies English, and any other
        // value leaves the locale as it is.
        int type = sp.getInt("Language", 101);
        switch (type) {
            case 101:
                LanguageUtils.applyLanguage(Locale.CHINESE);
                break;
            case 102:
                LanguageUtils.applyLanguage(Locale.ENGLISH);
                break;
            default:
                break;
        }
        // ErrorMsg follows the language the context ends up in, not the stored setting itself.
        if (LanguageUtils.isZh(view.getContext())) {
            ErrorMsg.initLanguage(ErrorMsg.LanguageType.zh);
        } else {
            ErrorMsg.initLanguage(ErrorMsg.LanguageType.en);
        }
    }

    /**
     * The direct mini program presenter is destroyed here along with the other three
     * sub-presenters.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mNotificationPresenter.onDestroy();
        getImageAndSharePresenter.onDestroy();
        marketingActivitiesPresenter.onDestroy();
        mDirectPresenter.onDestroy();
    }

    @Override
    public void notifyAdmission(String date) {
        // A null date skips the dialog and does not advance the chain.
        if (date == null)
            return;
        isAdmission = true;
        LogUtils.i(TAG, "notify step: " + mNotifyStep);
        // Only the part of the date before the first space is shown. The dialog reports its share
        // clicks back to this presenter's onCircleClick and onFriendClick.
        notificationDialog = new NotificationDialog.Builder(view.getContext(), R.drawable.admission_notice)
                .date(date.split(" ")[0])
                .listener(this).name(SPUtils.getInstance("user").getString("EName"))
                .create();
        notificationDialog.show();
        BuryPointManager.getInstance().saveDialogEvent(PointParams.PAGE_ID.ADMISSION_NOTICE_SHARE);
    }

    @Override
    public void notifyLevelUpgrade(String date, String upMessage, long levelType, String levelName) {
        // An empty date means there is no upgrade to show, so the chain goes on to the
        // mini-program step.
        if (TextUtils.isEmpty(date)) {
            getDirectMiniProgram();
            return;
        }
        // Marking this as not an admission keeps a later share success from setting the skip flag.
        isAdmission = false;
        Map<String, Object> map = new HashMap<>();
        map.put("LevelType", levelType);
        map.put("LevelUpText", upMessage);
        // This dialog shares through the view's shareLevelUpgradeDialog, with true for friends and
        // false for the circle, not through getImageAndSharePresenter.
        new LevelUpgradeDialog.Builder(view.getContext())
                .date(date)
                .name(SPUtils.getInstance("user").getString("EName"))
                .levle(levelName)
                .message(upMessage)
                .listener(new LevelUpgradeDialog.Listener() {
                    @Override
                    public void onCircleClick(String date, String upgrade, String levelName) {
                        if (view != null) {
                            view.shareLevelUpgradeDialog(false, date, upgrade, levelName);
                        }
                    }

                    @Override
                    public void onFriendClick(String date, String upgrade, String levelName) {
                        if (view != null) {
                            view.shareLevelUpgradeDialog(true, date, upgrade, levelName);
                        }
                    }
                })
                .create().show();
        BuryPointManager.getInstance().saveDialogEvent(PointParams.PAGE_ID.LEVEL_UPGRADE_SHARE);
    }

    @Override
    public void onCircleClick() {
        saveShareEvent(PointParams.BLOCK_ID.ADMISSION_NOTICE_SHARE_CIRCLE, PointParams.PAGE_ID.ADMISSION_NOTICE_SHARE);
        // The first argument is false for a circle share and true for a friend share, matching
        // onFriendClick below.
        getImageAndSharePresenter.createImageAndShare(false, Api.get_share_admission);
    }

    @Override
    public void onFriendClick() {
        saveShareEvent(PointParams.BLOCK_ID.ADMISSION_NOTICE_SHARE_FRIEND, PointParams.PAGE_ID.ADMISSION_NOTICE_SHARE);
        getImageAndSharePresenter.createImageAndShare(true, Api.get_share_admission);
    }

    /**
     * Only a successful share closes the admission dialog. Setting the flag first makes the next
     * getNotifyStatus call skip once, so the notice that was just closed is not fetched again.
     */
    @Override
    public void onShareResult(boolean isSuccess) {
        if (isSuccess && notificationDialog != null) {
            if (isAdmission) {
                isAdmissionNotifyJustShowing = true;
            }
            notificationDialog.dismiss();
        }
    }

    /**
     * A shown activity dialog stops the chain here; only without one does it go on to the
     * admission notification check. The floating entry is shown independently of the dialog.
     */
    @Override
    public void onActivityStatus(boolean hasPop, boolean hasToy, String activityUrl, String popImg, String toyImg, int id) {
        if (view == null) {
            return;
        }
        mNotifyStep++;
        this.activityUrl = activityUrl;
        this.luckDrawId = id;
        if (hasPop) {
            view.showActivityDialog(popImg);
        } else {
            getNotifyStatus(true);
        }
        if (hasToy) {
            view.showActivityFloating(toyImg);
        }
    }

    /**
     * Never returns null; an unset or empty URL gives "".
     */
    public String getActivityUrl() {
        return TextUtils.isEmpty(activityUrl) ? "" : activityUrl;
    }

    public int getLuckDrawId() {
        return luckDrawId;
    }

    public void saveBuryPoint(boolean isDialog, boolean isClick) {
        marketingActivitiesPresenter.saveBuryPoint(isDialog, isClick);
    }

    public void saveShareEvent(int blockCode, int pageCode) {
        marketingActivitiesPresenter.saveShareEvent(blockCode, pageCode);
    }

    public void getDirectMiniProgram() {
        // The flag is saved in onWechatData, so once data has arrived, later calls no longer
        // request the code.
        if (!SPUtils.getInstance("user").getBoolean("show_direct_wechat")) {
            mDirectPresenter.getWechatCode();
        }
    }

    @Override
    public void onWechatData(final WechatData.Data data) {
        // The flag is written before the dialog is shown, so discarding the dialog still prevents
        // it from appearing again.
        SPUtils.getInstance("user").put("show_direct_wechat", true);
        new DirectWechatDialog.Builder(view.getContext())
                .addListener(new DirectWechatDialog.OnClickListener() {
                    @Override
                    public void onAdd() {
                        // Adding opens the mini program using the app id and path from the
                        // received data.
                        RedirectWechatUtil kit = RedirectWechatUtil.getInstance();
                        kit.initContext(view.getContext());
                        kit.redirect2Mimiprogram(data.getLikeshuoXcxAppId(), data.getLikeshuoPath());
                    }

                    @Override
                    public void onDiscard() {

                    }
                })
                .create()
                .show();
    }

    /**
     * Does nothing when the presenter was built without a PopUpInfoView.
     */
    public void getPopUpInfo(int displayPage) {
        if (this.popUpInfoPresenter != null) {
            popUpInfoPresenter.getPopUpInfo(displayPage);
        }
    }

}
