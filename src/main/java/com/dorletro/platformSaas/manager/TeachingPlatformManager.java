/*
 * Runs the flow for entering a classroom. A caller configures the shared instance through chained
 * setters (result callback, API environment, whether to show a loading dialog), then calls
 * enterClassroom. After checking the activity and token, it initializes logging, crash handling,
 * toasts and the player library, shows loading and fetches the room's full info. On success that
 * info is serialized into an Intent that opens the phone or tablet classroom screen; on failure
 * the result callback or the live-end hook is told. Only a successful entry releases the instance,
 * so the setters must be called again before the next entry.
 */
package com.dorletro.platformSaas.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.ha.adapter.Plugin;
import com.alibaba.ha.adapter.service.tlog.TLogLevel;
import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.dorletro.platformSaas.Interface.IEnterRoomResult;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.activity.ClassroomTableActivity;
import com.dorletro.platformSaas.activity.base.PlatformBaseActivity;
import com.dorletro.platformSaas.config.ResConfig;
import com.dorletro.platformSaas.dialog.LoadingAlertDialog;
import com.dorletro.platformSaas.utils.MyCrashHandler;
import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.config.Config;
import com.dorletro.platformsdk.config.LogConfigurator;
import com.dorletro.platformsdk.enums.APITypeEnum;
import com.dorletro.platformsdk.enums.PlatformTypeEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.CourseDetailModel;
import com.dorletro.platformsdk.model.RoomAllInfoDataModel;
import com.dorletro.platformsdk.model.RoomPlatformModel;
import com.dorletro.platformsdk.request.GetRoomAllInfoApi;
import com.dorletro.platformsdk.request.GetTokenApi;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.IntentUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ToastUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;

public class TeachingPlatformManager {
    private final String TAG = getClass().getSimpleName();

    /**
     * release() sets this back to null after a successful entry, so the next getInstance() builds
     * a new object with default fields.
     */
    private static TeachingPlatformManager mInstance;
    /**
     * Defaults to true and gates only the dialog, not the onShowLoad and onDismissLoad callbacks.
     */
    private boolean mLoadEnable = true;
    /**
     * Built on the first request and reused by later ones on this instance; its callbacks get the
     * activity and request values as parameters, so reuse does not pin them to the first call's
     * arguments.
     */
    private GetRoomAllInfoApi mGetRoomAllInfoApi;
    private GetTokenApi mGetTokenApi;
    /**
     * Assigned in showLoadDialog, released and cleared in release().
     */
    private LoadingAlertDialog mLoadAlertDialog;

    /**
     * Receives load show and dismiss events, failures (-4 invalid activity, -1 empty token, or the
     * request's own code) and success with the platform type.
     */
    private IEnterRoomResult mIEnterRoomResult;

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
     * 进入课堂结果回调
     *
     * @param iEnterRoomResult
     * @return
     */
    public TeachingPlatformManager setEnterClassroomResultCallback(IEnterRoomResult iEnterRoomResult) {
        mIEnterRoomResult = iEnterRoomResult;
        return this;
    }

    /**
     * 设置课堂进入环境
     *
     * @param apiType
     * @return
     */
    public TeachingPlatformManager setApiType(APITypeEnum apiType) {
        // A null type, or one equal to the current Config.P_API_TYPE, leaves the configuration
        // untouched.
        boolean canChange = apiType != null && Config.P_API_TYPE != apiType;
        if (canChange) {
            changeRootUrl(apiType);
        }
        return this;
    }

    /**
     * 是否需要Loading
     *
     * @param loadEnable
     * @return
     */
    public TeachingPlatformManager setLoadEnable(boolean loadEnable) {
        this.mLoadEnable = loadEnable;
        return this;
    }

    /**
     * 进入课堂
     *
     * @param activity  activity
     * @param token     获取的token
     */
    public synchronized void enterClassroom(Activity activity, String token) {
        enterClassroom(activity, token, null);
    }

    /**
     * 进入课堂
     *
     * @param activity  activity
     * @param token     获取的token
     * @param userId    userId
     * @param header    header
     */
    public synchronized void enterClassroom(Activity activity, String token, String courseWareId, String userId, Map<String, String> header) {
        enterClassroom(activity, token, null, courseWareId, userId, header);
    }

    /**
     * 进入课堂
     *
     * @param activity
     * @param token
     * @param clinicInfoModel
     */
    public synchronized void enterClassroom(Activity activity, String token, CourseDetailModel clinicInfoModel) {
        enterClassroom(activity, token, clinicInfoModel, null, null, null);
    }

    /**
     * 进入课堂
     */
    public synchronized void enterClassroom(Activity activity, String token, CourseDetailModel clinicInfoModel, String courseWareId, String userId, Map<String, String> header) {
        // A missing, destroyed or finishing activity fails with -4 before anything is initialized
        // or shown.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            if (mIEnterRoomResult != null) {
                mIEnterRoomResult.onEnterRoomFailed(-4,"Activity为空或无效");
            }
            return;
        }

        // A null or empty token fails with -1 and the localized empty-code message.
        if (TextUtils.isEmpty(token)) {
            if (mIEnterRoomResult != null) {
                mIEnterRoomResult.onEnterRoomFailed(-1, activity.getResources().getString(R.string.code_can_not_be_empty));
            }
            return;
        }

        // Logging is configured before the first LoggerUtils call; the token is masked in the log
        // and the course model is written as JSON.
        initLogSystem();
        LoggerUtils.i(TAG + ".enterClassroom -- " + "ApiType = " + Config.P_API_TYPE + " , activity = " + activity + " , token = ***" + " , courseDetailModel = " + (clinicInfoModel != null ? GsonInstance.getGson().toJson(clinicInfoModel) : null) + " , arrangeCourseId = " + courseWareId + " , userId = " + userId);

        // These are initialized from this activity on every entry, before the loading dialog
        // appears and the request starts.
        MyCrashHandler.getInstance().init(activity);
        ToastUtils.getInstance().initContext(activity);
        PlayerLibrary.init(activity);

        showLoadDialog(activity);
        requestGetRoomAllInfoApi(activity, token, clinicInfoModel, courseWareId, userId, header);
    }




    /**
     * 教室内所有信息
     *
     * @param token
     */
    private void requestGetRoomAllInfoApi(Activity activity, String token, CourseDetailModel clinicInfoModel, String courseWareId, String userId, Map<String, String> header) {
        if (mGetRoomAllInfoApi == null) {
            mGetRoomAllInfoApi = new GetRoomAllInfoApi() {

                @Override
                public void onSuccess(Activity activity, String code, Object clazz, RoomAllInfoDataModel data, String courseWareId, String userId, Map<String, String> header) {
                    LoggerUtils.i(TAG + ".requestGetRoomAllInfoApi.onSuccess -- " + "activity = "
                            + activity + " , code = ***" + " , object = " + clazz + " , data = "
                            + (data != null ? GsonInstance.getGson().toJson(data) : null));
                    // Loading is dismissed first, before the color is applied or the classroom
                    // opened.
                    dismissLoadDialog();
                    // The main color changes only when data, its layout and its color are all
                    // present.
                    if (data != null && data.layout != null) {
                        if (data.layout.color != null) {//获取颜色
                            ResConfig.getInstance(activity).setMainColor(data.layout.color.mainColor);
                        }
                    }
                    // A missing platform becomes a null enum, which toClassroom stores as -1; Gson
                    // serializes a null data object as the text null.
                    RoomPlatformModel roomPlatformModel = data != null ? data.platform : null;
                    toClassroom(
                                activity,
                                code,
                                GsonInstance.getGson().toJson(data),
                                clazz != null && clazz instanceof CourseDetailModel ? (CourseDetailModel) clazz : null,
                                roomPlatformModel != null ? PlatformTypeEnum.getPlatformTypeEnum(roomPlatformModel.type) : null,
                                courseWareId, userId, header
                    );
                }

                @Override
                public void onFailed(int code, String roomCode, Activity activity, String msg) {
                    LoggerUtils.w(TAG + ".requestGetRoomAllInfoApi.onFailed -- " + "code = " + code + " , msg = " + msg);
                    // Code -3 replaces the server message with the localized empty-code text.
                    if (-3 == code) {
                        msg = activity.getResources().getString(R.string.code_can_not_be_empty);
                    }
                    dismissLoadDialog();

                    // If the activity is a PlatformBaseActivity, a general room UI is registered
                    // and the room code is ro_0006 (any case), onLiveEnd runs instead of the
                    // failure callback; every other failure goes to onEnterRoomFailed.
                    if (activity != null && activity instanceof PlatformBaseActivity
                            && CallbackManager.getInstance().roomGeneralUI != null
                            && "ro_0006".equalsIgnoreCase(roomCode)) {
                        CallbackManager.getInstance().roomGeneralUI.onLiveEnd();
                    } else {
                        if (mIEnterRoomResult != null) {
                            mIEnterRoomResult.onEnterRoomFailed(code, msg);
                        }
                    }
                }
            };
        }
        mGetRoomAllInfoApi.execute(activity, token, clinicInfoModel, courseWareId, userId, header);
    }

    /**
     * 进入课堂界面
     *
     * @param activity
     * @param roomAllInfoStr
     * @param clinicInfoModel
     * @param platformTypeEnum
     */
    private void toClassroom(Activity activity, String code, String roomAllInfoStr, CourseDetailModel clinicInfoModel, PlatformTypeEnum platformTypeEnum, String courseWareId, String userId, Map<String, String> header) {
        // The activity is checked again because it may have been destroyed while the request ran;
        // this path reports -4 and does not release.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            if (mIEnterRoomResult != null) {
                mIEnterRoomResult.onEnterRoomFailed(-4,"Activity为空或无效");
            }
            return;
        }

        LoggerUtils.i(TAG + ".toClassroom -- " + "model = " + Build.MODEL + " , isTabletDevice = " + ScreenUtils.isTabletDevice(activity));
        Intent intent = new Intent();
        intent.putExtra("RoomAllInfo", roomAllInfoStr);
        intent.putExtra("Introduction", clinicInfoModel);
        // -1 marks a platform type that was missing or could not be mapped.
        intent.putExtra("PlatformType", platformTypeEnum != null ? platformTypeEnum.getCode() : -1);
        intent.putExtra("arrangeCourseId", courseWareId);
        intent.putExtra("userId", userId);
        // The cast selects the Serializable overload of putExtra; a null header is stored as a
        // null extra.
        intent.putExtra("header", (Serializable) header);
        intent.putExtra("code", code);

        // Tablets get ClassroomTableActivity and phones ClassroomActivity, with the same extras.
        if (ScreenUtils.isTabletDevice(activity)) {
            intent.setClass(activity, ClassroomTableActivity.class);
        } else {
            intent.setClass(activity, ClassroomActivity.class);
        }

        // The screen starts only if the intent resolves, while the success callback and release
        // below run either way.
        if (IntentUtils.checkIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
        }
        // The success callback runs before release, which clears mIEnterRoomResult and drops the
        // singleton.
        if (mIEnterRoomResult != null) {
            mIEnterRoomResult.onEnterRoomSuccess(platformTypeEnum);
        }
        release();
    }

    private void release(){
        // With the callback cleared and the singleton dropped, the next getInstance() starts with
        // no callback and loading enabled; the API type survives because it lives in static
        // Config.
        mIEnterRoomResult = null;
        if (mLoadAlertDialog != null) {
            mLoadAlertDialog.release();
            mLoadAlertDialog = null;
        }
        mInstance = null;
    }

    /**
     * 修改root url
     *
     * @param apiType
     */
    private void changeRootUrl(APITypeEnum apiType) {
        // P_API_TYPE is read statically in setApiType, so writing it by reflection through a
        // throwaway Config instance changes the shared value; Field.set ignores the instance for
        // static fields. If the lookup or write throws, the exception is printed and
        // changeConditionByStatic is not called.
        Config config = new Config();
        Class aClass = config.getClass();
        try {
            Field P_API_TYPE = aClass.getDeclaredField("P_API_TYPE");
            P_API_TYPE.setAccessible(true);
            P_API_TYPE.set(config, apiType);
            ApiConfig.changeConditionByStatic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示loading加载
     *
     * @param activity
     */
    private void showLoadDialog(Activity activity) {

        // onShowLoad fires before either check, so the callback hears of loading even when no
        // dialog is shown.
        if (mIEnterRoomResult != null) {
            mIEnterRoomResult.onShowLoad();
        }

        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        if (!mLoadEnable) {
            return;
        }

        // The isShowing check keeps an already visible dialog from being shown twice; each show is
        // also passed to VdsAgent.showDialog.
        mLoadAlertDialog = LoadingAlertDialog.getInstance(activity);
        if (!mLoadAlertDialog.isShowing()) {
            mLoadAlertDialog.show();
            VdsAgent.showDialog(mLoadAlertDialog);
        }
    }

    /**
     * dismiss loading
     */
    private void dismissLoadDialog() {

        // onDismissLoad always fires; the dialog is only dismissed here and stays referenced until
        // release().
        if (mIEnterRoomResult != null) {
            mIEnterRoomResult.onDismissLoad();
        }

        if (mLoadAlertDialog != null && mLoadAlertDialog.isShowing()) {
            mLoadAlertDialog.dismiss();
        }
    }

    /**
     * 初始化日志系统
     */
    private void initLogSystem() {
        // A logging setup failure is logged and swallowed, so entry continues.
        try {
            LogConfigurator.init();
        } catch (Exception e) {
            LoggerUtils.e(TAG + ".initLogSystem -- e = " + e.getMessage());
        }
    }

    /**
     * Starts AliHaAdapter with the tlog plugin, debug output and the verbose log level, using the
     * application context and the given user nick; any exception is printed and not rethrown.
     */
    private void initAliHa(Context context, String userNick) {
        try {
            AliHaConfig config = new AliHaConfig();
            config.appKey = "YOUR_APP_KEY";
            config.appVersion = AppUtils.getAppVersionName();
            config.appSecret = "YOUR_APP_SECRET";
            config.channel = "master";//发布渠道
            config.userNick = userNick;
            config.application = (Application) context.getApplicationContext();
            config.context = context;
            config.isAliyunos = false; // 是否是 aliyunos
            config.rsaPublicKey = "YOUR_RSA_PUBLIC_KEY";
            AliHaAdapter.getInstance().addPlugin(Plugin.tlog);
            AliHaAdapter.getInstance().openDebug(true);// 阿里云日志打印
            AliHaAdapter.getInstance().start(config);
            TLogService.updateLogLevel(TLogLevel.VERBOSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
