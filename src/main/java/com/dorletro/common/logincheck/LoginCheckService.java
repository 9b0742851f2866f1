/*
 * Runs a background timer that every ten minutes posts the current user's session details to the
 * sign-state endpoint, and ends the session locally when the server reports it invalid.
 * onStartCommand starts a single Timer. Each tick builds a parameter map from UserInstance and the
 * stored isLogin flag. On a false Rstatus, the response callback posts OutLoginEvent and stops the
 * service. An InLoginEvent also stops it on purpose. isSelfDestory records whether the stop was
 * intentional, so onDestroy posts RestartCheckEvent only when the service ended some other way.
 */
package com.dorletro.common.logincheck;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.common.UserBean;
import com.dorletro.constant.Api;
import com.dorletro.constant.ErrorMsg;
import com.dorletro.constant.UserInstance;
import com.dorletro.utils.DeviceUtils;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆验证 周期10分钟
 */
public class LoginCheckService extends Service {
    private static String TAG = "LoginCheckService";
    private Timer mTimer;
    private boolean isSelfDestory = false;
    /**
     * 600,000 ms: the first check waits ten minutes and later checks repeat at the same interval.
     */
    private int mDelayTime = 10 * 60 * 1000;
    private int mIntervalTime = mDelayTime;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once in onCreate rather than per start, matching the single unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        loop2CheckLogin();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InLoginEvent bean) {
        LogUtils.i(TAG, "login out or reset password");
        isSelfDestory = true;
        if (null != mTimer) {
            mTimer.cancel();
        }
        stopSelf();
    }


    public void loop2CheckLogin() {
        LogUtils.i(TAG, "loop2CheckLogin mTimer=" + mTimer);
        // A non-null timer means checking is already scheduled, so repeated start commands never
        // add a second timer.
        if (null != mTimer) return;
        mTimer = new Timer();
        mTimer.schedule(new LoopTimerTask(), mDelayTime, mIntervalTime);
    }


    public class LoopTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's own thread, not the main thread.
            UserBean user = UserInstance.getUser();
            String androidId = DeviceUtils.getAndroidId(LoginCheckService.this);
            HashMap<String, Object> map = new HashMap<>();
            map.put("UniqueId", androidId);
            map.put("IsLogin", true);

            map.put("UserType", user.getUserType());
            map.put("UserId", user.getUserId());

            map.put("PlatformType", Api.PLATFORM_TYPE);

            String userId = UserInstance.getUser().getUserId();
            if (TextUtils.isEmpty(userId)) {
                userId = "";
            }
            map.put("Token", userId);

            int deputyId = UserInstance.getUser().getDeputyId();
            // DeputyId defaults to -1 in UserInstance.init, and -1 values here are left out of the
            // request.
            if (deputyId != -1) {
                map.put("DeputyId", deputyId);
            }
            int languageType = UserInstance.getUser().getLanguageType();
            if (languageType != -1) {
                map.put("Language", languageType);
            }

            double timeZoneValue = UserInstance.getUser().getTimeZoneValue();
            if (timeZoneValue != -1) {
                map.put("TimeZone", timeZoneValue);
            }

            String deputyToken = UserInstance.getUser().getDeputyToken();
            if (!TextUtils.isEmpty(deputyToken)) {
                map.put("DeputyToken", deputyToken);
            }
            // 未登录计时器也会运行, 标志位设置为false
            boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
            // The timer also runs while logged out; blanking Token then overrides the user id put
            // above.
            if (!isLogin) {
                map.put("Token", "");
            }
            RequestUtils.doPost(new IRequestCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.i(TAG, "multidevice login check result = " + result);
                    JSONObject object;
                    try {
                        // Concatenating with "" turns a null result into the text null, which
                        // fails to parse and ends in the catch block.
                        object = new JSONObject("" + result);
                        boolean rstatus = false;
                        if (object.has("Rstatus") && !object.isNull("Rstatus")) {
                            rstatus = object.getBoolean("Rstatus");
                        }
                        int rcode = 0;
                        if (object.has("Rcode") && !object.isNull("Rcode")) {
                            rcode = object.getInt("Rcode");
                        }
                        String rmsg = "";
                        if (object.has("Rmsg") && !object.isNull("Rmsg")) {
                            rmsg = object.getString("Rmsg");
                        }
                        // A missing or JSON-null Rstatus stays false and so counts as a failed
                        // check. For example, Rstatus false, Rcode 1001 and Rmsg null give the
                        // message ErrorMsg.getMsg(1001), while a non-empty Rmsg other than the
                        // text null is used as is.
                        if (!rstatus) {
                            String msg;
                            if (TextUtils.isEmpty(rmsg) || "null".equals(rmsg)) {
                                msg = ErrorMsg.getMsg(rcode);
                            } else {
                                msg = rmsg;
                            }
                            EventBus.getDefault().post(new OutLoginEvent(rcode, msg));
                            // Marked intentional before stopSelf so onDestroy does not request a
                            // restart; onDestroy also cancels the timer.
                            isSelfDestory = true;
                            stopSelf();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // Network errors are only logged; the timer keeps running and tries again at
                    // the next interval.
                    LogUtils.e(TAG, "error code:" + errorCode);
                }
            }, Api.verify_sign_state, map, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A stop that did not come from this service's own logic asks listeners, through
        // RestartCheckEvent, to start it again.
        if (!isSelfDestory) {
            LogUtils.i(TAG, "destory by system restart it");
            EventBus.getDefault().post(new RestartCheckEvent());
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        Runtime.getRuntime().gc();
    }
}
