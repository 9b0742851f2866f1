// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth), the one-key sign-in service. No
// carrier gateway is reachable, so the number is not shown; the page is built in code (with the
// app's registered layout laid over it) and, when its sign-in button is pressed with the terms
// ticked, the listener gets code 600000 and a token. Back gives 700000, "switch" gives 700001.
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;

    static final String CODE_SUCCESS = "600000";
    static final String CODE_PAGE_SHOWN = "600001";
    static final String CODE_ENV_OK = "600024";
    static final String CODE_NO_SDK_INFO = "600017";
    static final String CODE_CANCEL = "700000";
    static final String CODE_SWITCH = "700001";

    private static PhoneNumberAuthHelper sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final PnsReporter mReporter = new PnsReporter();
    private TokenResultListener mListener;
    private String mSdkInfo;
    private AuthUIConfig mUiConfig = new AuthUIConfig.Builder().create();
    private AuthRegisterXmlConfig mXmlConfig;
    private Dialog mPage;
    private ProgressBar mLoading;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) sInstance = new PhoneNumberAuthHelper();
        sInstance.mListener = listener;
        return sInstance;
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    public void setAuthSDKInfo(String info) {
        mSdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mUiConfig = config != null ? config : new AuthUIConfig.Builder().create();
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        mXmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        mXmlConfig = null;
    }

    /**
     * Does nothing in this stub; the SDK removes the custom views that were added to the sign-in
     * page.
     */
    public void removeAuthRegisterViewConfig() {
    }

    /** Reports 600024 (sign-in can be offered) once the SDK info has been set. */
    public void checkEnvAvailable(int serviceType) {
        if (mSdkInfo == null || mSdkInfo.isEmpty()) {
            fail(CODE_NO_SDK_INFO, "SDK info not set");
        } else {
            succeed(CODE_ENV_OK, "终端支持认证", null);
        }
    }

    /** Shows the sign-in page. */
    public void getLoginToken(Context context, int timeoutMs) {
        mMain.post(() -> {
            quitLoginPage();
            mPage = buildPage(context);
            mPage.show();
            succeed(CODE_PAGE_SHOWN, "唤起授权页成功", null);
        });
    }

    public void hideLoginLoading() {
        if (mLoading != null) mLoading.setVisibility(View.GONE);
    }

    public void quitLoginPage() {
        if (mPage != null) {
            Dialog page = mPage;
            mPage = null;
            mLoading = null;
            page.setOnCancelListener(null);
            page.dismiss();
        }
    }

    private void succeed(String code, String msg, String token) {
        final TokenResultListener l = mListener;
        // The listener is read when the result is posted, so a later setAuthListener does not
        // redirect a result that is already queued.
        if (l != null) mMain.post(() -> l.onTokenSuccess(TokenRet.toJson(code, msg, token)));
    }

    private void fail(String code, String msg) {
        final TokenResultListener l = mListener;
        if (l != null) mMain.post(() -> l.onTokenFailed(TokenRet.toJson(code, msg, null)));
    }

    private Dialog buildPage(Context context) {
        final AuthUIConfig c = mUiConfig;
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);

        TextView number = text(context, "本机号码", c.numberColor, c.numberSizeDp);
        root.addView(number, at(context, c.numFieldOffsetY, Gravity.TOP));
        TextView slogan = text(context, "认证服务由运营商提供", c.sloganTextColor, c.sloganTextSizeDp);
        root.addView(slogan, at(context, c.sloganOffsetY, Gravity.TOP));

        final CheckBox agree = new CheckBox(context);
        Button login = new Button(context);
        login.setText(c.logBtnText);
        login.setTextColor(c.logBtnTextColor);
        login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, c.logBtnTextSizeDp);
        if (c.logBtnBackgroundDrawable != null) login.setBackground(c.logBtnBackgroundDrawable);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, c.logBtnHeight), Gravity.TOP);
        lp.topMargin = dp(context, c.logBtnOffsetY);
        lp.leftMargin = lp.rightMargin = dp(context, c.logBtnMarginLeftAndRight);
        root.addView(login, lp);
        login.setOnClickListener(v -> {
            if (!agree.isChecked()) {
                Toast.makeText(context, "请先阅读并勾选协议", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mLoading != null) mLoading.setVisibility(View.VISIBLE);
            // The token is a random 32-character hex string, not one that an auth server could
            // exchange for the number as a real SDK token can.
            succeed(CODE_SUCCESS, "获取token成功", UUID.randomUUID().toString().replace("-", ""));
        });

        TextView switchAcc = text(context, c.switchAccText, c.switchAccTextColor, c.switchAccTextSizeDp);
        // Reported through onTokenFailed with 700001; the page stays open until quitLoginPage.
        switchAcc.setOnClickListener(v -> fail(CODE_SWITCH, "用户切换其他登录方式"));
        root.addView(switchAcc, at(context, c.switchOffsetY, Gravity.TOP));

        LinearLayout privacy = new LinearLayout(context);
        privacy.setOrientation(LinearLayout.HORIZONTAL);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        privacy.addView(agree, new LinearLayout.LayoutParams(dp(context, c.checkBoxWidth + 16), dp(context, c.checkBoxHeight + 16)));
        TextView terms = text(context, "", c.privacyBaseColor, c.privacyTextSize);
        terms.setText(privacyText(c));
        privacy.addView(terms, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        FrameLayout.LayoutParams pp = at(context, c.privacyOffsetY, Gravity.TOP);
        pp.leftMargin = pp.rightMargin = dp(context, 24);
        root.addView(privacy, pp);

        if (mXmlConfig != null && mXmlConfig.layoutId != 0) {
            View own = LayoutInflater.from(context).inflate(mXmlConfig.layoutId, root, false);
            // Index 0 puts the app layout beneath the page's own controls, so the stub's button
            // and terms stay on top.
            root.addView(own, 0); // under the page's own controls
            if (mXmlConfig.delegate != null) mXmlConfig.delegate.onViewCreated(own);
        }

        mLoading = new ProgressBar(context);
        mLoading.setVisibility(View.GONE);
        root.addView(mLoading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        dialog.setContentView(root);
        dialog.setCancelable(true);
        // Back clears mPage before reporting 700000, so a later quitLoginPage does not dismiss the
        // page a second time.
        dialog.setOnCancelListener(d -> {
            mPage = null;
            fail(CODE_CANCEL, "用户取消登录");
        });
        return dialog;
    }

    private static CharSequence privacyText(AuthUIConfig c) {
        SpannableStringBuilder sb = new SpannableStringBuilder("登录即同意");
        sb.append(c.vendorPrivacyPrefix).append("本机号码认证服务条款").append(c.vendorPrivacySuffix);
        for (int i = 0; i < c.appPrivacy.length; i++) {
            if (c.appPrivacy[i] == null || c.appPrivacy[i][0] == null) continue;
            // A missing or short connector array falls back to "、"; for example, with only two
            // connectors the third entry is joined by "、".
            String connect = c.privacyConectTexts != null && i < c.privacyConectTexts.length ? c.privacyConectTexts[i] : "、";
            sb.append(connect);
            int start = sb.length();
            sb.append(c.appPrivacy[i][0]);
            sb.setSpan(new ForegroundColorSpan(c.privacyColor), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    private static TextView text(Context context, String s, int color, int sizeDp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private static FrameLayout.LayoutParams at(Context context, int offsetYDp, int gravity) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        lp.topMargin = dp(context, offsetYDp);
        return lp;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
