/*
 * Drives entry into a live classroom from an invite code: enterClassroom checks the activity and
 * code, fetches the platform configuration, and optionally asks for a user name and password in a
 * dialog. It then requests SDK init parameters and starts a phone or tablet classroom activity.
 * The singleton holds the callback, the two lazily built request objects and the dialogs as state
 * shared between these asynchronous steps. A loading dialog is shown before each request and
 * dismissed on each outcome, with onShowLoad and onDismissLoad reported to the callback either
 * way. After a launch the whole instance is dropped, so getInstance then returns a fresh one.
 */
package com.dorletro.platform.platform.publics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.record.PlayRecordManager;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IEnterClassroomResultCallback;
import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.config.Config;
import com.dorletro.platform.config.ErrorCodeConfig;
import com.dorletro.platform.config.LogConfigurator;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.decoder.ijkplayer.IjkPlayer;
import com.dorletro.platform.dialog.EnterMeetInputInfoDialog;
import com.dorletro.platform.dialog.LoadingAlertDialog;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.model.PlatformConfigInfoModel;
import com.dorletro.platform.model.PlatformUIModel;
import com.dorletro.platform.platform.publics.request.GetPlatformConfigInfoApi;
import com.dorletro.platform.platform.publics.request.GetSDKInitParamsApi;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.IntentUtils;
import com.syvaNo.util.ScreenUtils;

import java.lang.reflect.Field;

/**
 * @Title: TeachingPlatformManager
 * @Description: 云教学平台管理类
 */
public class TeachingPlatformManager {

    /**
     * Set to null by release(), so the next getInstance call creates a new manager with default
     * settings: loading dialog enabled and no callback.
     */
    private static TeachingPlatformManager mInstance;

    /**
     * Receives every failure of the entry flow and the final success; release() clears it once a
     * classroom activity has been launched.
     */
    private IEnterClassroomResultCallback mCallback; // 进入教室结果回调
    private boolean mLoadEnable = true; // 是否显示加载弹窗
    private LoadingAlertDialog mLoadAlertDialog;
    private GetSDKInitParamsApi mGetSDKInitParamsApi;
    private EnterMeetInputInfoDialog mEnterMeetInputInfoDialog; // 进入会议、用户名及密码输入弹窗
    private GetPlatformConfigInfoApi mGetPlatformConfigInfoApi;
    /**
     * Error code from GetSDKInitParamsApi.onFailed that swaps the input dialog for the member-full
     * alert instead of showing the error inline.
     */
    private final int CODE_MEET_MEMBER_FULL = 7104; // 会议成员已满
    private AlertDialog mMeetMemberFullAlertDailog; // 会议人员已满提示弹窗

    /**
     * 获取云教育管理类实例
     *
     * @return TeachingPlatformManager
     */
    public static synchronized TeachingPlatformManager getInstance() {
        if (mInstance == null) {
            synchronized (TeachingPlatformManager.class) {
                if (mInstance == null) {
                    mInstance = new TeachingPlatformManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 自定义UI样式
     *
     * @param customUIModel 自定义UI模型
     * @return TeachingPlatformManager
     */
    public TeachingPlatformManager setCustomUI(PlatformUIModel customUIModel) {
        // The UI model is stored in ResConfig rather than on this instance, so release() does not
        // clear it.
        ResConfig.getInstance().setPlatformCustomUI(customUIModel);
        return this;
    }

    /**
     * 设置云教学平台进入教室多结果回调
     *
     * @return TeachingPlatformManager
     */
    public TeachingPlatformManager setEnterClassroomResultCallback(IEnterClassroomResultCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * 设置获取参数Api
     *
     * @param type 环境类型
     * @return TeachingPlatformManager
     */
    public TeachingPlatformManager setApiType(int type) {
        // Only a changed type triggers changeRootUrl, so repeating the current environment leaves
        // ApiConfig untouched.
        boolean refreshApiConfig = Config.P_API_TYPE != type;
        if (refreshApiConfig) {
            changeRootUrl(type);
        }
        return this;
    }

    /**
     * 设置是否显示加载弹窗
     *
     * @return TeachingPlatformManager
     */
    public TeachingPlatformManager setLoadEnable(boolean loadEnable) {
        mLoadEnable = loadEnable;
        return this;
    }

    /**
     * 进入直播教室
     *
     * @param activity 上下文
     * @param code     邀请码
     */
    public synchronized void enterClassroom(Activity activity, String code) {
        enterClassroom(activity, code, null);
    }

    /**
     * 进入直播教室
     *
     * @param activity       上下文
     * @param code           邀请码
     * @param customUIParams 自定义UI参数
     */
    public synchronized void enterClassroom(Activity activity, String code, String customUIParams) {
        // The activity check comes first because every later step needs a live activity for
        // resources and dialogs; failing it skips log setup entirely.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            if (mCallback != null) {
                mCallback.onEnterClassroomFailed(ErrorCodeConfig.CODE_ACTIVITY_INVALID, "Activity为空或无效");
            }
            return;
        }
        initLogSystem();

        // TextUtils.isEmpty rejects both a null and an empty code before any request is made.
        if (TextUtils.isEmpty(code)) {
            if (mCallback != null) {
                mCallback.onEnterClassroomFailed(ErrorCodeConfig.CODE_PARAMS_EMPTY, activity.getResources().getString(R.string.code_can_not_be_empty));
            }
            return;
        }

        // Built once per manager and reused on later calls; activity, code and UI params arrive as
        // onSuccess arguments each time, so nothing from an earlier call is captured.
        if (mGetPlatformConfigInfoApi == null) {
            mGetPlatformConfigInfoApi = new GetPlatformConfigInfoApi() {
                @Override
                public void onSuccess(Activity activity, String code, String customUIParams, PlatformConfigInfoModel model) {
                    // A null model ends the flow here with a failure callback after dismissing
                    // the loading dialog.
                    if (model != null) {
                        //若需要用户名或密码的情况下，弹出输入框
                        if (model.NeedPassword || model.NeedUserName) {
                            showAlert(activity, code, model, customUIParams);
                        } else {
                            // ClassSetting travels on as its JSON form, or as an empty string when
                            // absent.
                            String classSetting = (model != null && model.ClassSetting != null) ? GsonInstance.getGson().toJson(model.ClassSetting) : "";
                            getInitSDKParams(activity, code, null, null, customUIParams, classSetting); // 获取初始化SDK参数
                        }
                    } else {
                        dismissLoadDialog();
                        if (mCallback != null) {
                            mCallback.onEnterClassroomFailed(ErrorCodeConfig.CODE_RESULT_ERROR, activity.getResources().getString(R.string.classroom_config_empty));
                        }
                    }
                }

                @Override
                public void onFailed(int code, String error) {
                    dismissLoadDialog();
                    if (mCallback != null) {
                        mCallback.onEnterClassroomFailed(code, error);
                    }
                }
            };
        }
        // Shown before execute so it covers the whole request; every onSuccess and onFailed path
        // above dismisses it, the password branch doing so inside showAlert.
        showLoadDialog(activity);
        mGetPlatformConfigInfoApi.execute(activity, code, customUIParams);
    }

    /**
     * 当需要用户名或密码的情况下，弹出输入框
     *
     * @param activity
     * @param code
     * @param customUIParams
     */
    private void showAlert(final Activity activity, final String code, final PlatformConfigInfoModel configInfoModel, final String customUIParams) {
        // The activity may have gone away while the config request ran, so it is checked again; on
        // failure the loading dialog opened by enterClassroom is closed here because no later step
        // will close it.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            if (mCallback != null) {
                mCallback.onEnterClassroomFailed(ErrorCodeConfig.CODE_ACTIVITY_INVALID, "Activity为空或无效");
            }
            dismissLoadDialog();
            return;
        }
        if (configInfoModel == null) {
            if (mCallback != null) {
                mCallback.onEnterClassroomFailed(ErrorCodeConfig.CODE_RESULT_ERROR, activity.getResources().getString(R.string.classroom_config_empty));
            }
            dismissLoadDialog();
            return;
        }
        // A new input dialog is made for each config response; the field keeps the latest one so
        // the SDK-params callbacks can dismiss it or put an error in it.
        mEnterMeetInputInfoDialog = new EnterMeetInputInfoDialog(activity);
        mEnterMeetInputInfoDialog.setIEnterMeetRequestCallback(new EnterMeetInputInfoDialog.IEnterMeetDetermineCallback() {
            @Override
            public void onDetermine(String userName, String password) {
                // Confirming shows the loading dialog again, since it was dismissed once the input
                // dialog appeared; the input dialog stays open until the SDK-params request
                // succeeds or reports member full.
                showLoadDialog(activity);
                String classSetting = (configInfoModel != null && configInfoModel.ClassSetting != null) ? GsonInstance.getGson().toJson(configInfoModel.ClassSetting) : "";
                // The entered user name fills the email parameter of getInitSDKParams.
                getInitSDKParams(activity, code, password, userName, customUIParams, classSetting); // 获取初始化SDK参数
            }
        });

        String enterBtnText = activity.getResources().getString(R.string.enter_classroom);
        // 房间类型4为会议
        if (configInfoModel.ClassParam != null && configInfoModel.ClassParam.RoomType == 4) {
            enterBtnText = activity.getResources().getString(R.string.enter_meet);
        }
        mEnterMeetInputInfoDialog.setParams(configInfoModel.NeedUserName, configInfoModel.NeedPassword, enterBtnText);
        mEnterMeetInputInfoDialog.show();
        VdsAgent.showDialog((Dialog) mEnterMeetInputInfoDialog);
        // Closed only after the input dialog is shown; the flow now waits for the user to confirm.
        dismissLoadDialog();
    }

    /**
     * 获取初始化SDK参数
     *
     * @param activity
     * @param code
     * @param email
     */
    private void getInitSDKParams(final Activity activity, final String code, final String password, final String email, final String uiParams, final String classSetting) {
        // Built once per manager, like the config request; onSuccess uses the activity it is
        // handed, while onFailed uses the activity captured from the call that first built this
        // object.
        if (mGetSDKInitParamsApi == null) {
            mGetSDKInitParamsApi = new GetSDKInitParamsApi() {

                @Override
                public void onSuccess(Activity activity, int type, String initSDKParams, String customUIParams) {
                    if (mEnterMeetInputInfoDialog != null && mEnterMeetInputInfoDialog.isShowing()) {
                        mEnterMeetInputInfoDialog.dismiss(); // 关闭用户名密码输入弹窗
                    }
                    dismissLoadDialog(); // 关闭加载弹窗
                    toClassroom(activity, initSDKParams, customUIParams, type); // 进入教室
                }

                @Override
                public void onFailed(int code, String error, boolean neediDialog) {
                    dismissLoadDialog();
                    if (neediDialog) {
                        if (code == CODE_MEET_MEMBER_FULL) {
                            if (mEnterMeetInputInfoDialog != null && mEnterMeetInputInfoDialog.isShowing()) {
                                mEnterMeetInputInfoDialog.dismiss();
                            }
                            setMeetMemberFullAlertDialogShow(activity, true); // 设置会议人员已满提示弹窗显示状态
                        } else {
                            if (mEnterMeetInputInfoDialog != null) {
                                mEnterMeetInputInfoDialog.setError(error);
                            }
                        }
                    }
                    if (mCallback != null) {
                        mCallback.onEnterClassroomFailed(code, error);
                    }
                }
            };
        }
        // Arguments go in as email, a fixed "App" value, then password, an order that differs from
        // this method's own parameters.
        mGetSDKInitParamsApi.execute(activity, code, email, "App", password, uiParams, classSetting);
    }

    /**
     * 进入教室
     *
     * @param activity
     * @param initSDKParams
     * @param initPlatformParams
     * @param type
     */
    private void toClassroom(Activity activity, String initSDKParams, String initPlatformParams, int type) {
        // Checked again because the activity may have finished while the SDK-params request ran.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            if (mCallback != null) {
                mCallback.onEnterClassroomFailed(ErrorCodeConfig.CODE_ACTIVITY_INVALID, "Activity为空或无效");
            }
            return;
        }
        // The player library is set up before the activity starts, using the application context
        // rather than the activity.
        initPlayer(activity.getApplicationContext(), type);

        Intent intent = new Intent();
        intent.putExtra("SDKInitParams", initSDKParams);
        intent.putExtra("ClassroomInfo", initPlatformParams);
        intent.putExtra("MplatformType", type);
        LoggerUtils.d("model = " + Build.MODEL + " isTabletDevice = " + ScreenUtils.isTabletDevice(activity));
        // Tablets get ClassroomTableActivity and other devices get ClassroomActivity; both receive
        // the same three extras.
        if (ScreenUtils.isTabletDevice(activity)) {
            intent.setClass(activity, ClassroomTableActivity.class);
        } else intent.setClass(activity, ClassroomActivity.class);
        // If no activity resolves for the intent, nothing is started, yet the flow still releases
        // and reports success below.
        if (IntentUtils.checkIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
        }
        // release() 会清空回调，先保留引用
        IEnterClassroomResultCallback callback = mCallback;
        release(); // 释放资源
        // Success is reported after release(), so a callback that calls getInstance again gets a
        // fresh manager.
        if (callback != null) {
            callback.onEnterClassroomSuccess(type);
        }
    }

    /**
     * 释放资源
     */
    private void release() {
        // Dropping the request objects and dialogs makes the next entry rebuild them against a new
        // activity; the loading dialog goes through its own release() before being dropped.
        mCallback = null;
        mGetPlatformConfigInfoApi = null;
        mGetSDKInitParamsApi = null;
        mEnterMeetInputInfoDialog = null;
        mMeetMemberFullAlertDailog = null;
        if (mLoadAlertDialog != null) {
            mLoadAlertDialog.release();
            mLoadAlertDialog = null;
        }
        mInstance = null;
    }

    /**
     * 改变根url地址为生产或预生产或测试
     */
    private void changeRootUrl(int type) {
        // P_API_TYPE is written by reflection through a throwaway Config instance, and
        // ApiConfig.changeConditionByStatic runs only if that write succeeded; any exception is
        // only printed.
        Config c = new Config();
        try {
            Field P_API_TYPE = c.getClass().getDeclaredField("P_API_TYPE");
            P_API_TYPE.setAccessible(true);
            P_API_TYPE.set(c, type);
            ApiConfig.changeConditionByStatic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载弹窗
     */
    private void showLoadDialog(Activity activity) {
        // The callback hears about loading even when the activity is invalid or mLoadEnable is
        // false, so a host that turns off the built-in dialog can still show its own.
        if (mCallback != null) {
            mCallback.onShowLoad();
        }
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        if (!mLoadEnable) {
            return;
        }
        // isShowing keeps a second call in the same flow from showing the dialog twice.
        mLoadAlertDialog = LoadingAlertDialog.getInstance(activity);
        if (!mLoadAlertDialog.isShowing()) {
            mLoadAlertDialog.show();
            VdsAgent.showDialog((Dialog) mLoadAlertDialog);
        }
    }

    /**
     * 关闭加载弹窗
     */
    private void dismissLoadDialog() {
        // onDismissLoad is sent on every call, even when no dialog was ever shown.
        if (mCallback != null) {
            mCallback.onDismissLoad();
        }
        if (mLoadAlertDialog == null || !mLoadAlertDialog.isShowing()) {
            return;
        }
        mLoadAlertDialog.dismiss();
    }

    /**
     * 初始化媒体播放器
     *
     * @param context 上下文
     */
    private void initPlayer(Context context, int platformType) {
        // Only these three platform types set up the IjkPlayer decoder; other types start the
        // classroom without this player configuration.
        if (platformType == LksEnum.MplatformType.Gensee ||
                platformType == LksEnum.MplatformType.Gensee2 ||
                platformType == LksEnum.MplatformType.BokeCC) {
            // Plan id 1 is registered and then made the default, so the two ids must match.
            PlayerConfig.addDecoderPlan(new DecoderPlan(1, IjkPlayer.class.getName(), "IjkPlayer"));
            PlayerConfig.setDefaultPlanId(1);
            PlayerConfig.setUseDefaultNetworkEventProducer(true);
            PlayerConfig.playRecord(false);

            // 设置最大播放记录数
            PlayRecordManager.setRecordConfig(new PlayRecordManager.RecordConfig.Builder().setMaxRecordCount(100).build());
            PlayerLibrary.init(context);
        }
    }

    private void initLogSystem() {
        try {
            // Failures in log setup are ignored so they never stop classroom entry.
            LogConfigurator.confifure("p");
        } catch (Exception e) {
        }
    }

    /**
     * 设置会议人员已满提示弹窗显示状态
     */
    private void setMeetMemberFullAlertDialogShow(Activity activity, boolean isShow) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (isShow) {
            // The alert is rebuilt when none exists or when it belongs to another activity
            // (compared by hashCode), so it is reused only on the activity that created it.
            if (mMeetMemberFullAlertDailog == null || mMeetMemberFullAlertDailog.getContext().hashCode() != activity.hashCode()) {
                View meetMemberFullView = LayoutInflater.from(activity).inflate(R.layout.dialog_meet_member_full, null);
                mMeetMemberFullAlertDailog = new AlertDialog.Builder(activity).setView(meetMemberFullView).create();
                mMeetMemberFullAlertDailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                meetMemberFullView.findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (mMeetMemberFullAlertDailog != null && mMeetMemberFullAlertDailog.isShowing()) {
                            mMeetMemberFullAlertDailog.dismiss(); // 关闭人员已满提示弹窗
                        }
                    }
                });
            }
            mMeetMemberFullAlertDailog.show();
            VdsAgent.showDialog((Dialog) mMeetMemberFullAlertDailog);
        } else {
            // Hiding only dismisses; the dialog object is kept for reuse.
            if (mMeetMemberFullAlertDailog != null) {
                mMeetMemberFullAlertDailog.dismiss();
            }
        }
    }
}
