/*
 * Hosts a payment web page and exposes four JavaScript bridges to it: PayUtil starts a WeChat or
 * Alipay payment, WechatUtil opens a WeChat mini program, ToastUtil shows a centred toast and
 * Container closes the page. A payment request from the page is parsed into a parameter map, given
 * user credentials by addCheckParameter and handed to PayUtils. The outcome is remembered in
 * isPaySuccess and sent back to the page as payResult(orderId, code). Back presses walk the web
 * history until a payment has succeeded, then finish with that flag as the activity result,
 * sometimes after a dialog.
 */
package com.dorletro.pay;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.MainActivity;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.common.WebViewActivity;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.ChoosePaymentWind;
import com.dorletro.dialog.NewForceDialog;
import com.dorletro.wxapi.RedirectWechatUtil;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付，跳转小程序
 */
public class WebViewPayUtilActivity extends WebViewActivity {
    //javascript interface name: PayUtil
    //调用方法：javascript:PayUtil.pay()
    private String mOrderId = "";
    /**
     * Set only by the PayUtils callbacks; it decides whether back presses leave the page and is
     * returned to the caller under the extra isPaySuccess.
     */
    private boolean isPaySuccess = false;
    /**
     * Both this and plineType are read from the launching intent in initData; only isNewForce true
     * together with plineType 1 makes the exit path show NewForceDialog first.
     */
    private boolean isNewForce = false;
    private int plineType = -1;//-1:未知
    private boolean hasJump2Wechat = false;//跳转微信后，回到页面时进入首页

    /**
     * Registers each bridge object on the WebView; page scripts reach it by the name given as the
     * second argument, e.g. PayUtil.pay(json).
     */
    @Override
    protected void insertJsInterface() {
        pay();
        redirectMiniProgram();
        initToast();
        initH5Finished();
    }

    @Override
    public void initData() {
        super.initData();
        // The defaults false and -1 never match the isNewForce && plineType == 1 check in
        // onBackPressed, so a caller that omits the extras gets no dialog.
        isNewForce = getIntent().getBooleanExtra("isNewForce", false);
        plineType = getIntent().getIntExtra("plineType", -1);
    }

    /**
     * H5完成，返回上一级
     */
    private void initH5Finished() {
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onFinished() {
                // A JS bridge call does not run on the UI thread. Back handling is posted to the
                // UI thread, where it reaches the WebView.
                runOnUiThread(() -> onBackPressed());
            }
        }, "Container");
    }

    /**
     * 微信小程序
     */
    public void redirectMiniProgram() {
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void redirect(String json) {
                LogUtils.i("WechatUtil.redirect: " + json);
                // Set before parsing, so even a malformed payload makes the next onResume go to
                // the main screen.
                hasJump2Wechat = true;//返回时跳去首页
                try {
                    // Expects {"appId": ..., "appPath": ...}; getString throws JSONException if
                    // either key is missing, and then no redirect is attempted.
                    JSONObject object = new JSONObject(json);
                    String appId = object.getString("appId");
                    String appPath = object.getString("appPath");
                    RedirectWechatUtil instance = RedirectWechatUtil.getInstance();
                    // The helper is a shared instance, so it is pointed at this activity before
                    // each redirect.
                    instance.initContext(WebViewPayUtilActivity.this);
                    instance.redirect2Mimiprogram(appId, appPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "WechatUtil");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // True only on the first resume after a mini-program redirect, i.e. when the user comes
        // back from WeChat; the flag is cleared first so this fires once.
        if (hasJump2Wechat) {
            hasJump2Wechat = false;
            go2Main();
        }
    }

    private void go2Main() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 支付
     */
    public void pay() {
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void pay(String json) {
                //{"OrderId", "PayAmount", "Describe", "PayType"}，PayType：102微信，103支付宝
                LogUtils.i("PayUtil.pay: " + json);
                HashMap<String, Object> map = new HashMap<>();
                ChoosePaymentWind.PaymentType paymentType = ChoosePaymentWind.PaymentType.ali;
                try {
                    JSONObject object = new JSONObject(json);
                    // The casts need OrderId and PayType to be JSON strings.
                    mOrderId = (String) object.get("OrderId");
                    map.put("OrderId", mOrderId);
                    map.put("PayAmount", object.get("PayAmount"));
                    map.put("Describe", object.get("Describe"));
                    addCheckParameter(map);
                    String payType = (String) object.get("PayType");
                    // Maps the page's PayType to a channel: "102" selects WeChat and "103" Alipay;
                    // any other value reports code 3 to the page and starts no payment.
                    if ("102".equals(payType)) {
                        paymentType = ChoosePaymentWind.PaymentType.wx;
                    } else if ("103".equals(payType)) {
                        paymentType = ChoosePaymentWind.PaymentType.ali;
                    } else {
                        payCallBack(3);//不支持
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each callback records the outcome in isPaySuccess and tells the page a result
                // code: 1 success, 0 failure, 2 cancel.
                PayUtils.getInstance().pay(WebViewPayUtilActivity.this, paymentType, map, new PayUtils.PayResultCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        isPaySuccess = true;
                        payCallBack(1);
                    }

                    @Override
                    public void onFailed(String msg) {
                        LogUtils.e("pay", "onRegisterStatusFailed");
                        isPaySuccess = false;
                        payCallBack(0);
                    }

                    @Override
                    public void onCanceled() {
                        isPaySuccess = false;
                        LogUtils.e("pay", "onCanceled");
                        payCallBack(2);
                    }
                });
            }
        }, "PayUtil");
    }

    /**
     * 回调H5
     */
    public void payCallBack(int resultCode) {
        // Posted to the UI thread because this is also reached from JS bridge threads, and the
        // WebView must be driven from the UI thread.
        runOnUiThread(() -> {
            // Example: order id "12345" gives javascript:payResult(12345,1), while "A-7" gives
            // javascript:payResult("A-7",1).
            String url = "javascript:payResult(" + toJsArgument(mOrderId) + "," + resultCode + ")";//调用JS中的payResult方法
            webView.loadUrl(url);
            VdsAgent.loadUrl((View) webView, url);
        });
    }

    private static String toJsArgument(String value) {
        // Plain integer or decimal strings such as "-3.5" are inlined as JS numbers. Everything
        // else goes through JSONObject.quote, which wraps it in quotes and escapes quotes and
        // backslashes, so the id stays one string argument.
        if (value != null && value.matches("-?\\d+(\\.\\d+)?")) {
            return value;
        }
        return JSONObject.quote(value);
    }

    /**
     * 提示
     */
    public void initToast() {
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void show(String msg) {
                LogUtils.i(msg);
                ToastUtils.getInstance().showInCenter(msg);
            }
        }, "ToastUtil");
    }

    /**
     * 添加验证参数
     */
    public Map<String, Object> addCheckParameter(@NonNull Map<String, Object> parameter) {
        // Mutates and returns the given map. Token starts as the user id, or empty if there is
        // none, and is blanked again below when the isLogin flag in the "user" preferences is
        // false.
        String id = UserInstance.getUser().getUserId();
        parameter.put("Token", TextUtils.isEmpty(id) ? "" : id);
        int deputyId = UserInstance.getUser().getDeputyId();
        // -1 marks an absent DeputyId, Language or TimeZone, so those keys are left out rather
        // than sent as -1.
        if (deputyId != -1)
            parameter.put("DeputyId", deputyId);

        int languageType = UserInstance.getUser().getLanguageType();
        if (languageType != -1)
            parameter.put("Language", languageType);

        double zone = UserInstance.getUser().getTimeZoneValue();
        if (zone != -1)
            parameter.put("TimeZone", zone);

        String deputyToken = UserInstance.getUser().getDeputyToken();
        if (!TextUtils.isEmpty(deputyToken))
            parameter.put("DeputyToken", deputyToken);

        parameter.put("PlatformType", Api.PLATFORM_TYPE);
        //登录状态
        if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
            parameter.put("Token", "");
        }

        return parameter;
    }

    @Override
    public void onBackPressed() {
        needReturn = isPaySuccess;
        // Before a successful payment, back moves through the web history while there is any.
        // After success, or once no history is left, the page exits.
        if (!needReturn && webView.canGoBack()) {
            webView.goBack();
        } else {
            // Both dialog buttons end in onExit; go2Ttn first posts
            // MainSwitchEvent("dailyReadBtn") over EventBus.
            if (isNewForce && plineType == 1) {
                new NewForceDialog.Builder(this).listener(new NewForceDialog.Listener() {
                    @Override
                    public void onClose() {
                        onExit();
                    }

                    @Override
                    public void go2Ttn() {
                        EventBus.getDefault().post(new MainSwitchEvent("dailyReadBtn"));
                        onExit();
                    }
                }).create().show();
            } else
                onExit();
        }
    }

    private void onExit() {
        Intent intent = new Intent();
        intent.putExtra("isPaySuccess", isPaySuccess);
        // -1 is Activity.RESULT_OK; the caller reads isPaySuccess from the extras to tell a paid
        // exit from a plain one.
        setResult(-1, intent);
        finish();
    }
}
