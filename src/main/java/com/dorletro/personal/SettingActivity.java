/*
 * Drives a settings screen: it shows the app version and an update badge, and shows or hides the
 * proxy sign-in and account-cancel entries depending on the current user. It opens policy pages,
 * notice settings and account cancellation, and signs the user out after a confirmation. initData
 * fills the views and calls presenter.loadData(); the SettingView callback versionInfo stores the
 * update flag and download URL that the check-version click reads. The eye-protection switch and
 * seek bar share the "setting" preferences keys eyeIsOpen and eyeProgress: the switch starts or
 * stops EyeService with a tint colour, and the bar posts EyeColorEvent tints.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.common.eye.EyeColorEvent;
import com.dorletro.common.eye.EyeService;
import com.dorletro.common.logincheck.InLoginEvent;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.presenter.SettingPresenter;
import com.dorletro.personal.view.SettingView;
import com.dorletro.utils.Util;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.weight.UnicodeTextView;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends SyvaNoActivity<SettingPresenter> implements SettingView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.versionNameTv)
    UnicodeTextView versionNameTv;
    @BindView(R.id.switchBtn)
    Switch switchBtn;
    @BindView(R.id.needUpdateTv)
    UnicodeTextView needUpdateTv;
    @BindView(R.id.proxyTv)
    UnicodeTextView proxyTv;
    @BindView(R.id.cancelTv)
    UnicodeTextView cancelTv;
    @BindView(R.id.protocolTv)
    UnicodeTextView protocolTv;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.proxyLayout)
    RelativeLayout proxyLayout;
    @BindView(R.id.cancelLayout)
    ViewGroup cancelLayout;

    /**
     * Holds the last value passed to versionInfo; until then it is false, so the check-version
     * click reports that the app is current.
     */
    private boolean needUpdate;
    /**
     * Empty until versionInfo supplies a value; an empty or null URL fails the isEmpty check in
     * onClick and shows the address-error toast.
     */
    private String clientUrl = "";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    public SettingPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.setting);
        titleTv.setBackgroundResource(R.color.white);
        return new SettingPresenter(this);
    }

    @Override
    public void initData() {
        versionNameTv.setText(AppUtils.getAppVersionName());
        // The proxy entry shows when the user is already a proxy or the user type shares a bit
        // with the mask in isShowProxy; the cancel-account entry is hidden for proxy users.
        if (isShowProxy() || isProxy()) {
            proxyLayout.setVisibility(View.VISIBLE);
        } else {
            proxyLayout.setVisibility(View.GONE);
        }
        cancelLayout.setVisibility(isProxy() ? View.GONE : View.VISIBLE);
        presenter.loadData();
        // Restores the eye settings from "setting" preferences, defaulting to off with progress
        // 50; the bar is shown and enabled only when the mode is on.
        boolean open = SPUtils.getInstance("setting").getBoolean("eyeIsOpen", false);
        switchBtn.setChecked(open);
        seekBar.setVisibility(open ? View.VISIBLE : View.GONE);
        seekBar.setEnabled(open);
        int progress = SPUtils.getInstance("setting").getInt("eyeProgress", 50);
        seekBar.setProgress(progress);
    }

    private void switchStudent() {
    }

    private boolean isProxy() {
        return UserInstance.getUser().isProxy();
    }

    private boolean isShowProxy() {
        int type = UserInstance.getUser().getUserType();
        // True when the type shares any set bit with the mask; type 0 gives false.
        return (type & 0x35b1) > 0;
    }

    @Override
    public void initEvent() {
        // A toggle starts or stops the service and saves the state through onEyeSwitchChange, then
        // shows and enables the bar only while the mode is on.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onEyeSwitchChange(isChecked);
                seekBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                seekBar.setEnabled(isChecked);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha 51 (0x33), red and green match the colour built in
                // setEyeProtectionModeEnable; blue falls as progress rises: 0 gives 255, 50 gives
                // 255 - 12750/100 = 128 with integer division, and 100 gives 0. fromUser is
                // ignored, and the progress is not saved here.
                EventBus.getDefault().post(new EyeColorEvent(51, 250, 249, 255 - progress * 255 / 100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * One handler serves all these ids; agreementDetailsTv falls into the same case as protocolTv.
     */
    @OnClick({R.id.protocolTv, R.id.userProtocolTv, R.id.checkVersionTv, R.id.noticeSetTv, R.id.signOutBtn, R.id.agreementDetailsTv, R.id.childrenProtocolTv, R.id.proxyTv, R.id.cancelTv})
    public void onClick(View view) {
        switch (view.getId()) {
            //checkVersionTv 检查版本
            case R.id.checkVersionTv:
                // The download URL is opened in an external viewer only when an update is flagged
                // and the URL is non-empty and starts with "http"; otherwise a toast explains why.
                if (needUpdate) {
                    if (!TextUtils.isEmpty(clientUrl) && (clientUrl.startsWith("http") || clientUrl.startsWith("https"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clientUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        showToast("应用下载地址异常");
                    }
                } else {
                    showToast(R.string.curr_is_latest_version);
                }
                break;
            //noticeSetTv 消息设置
            case R.id.noticeSetTv:
                startActivity(new Intent(SettingActivity.this, NoticeSettingActivity.class));
                break;
            // protocolTv 用户隐私保护政策
            case R.id.protocolTv:
            case R.id.agreementDetailsTv:
                showProtocol(Api.profile_agreement, "用户隐私保护政策", true);
                break;
            // userProtocolTv 用户协议
            case R.id.userProtocolTv:
                showProtocol(Api.profile_user_agreement, "用户协议", false);
                break;
            case R.id.childrenProtocolTv:
                showProtocol(Api.children_privacy_policy, "儿童隐私政策说明", false);
                break;
            case R.id.proxyTv:
                signInProxy();
                break;
            // signOutBtn 退出当前用户
            case R.id.signOutBtn:
                signOut();
                break;
            case R.id.cancelTv:
                startActivity(new Intent(SettingActivity.this, AccountCancelRuleActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Opens WebViewDialogActivity with url, title and showCancel extras and slides it in from the
     * bottom; of the callers here, only the privacy policy passes showCancel as true.
     */
    private void showProtocol(String url, String title, boolean showCancel) {
        Intent intent = new Intent(SettingActivity.this, WebViewDialogActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showCancel", showCancel);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    private void signInProxy() {
        // onActivityResult here acts only on REQUEST_OVERLAY_PERMISSION, so the result of this
        // request goes straight to super.
        startActivityForResult(new Intent(this, ProxySignInActivity.class), 14);
    }

    private void signOut() {
        final PromptDialog dialog = new PromptDialog();
        dialog.create(this, R.string.system_reminder, R.string.sign_out_tips, R.string.think_again, R.string.ok);
        // The dialog is dismissed whichever button is pressed. On confirm, the steps run in order:
        // release the login through the presenter, clear the "pop_up_info" preferences, close all
        // activities, restart MainActivity as a new task with CLEAR_TOP, then post InLoginEvent.
        dialog.setOnClickListener(cancel -> {
            dialog.cancel();
            if (cancel) {
                return;
            }
            presenter.loginInfoRelease();
            SPUtils.getInstance("pop_up_info").clear();
            Util.closeAllActivity();
            Intent intent = new Intent(SettingActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            EventBus.getDefault().post(new InLoginEvent());
        });
    }

    @Override
    public void versionInfo(boolean needUpdate, String clientUrl) {
        // Stores the values read by the checkVersionTv click, and shows the update badge only when
        // an update is needed.
        this.needUpdate = needUpdate;
        this.clientUrl = clientUrl;
        needUpdateTv.setVisibility(needUpdate ? View.VISIBLE : View.GONE);
    }

    private void onEyeSwitchChange(boolean isChecked) {
        // Uses the same blue formula as the seek bar, and saves progress together with the switch
        // state so that initData can restore both.
        int progress = seekBar.getProgress();
        setEyeProtectionModeEnable(isChecked, 255 - progress * 255 / 100);
        SPUtils.getInstance("setting").put("eyeIsOpen", isChecked);
        SPUtils.getInstance("setting").put("eyeProgress", progress);
    }

    /**
     * Request code for the overlay-permission screen; onActivityResult matches it to retry
     * enabling the mode.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 105;

    /**
     * 是否开启护眼模式
     */
    public void setEyeProtectionModeEnable(boolean enable, @IntRange(from = 0, to = 255) int blue) {
        // On Android 6.0 and above without overlay permission, enabling only opens the system
        // permission screen and does not start the service. Any exception is logged and swallowed,
        // so the switch can show on while no service is running.
        try {
            int color = Color.argb(0x33, 250, 249, blue);
            if (enable) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    // 没有悬浮窗权限时先申请
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
                } else {
                    // 已有悬浮窗权限或 6.0 以下直接开启服务
                    Intent intent = new Intent(this, EyeService.class);
                    intent.putExtra("color", color);
                    startService(intent);
                }
            } else {//关闭护眼模式直接关闭服务即可
                stopService(new Intent(this, EyeService.class));
            }
        } catch (Exception e) {
            Log.e(TAG, "err：" + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dragging the bar does not save its position, so the progress is stored here when leaving
        // by the back key.
        SPUtils.getInstance("setting").put("eyeProgress", seekBar.getProgress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is ignored; the permission is checked again directly, and the service starts
        // only if it was granted and the switch is still on.
        if (requestCode == REQUEST_OVERLAY_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Settings.canDrawOverlays(this) && switchBtn.isChecked()) {
            onEyeSwitchChange(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
