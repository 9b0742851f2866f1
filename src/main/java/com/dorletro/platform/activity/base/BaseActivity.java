/*
 * Reads the room-entry parameters from the starting intent, picks a live-platform manager from the
 * platform type, and joins the room the first time the window gains focus. onCreate sets the
 * layout and registers this activity with the CallbackManager singleton, then init parses the
 * extras. onWindowFocusChanged registers the chosen manager, initialises it with the parsed model
 * and asks it to check the network and join. Platform events come back through the callback
 * methods, which show dialogs, the loading view, the audio animation and orientation handling.
 * Lifecycle events are forwarded to the manager, and the intent helpers all share the single
 * mIntent field.
 */
package com.dorletro.platform.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IClassroomGeneralUICallback;
import com.dorletro.platform.callback.IClassroomSDKManagerCallback;
import com.dorletro.platform.callback.INetWorkStateCallback;
import com.dorletro.platform.config.ErrorCodeConfig;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.dialog.KickOutDialog;
import com.dorletro.platform.dialog.LoadingDialog;
import com.dorletro.platform.dialog.NetWorkStatusTipsDialog;
import com.dorletro.platform.dialog.NoWifiTipDialog;
import com.dorletro.platform.dialog.OffLineDialog;
import com.dorletro.platform.listener.ClassroomUserClickListener;
import com.dorletro.platform.model.ArrangeCourseInfo;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.mvp.presenter.BasePresenterImpl;
import com.dorletro.platform.mvp.view.BaseView;
import com.dorletro.platform.platform.bokecc.BokeCCManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.txCloud.TXCloudManager;
import com.dorletro.platform.receiver.NetWorkStateReceiver;
import com.dorletro.platform.utils.CLOrientationDetector;
import com.dorletro.platform.utils.LoggerUtils;
import com.dorletro.platform.view.MoveWindowView;
import com.dorletro.platform.view.SendMessageLinearLayout;
import com.syvaNo.dialog.ConfirmDialog;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the layout through getLayoutId and may override init,
 * setHiddenNotificationBar, onGetCurrentTab and the UI callbacks; V and T bind the view type to
 * its presenter for MVPBaseActivity.
 */
public abstract class BaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends MVPBaseActivity<V, T> implements INetWorkStateCallback, IClassroomGeneralUICallback {
    //初始化sdk的参数
    private String mSDKInitParams;
    //房间信息（包含课程）
    public ClassroomEnterModel mClassroomEnterModel;
    //课程信息
    private ArrangeCourseInfo mArrangeCourseInfo;
    /**
     * Holds this activity, set in onCreate, and is used for dialog resources, new intents and the
     * tablet check.
     */
    private Context mContext;
    //跳转界面的意图
    private Intent mIntent = null;
    /**
     * Set in onPause and cleared in onResume, so onActivityResume is forwarded only after a real
     * pause and not on the first resume after creation.
     */
    private boolean isPause;
    //网络变化广播
    private NetWorkStateReceiver mNetWorkStateReceiver;
    //加载界面
    private LoadingDialog mLoadingDialog;
    /**
     * The audio-playing views stay null until the first onAudioPlaying call that needs them
     * inflates the vs_gif stub.
     */
    private RelativeLayout gifRelativeLayout;
    private ImageView iv_gif;
    private AnimationDrawable mAnimationDrawable;
    private ViewStub mViewStub;
    private NoWifiTipDialog mNoWifiTipDialog;
    private KickOutDialog mKickOutDialog;
    /**
     * Built once on the first squeeze-out and reused for later ones.
     */
    private ConfirmDialog mSqueezeOutDialog;
    private NetWorkStatusTipsDialog mNetWorkStatusTipsDialog;
    private OffLineDialog mOffLineDialog;
    /**
     * Built once on the first live-end event and shown again on later ones.
     */
    private AlertDialog mLiveEndAlertDialog;
    /**
     * Simple name of the concrete subclass, set in onCreate.
     */
    public String TAG;

    /**
     * Chosen in init from the platform type; it stays null for a missing or unknown type, and the
     * first focus change then reports a join failure.
     */
    public IClassroomSDKManagerCallback mIClassroomSDKManagerCallback;
    /**
     * Created lazily, only when live starts or courseware is added while live.
     */
    public CLOrientationDetector mCLOrientationDetector;
    //是否是第一次加入教室（在窗口获取焦点的地方从新加入教室需要判断）
    private boolean mFirstJoin = true;

    /**
     * 界面布局id
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 子类初始化方法
     */
    public void init() {
        //初始化SDK配置参数
        mSDKInitParams = getIntent().getStringExtra("SDKInitParams");
        //课程信息（SDKInitParams中已包含课程信息时不使用）
        String mClassroomInfo = getIntent().getStringExtra("ClassroomInfo");
        // A missing extra gives -1, which falls to the default branch and leaves the manager null.
        int mPlatformType = getIntent().getIntExtra("MplatformType", -1);
        // A parse failure is logged and swallowed, so mClassroomEnterModel may end up null or
        // without Info.
        try {
            //SDKInitParams 解析
            mClassroomEnterModel = GsonInstance.getGson().fromJson(mSDKInitParams, ClassroomEnterModel.class);
            // ClassroomInfo is merged only when SDKInitParams parsed but carried no Info. If the
            // params already contain Info, ClassroomInfo is ignored.
            if (mClassroomEnterModel != null && mClassroomEnterModel.Info == null && !TextUtils.isEmpty(mClassroomInfo)) {
                //ClassroomInfo 解析
                mArrangeCourseInfo = GsonInstance.getGson().fromJson(mClassroomInfo, ArrangeCourseInfo.class);
                mClassroomEnterModel.Info = mArrangeCourseInfo;
            }
        } catch (Exception e) {
            LoggerUtils.d("BaseActivity init gson e = " + e.getMessage());
        }
        // Only BokeCC and TXCloud get a manager. Each receives this activity as its owner.
        switch (mPlatformType) {
            //根据平台类型实例化不同平台的管理类（目前只有TXCloud，BokeCC）
            case LksEnum.MplatformType.BokeCC:
                mIClassroomSDKManagerCallback = new BokeCCManager(this);
                break;
            case LksEnum.MplatformType.TXCloud:
                mIClassroomSDKManagerCallback = new TXCloudManager(this);
                break;
            default:
                break;
        }
    }

    /**
     * Activity获取焦点回调
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The join runs in onWindowFocusChanged rather than onCreate, so it starts once the window
        // is shown.
        super.onWindowFocusChanged(hasFocus);
        // mFirstJoin is cleared before joining, so later focus gains do not join again. These
        // include returning from a dialog or another app.
        if (hasFocus && mFirstJoin) {
            mFirstJoin = false;
            if (mIClassroomSDKManagerCallback != null) {
                // The manager is registered with CallbackManager before init and the join, just as
                // onCreate registered the activity itself.
                CallbackManager.getInstance().setCallback(mIClassroomSDKManagerCallback);
                mIClassroomSDKManagerCallback.init(mClassroomEnterModel);
                if (mIClassroomSDKManagerCallback != null) {
                    mIClassroomSDKManagerCallback.onCheckNetStatusAndJoinRoom();
                }
            } else {
                // Without a manager, the four-argument onError receives JOIN_ROOM_FAILED with sub
                // code -1 and the unsupported-platform message; true marks it as a join error.
                onError(ErrorCodeConfig.JOIN_ROOM_FAILED, -1, getResources().getString(R.string.platformType_empty_or_not_support), true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the system is recreating the activity, and the activity closes
        // instead of restoring. finish only schedules the close, so the setup below still runs for
        // this instance.
        if (null != savedInstanceState) {
            //禁止应用被系统清除后恢复
            finish();
        }
        // Translucent window format for the activity's surface.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mContext = this;
        TAG = this.getClass().getSimpleName();
        if (setHiddenNotificationBar()) {
            // 去掉Activity上面的状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A layout id of 0 skips setContentView, leaving the content to the subclass.
        if (0 != getLayoutId()) {
            setContentView(getLayoutId());
        }
        // The activity is registered before init creates the manager, so it is already in
        // CallbackManager when the manager is built.
        CallbackManager.getInstance().setCallback(this);
        init();
    }

    /**
     * 是否隐藏状态栏
     *
     * @return
     */
    public boolean setHiddenNotificationBar() {
        // The default true makes onCreate add FLAG_FULLSCREEN; subclasses return false to keep the
        // status bar.
        return true;
    }

    /**
     * @param errorCode    -2 是否使用非WIFI网络进行直播
     *                     -3 无网络
     *                     -4 数据错误
     */
    @Override
    public void onError(int errorCode, int errorSubCode, boolean isJoinRoom) {
        // The non-Wi-Fi case shows a tip dialog and does not call onError. No network and data
        // errors become messages for the four-argument onError. Any other code is forwarded with
        // an empty message.
        switch (errorCode) {
            case ErrorCodeConfig.JOIN_ROOM_NOT_WIFI:
                if (mNoWifiTipDialog == null) {
                    mNoWifiTipDialog = new NoWifiTipDialog(this);
                }
                mNoWifiTipDialog.show(getSupportFragmentManager());
                break;
            case ErrorCodeConfig.JOIN_ROOM_NOT_NET:
                String error_network = getString(R.string.no_interet);
                onError(errorCode, errorSubCode, error_network, isJoinRoom);
                break;
            case ErrorCodeConfig.JOIN_ROOM_DATA_ERROR:
                String error_data = getString(R.string.data_error);
                onError(errorCode, errorSubCode, error_data, isJoinRoom);
                break;
            default:
                onError(errorCode, errorSubCode, "", isJoinRoom);
                break;
        }
    }

    @Override
    public void onJoinRoomSuccess() {
        if (CallbackManager.getInstance().courseCallback != null) {
            //课件view添加到界面之后的操作，子类实现
            CallbackManager.getInstance().courseCallback.onAddCoursewareView();
            //插课广告播放，直播中则不播放插课广告
            if (CallbackManager.getInstance().SDKManagerCallback != null && !CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()
                    && mClassroomEnterModel != null && mClassroomEnterModel.ClassSetting != null
                    && mClassroomEnterModel.ClassSetting.IsHasImageAD && mClassroomEnterModel.ClassSetting.ADConfig != null
                    && mClassroomEnterModel.ClassSetting.ADConfig.Resource != null) {
                List<String> mADResourceList;
                //根据当前pad或者手机对应的广告资源
                if (ScreenUtils.isTabletDevice(mContext)) {//平板
                    mADResourceList = mClassroomEnterModel.ClassSetting.ADConfig.Resource.Apad;
                } else {//手机
                    mADResourceList = mClassroomEnterModel.ClassSetting.ADConfig.Resource.Android;
                }
                //输入到课程模块，做具体的插课播放操作
                if (mADResourceList != null && mADResourceList.size() > 0) {
                    CallbackManager.getInstance().courseCallback.onAction(PlatformActionEnum.SHOW_AD, mADResourceList);
                }
            }
        }
        //同学模块特殊处理，用自动排序开关
        if (CallbackManager.getInstance().classmateCallback != null && mClassroomEnterModel != null
                && mClassroomEnterModel.ClassSetting != null) {
            // Independent of the course module, the classmate module gets the IsRefreshUserList
            // setting whenever settings were parsed.
            CallbackManager.getInstance().classmateCallback.onSetAutoSortEnable(mClassroomEnterModel.ClassSetting.IsRefreshUserList);
        }
    }

    /**
     * 课件界面添加成功
     * 1、直播中开启屏幕旋转检测
     */
    @Override
    public void onCoursewareViewAdded() {
        // Orientation tracking starts here only outside ClassroomTableActivity and only when the
        // manager reports the room is live.
        if (!(getContext() instanceof ClassroomTableActivity)) {
            if (mIClassroomSDKManagerCallback != null && mIClassroomSDKManagerCallback.onGetLiveStatus()) {
                if (mCLOrientationDetector == null) {
                    mCLOrientationDetector = new CLOrientationDetector(this);
                }
                // SCREEN_ORIENTATION_USER lets the user's rotation apply while the detector runs.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                mCLOrientationDetector.enable();
            }
        }
    }

    /**
     * 锁屏通知
     *
     * @param isLock true 锁屏 false 解开锁屏
     */
    @Override
    public void onLockScreen(boolean isLock) {
        // Before a detector exists, lock changes are dropped.
        if (null != mCLOrientationDetector) {
            mCLOrientationDetector.setIsLock(isLock);
        }
    }

    /**
     * 显示加载界面
     */
    @Override
    public void onShowLoading() {
        // An already showing dialog returns early, so a second show is never posted.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        // Showing is posted to the main thread so the callback can be called from any thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog == null) {
                    mLoadingDialog = LoadingDialog.getInstance();
                }
                mLoadingDialog.show(getSupportFragmentManager());
            }
        });
    }

    /**
     * 隐藏加载界面
     */
    @Override
    public void onFinishLoading() {
        // Dismissal is also posted to the main thread. Calling this before any show does nothing.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 网络不可用时回调
     */
    @Override
    public void onNoNetWork() {
    }

    /**
     * 离开教室
     */
    @Override
    public void onLeaveRoomResult(boolean isSuccess, String message) {
        // The activity closes whatever the result; isSuccess and message are not used here.
        finish();
    }

    /**
     * 被踢出房间
     */
    @Override
    public void onKickOut() {
        // The kick-out dialog is created once and reused for every kick-out.
        if (mKickOutDialog == null) {
            mKickOutDialog = new KickOutDialog(this);
        }
        mKickOutDialog.show(getSupportFragmentManager());
    }

    /**
     * 挤掉线
     */
    @Override
    public void onSqueezeOut() {
        if (mSqueezeOutDialog == null) {
            // Single-button dialog whose confirm dismisses it and leaves the room through this
            // activity's manager, if there is one.
            mSqueezeOutDialog = new ConfirmDialog.Builder()
                    .title(mContext.getResources().getString(R.string.tip))
                    .content(mContext.getResources().getString(R.string.account_is_logged_in_on_other_devices))
                    .cancelBtnIsShow(false)
                    .confimText(mContext.getResources().getString(R.string.i_konw))
                    .confimBtnColor(mContext.getResources().getColor(R.color.color_main))
                    .listener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onDialogConfirm() {
                            mSqueezeOutDialog.dismiss();
                            if (mIClassroomSDKManagerCallback != null) {
                                mIClassroomSDKManagerCallback.onLeaveRoom();
                            }
                        }

                        @Override
                        public void onDialogCancel() {
                            mSqueezeOutDialog.dismiss();
                        }
                    }).build();

            // Neither back nor an outside touch can cancel it, so the user must confirm.
            mSqueezeOutDialog.setCancelable(false);
            mSqueezeOutDialog.setIsCanceledOnTouchOutside(false);
        }
        mSqueezeOutDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onOffLine() {
        // Runs on the main thread, and the isShowing check keeps repeated offline events from
        // stacking the dialog.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initOffLineDialog();
                if (!mOffLineDialog.isShowing()) {
                    mOffLineDialog.show(getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * 判断当前NetWork是否是wifi网络
     */
    @Override
    public void onWifiConnected(boolean isWifi) {
        // Does nothing until mNetWorkStatusTipsDialog has been created.
        if (mNetWorkStatusTipsDialog != null) {
            //wifi 为 0，非wifi 为 1
            mNetWorkStatusTipsDialog.setNetWorkStatus(isWifi ? 0 : 1,
                    getSupportFragmentManager());
        }
    }

    /**
     * Unlike initOffLineDialog, this replaces any existing instance with a new one.
     */
    private void initNetWorkStatusTipsDialog() {
        mNetWorkStatusTipsDialog = new NetWorkStatusTipsDialog(this);
    }

    /**
     * Lazy creation lets onOffLine be called repeatedly with one dialog instance.
     */
    private void initOffLineDialog() {
        if (mOffLineDialog == null) {
            mOffLineDialog = new OffLineDialog(this);
        }
    }

    @Override
    public void onLiveEnd() {
        showLiveEndDialog();
    }

    /**
     * 直播开始，开启直播网络监听
     */
    @Override
    public void onLiveStart() {
        // The network receiver is registered when live starts, not at creation.
        registerNetWorkstatusReceiver();
        //直播开始，允许横屏,（如果在全课程界面下，则作此处理）
        if (getContext() instanceof ClassroomActivity) {
            if (mCLOrientationDetector == null) {
                mCLOrientationDetector = new CLOrientationDetector(this);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            mCLOrientationDetector.enable();
        }
    }

    /**
     * 音频正在播放 提示内容 刷新布局
     *
     * @param isAudioPlaying true 播放中 false 停止
     */
    public void onAudioPlaying(final boolean isAudioPlaying) {
        // Stopping before the views were ever inflated returns early, so the stub is never
        // inflated just to be hidden.
        if (!isAudioPlaying && iv_gif == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // ViewStub.inflate works only once, so the null check on gifRelativeLayout ensures
                // it runs a single time.
                if (null == gifRelativeLayout) {
                    mViewStub = (ViewStub) findViewById(R.id.vs_gif);
                    gifRelativeLayout = (RelativeLayout) mViewStub.inflate();
                    iv_gif = (ImageView) gifRelativeLayout.findViewById(R.id.iv_gif);
                    // ResConfig may supply a frame-animation resource. A value of -1 means none,
                    // and the layout's own background stays.
                    if (ResConfig.getInstance().platformUIModel != null &&
                            ResConfig.getInstance().platformUIModel.audioPlayingFrameResId != -1) {
                        iv_gif.setBackgroundResource(ResConfig.getInstance().platformUIModel.audioPlayingFrameResId);
                    }
                }
                if (isAudioPlaying) {//当前音频在播放
                    if (null == mAnimationDrawable) {
                        // The background must be an AnimationDrawable. It is cached after the
                        // first cast and restarted on each playing call.
                        mAnimationDrawable = (AnimationDrawable) iv_gif.getBackground();
                    }
                    mAnimationDrawable.start();
                    // Visibility is updated only after this check, so the toast appears on the
                    // switch from hidden to shown and not on repeated playing calls.
                    if (gifRelativeLayout.getVisibility() != View.VISIBLE) {
                        ToastUtils.getInstance().showInCenter(getResources().getString(R.string.playing_audio));
                    }
                } else {
                    if (null != mAnimationDrawable) {
                        mAnimationDrawable.stop();
                    }
                }
                gifRelativeLayout.setVisibility(isAudioPlaying ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 结束直播提示
     */
    private void showLiveEndDialog() {
        // Skips showing when the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mLiveEndAlertDialog == null) {
            // Confirming leaves the room through CallbackManager's SDKManagerCallback rather than
            // this activity's field.
            mLiveEndAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(R.string.teacher_finish_classroom)
                    .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mLiveEndAlertDialog.dismiss();
                            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                                CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                            }
                        }
                    }).create();
            // Back and outside touches cannot dismiss it, so the only way out is the confirm
            // button.
            mLiveEndAlertDialog.setCanceledOnTouchOutside(false);
            mLiveEndAlertDialog.setCancelable(false);
        }
        mLiveEndAlertDialog.show();
    }

    /**
     * 监听网络的切换状态
     */
    private void registerNetWorkstatusReceiver() {
        // The null check keeps the receiver from being registered more than once; onDestroy
        // unregisters it.
        if (mNetWorkStateReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetWorkStateReceiver = new NetWorkStateReceiver(this);
            registerReceiver(mNetWorkStateReceiver, filter);
        }
    }

    /**
     * intent 初始化
     */
    public Intent initIntent(Class<? extends Activity> cls) {
        // A null class returns null and leaves mIntent as it was.
        if (cls == null) {
            return null;
        }
        // Each call replaces the shared mIntent used by putExtra and the startActivity overloads.
        mIntent = new Intent(mContext, cls);
        return mIntent;
    }

    /**
     * 进行数据的跳转
     */
    public void startActivity(Class<? extends Activity> cls) {
        // The intent is started only when initIntent produced one.
        initIntent(cls);
        if (null != mIntent) {
            startActivity(mIntent);
        }
    }

    /**
     * 进行数据的跳转
     */
    public void startActivity(Class<? extends Activity> cls, String firstParam, Object parameter) {
        initIntent(cls);
        // putExtra writes into the intent initIntent just built.
        putExtra(firstParam, parameter);
        startActivity(mIntent);
    }

    /**
     * 向Intent中添加传递参数并跳转
     */
    public void startActivityHasObjectValue(Class<? extends Activity> cls, String key, Object value) {
        initIntent(cls);
        putExtra(key, value);
        startActivity(mIntent);
    }

    /**
     * 获取Intent中的值
     */
    public Object getIntentValue(Intent intent, String key) {
        // Returns null when the intent, its extras or the key is missing.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            return bundle != null ? bundle.get(key) : null;
        }
        return null;
    }

    /**
     * 向Intent中添加传递参数
     */
    public void putExtra(String key, Object value) {
        // A null key or value, or a missing intent, adds nothing. String is tested before
        // Serializable so it uses the String overload. A value of any other type, such as a
        // Parcelable that is not Serializable, is silently dropped.
        if (mIntent != null && key != null && value != null) {
            if (value instanceof Integer) {
                mIntent.putExtra(key, (Integer) value);
            } else if (value instanceof String) {
                mIntent.putExtra(key, (String) value);
            } else if (value instanceof Serializable) {
                mIntent.putExtra(key, (Serializable) value);
            } else if (value instanceof Boolean) {
                mIntent.putExtra(key, (Boolean) value);
            } else if (value instanceof Long) {
                mIntent.putExtra(key, (Long) value);
            } else if (value instanceof Double) {
                mIntent.putExtra(key, (Double) value);
            }
        }
    }

    /**
     * 进行数据的跳转同时带入Bundle
     */
    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
        initIntent(cls);
        // A null bundle means nothing is started.
        if (null != mIntent && null != bundle) {
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }
    }

    /**
     * 进行数据的跳转同时带入可序列化数据
     */
    public void startActivity(Class<? extends Activity> cls, String key, Serializable parameter) {
        initIntent(cls);
        // Unlike putExtra, a null parameter is still put under the key.
        if (null != mIntent) {
            mIntent.putExtra(key, parameter);
            startActivity(mIntent);
        }
    }

    /**
     * 设置textview的错误显示信息
     */
    public void setErrorVisibility(TextView textView, int visibility, int message) {
        // message is a string resource id, not literal text.
        textView.setVisibility(visibility);
        textView.setText(message);
    }

    /**
     * 通过bundle获取String数据
     */
    public String getStringByBundle(Intent intent, String key) {
        // Empty string when there is no intent or no extras. An absent key still yields null from
        // Bundle.getString.
        if (intent == null) return "";
        Bundle bundle = intent.getExtras();
        if (bundle == null) return "";
        return bundle.getString(key);

    }

    /**
     * 初始化IntentFilter
     */
    private IntentFilter initIntentFilter(String... action) {
        // Every given action is added to one filter. A null or empty array yields a null filter.
        if (action != null && action.length > 0) {
            IntentFilter intentFilter = new IntentFilter();
            for (String anAction : action) {
                intentFilter.addAction(anAction);
            }
            return intentFilter;
        } else {
            return null;
        }
    }

    /**
     * 注册监听的ACTION
     */
    public void registerReceiver(BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, initIntentFilter(action));
    }

    /**
     * 注册监听的ACTION
     */
    public void registerReceiver(BroadcastReceiver receiver, List<String> actionList) {
        // The list is copied into an array for the varargs filter builder.
        registerReceiver(receiver, initIntentFilter(actionList.toArray(new String[0])));
    }

    /**
     * 发送不带参数的广播
     */
    public void sendBroadcast(String action) {
        // Broadcast carries only the action, no extras.
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * 发送带一个参数的广播
     */
    public void sendBroadcast(String action, String key, CharSequence value) {
        Intent intent = new Intent(action);
        intent.putExtra(key, value);
        sendBroadcast(intent);
    }

    /**
     * 发送带有参数的广播
     */
    public void sendBroadcast(String action, Map map) {
        // A null or empty map sends nothing. Keys must be Strings, and entries with values of
        // other types are skipped.
        if (map != null && map.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(action);
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getValue() instanceof Integer) {
                    intent.putExtra((String) entry.getKey(), (Integer) entry.getValue());
                } else if (entry.getValue() instanceof String) {
                    intent.putExtra((String) entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Serializable) {
                    intent.putExtra((String) entry.getKey(), (Serializable) entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    intent.putExtra((String) entry.getKey(), (Boolean) entry.getValue());
                } else if (entry.getValue() instanceof Long) {
                    intent.putExtra((String) entry.getKey(), (Long) entry.getValue());
                } else if (entry.getValue() instanceof Double) {
                    intent.putExtra((String) entry.getKey(), (Double) entry.getValue());
                }
            }
            sendBroadcast(intent);
        }
    }

    /**
     * 界面暂停生命周期回调
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Marks the pause so onResume knows to forward a resume.
        isPause = true;
        if (null != mIClassroomSDKManagerCallback) {
            mIClassroomSDKManagerCallback.onActivityPause();
        }
    }

    /**
     * 界面恢复生命周期回调
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The manager hears a resume only after a pause it was told about.
        if (null != mIClassroomSDKManagerCallback && isPause) {
            mIClassroomSDKManagerCallback.onActivityResume();
        }
        isPause = false;
    }

    /**
     * 界面消亡生命周期回调
     */
    @Override
    protected void onDestroy() {
        // The receiver exists only after live has started. Unregistering one that was never
        // registered throws, and the exception is caught.
        try {
            unregisterReceiver(mNetWorkStateReceiver);
        } catch (Exception e) {
            LogUtils.d("");
        }
        // The manager is told about the destroy before the shared singletons are released.
        if (mIClassroomSDKManagerCallback != null) {
            mIClassroomSDKManagerCallback.onActivityDestroy();
        }
        if (null != mLoadingDialog) {
            mLoadingDialog.release();
            mLoadingDialog = null;
        }
        // Singleton listeners are released so they do not keep references past this activity.
        ClassroomUserClickListener.getInstance().onRelease();
        CallbackManager.getInstance().release();
        super.onDestroy();
    }

    /**
     * 获取当前显示的Fragment 模块
     */
    @Override
    public int onGetCurrentTab() {
        // Default tab index; subclasses with tabs override it.
        return 0;
    }

    /**
     * 当前界面滑动的刷新标记
     *
     * @param index
     */
    public void onTabPageSelected(int index) {
        //屏幕共享时，竖屏下根据选中的tab更新屏幕共享状态
        if (mIClassroomSDKManagerCallback != null && mIClassroomSDKManagerCallback.onGetCurrentIsScreenShare()) {
            // Only in portrait; selecting tab 0 turns screen-share status on and any other tab
            // turns it off.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(index == 0);
                }
            }
        }
    }

    /**
     * Detaches the view from its current parent so it can be added elsewhere. The parent is
     * assumed to be a ViewGroup.
     */
    public void parentRemoveView(View view) {
        LogUtils.d("remoteVideoView parentRemoveView");
        if (null != view) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * 处理移动视频窗口的点击以及聊天输入区域之外的点击
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a MoveWindowView with a tv_close child is handled here.
        ViewGroup viewGroup = onGetMoveVideoViewGroup();
        if (viewGroup != null && viewGroup instanceof MoveWindowView) {
            View tv_close = viewGroup.findViewById(R.id.tv_close);
            if (tv_close != null) {
                // In ClassroomTableActivity, a touch on the visible close button removes the local
                // view and disables the camera.
                if (isClickEt(tv_close, ev)) {
                    if (tv_close.getVisibility() == View.VISIBLE) {
                        if (getContext() instanceof ClassroomTableActivity) {
                            onRemoveLocalView();
                            if (mIClassroomSDKManagerCallback != null) {
                                mIClassroomSDKManagerCallback.onSetCameraEnable(false);
                            }
                        }
                    }
                }
                // The window's onClick runs for touches inside it, except those on a visible close
                // button.
                if (isClickEt(viewGroup, ev) && (tv_close.getVisibility() == View.GONE || !isClickEt(tv_close, ev))) {
                    ((MoveWindowView) viewGroup).onClick();
                }
            }
        }
        // Runs for every motion event, including moves. A touch outside the send area closes the
        // keyboard, and a touch outside both the send area and the emoji area closes the emoji
        // area.
        if (CallbackManager.getInstance().chatCallback != null) {
            SendMessageLinearLayout mSendMessageLinearLayout = (SendMessageLinearLayout) CallbackManager.getInstance().chatCallback.onGetSendMessageLinearLayout();
            View emojiAreaView = mSendMessageLinearLayout != null ? mSendMessageLinearLayout.getEmojiArea() : null;
            if (!isClickEt(mSendMessageLinearLayout, ev)) {
                KeyboardUtils.closeKeybord(this);
            }
            //点击输入区域和表情区域之外时关闭表情
            if (!isClickEt(mSendMessageLinearLayout, ev) && !isClickEt(emojiAreaView, ev) && mSendMessageLinearLayout != null) {
                mSendMessageLinearLayout.closeEmojiArea();
            }
        }
        // The event is never consumed here, so normal dispatch always follows.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击的地方是否在调用者的区域内
     *
     * @param view 点击事件分发的区域
     * @param ev   view调用的点击事件
     * @return true 和 false用于dispatchTouchEvent获取事件拦截的标记
     */
    public boolean isClickEt(View view, MotionEvent ev) {
        // Bounds come from the view's window location and size, and the edges count as outside.
        // For a view at left 100 and width 50, x = 100 and x = 150 are outside while x = 120 is
        // inside. A null view always gives false.
        if (view != null) {
            int[] position = {0, 0};
            view.getLocationInWindow(position);
            int left = position[0];
            int top = position[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(ev.getX() <= left || ev.getX() >= right
                    || ev.getY() <= top || ev.getY() >= bottom);
        }
        return false;
    }
}
