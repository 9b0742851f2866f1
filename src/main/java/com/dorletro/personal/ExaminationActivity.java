/*
 * Shows the level-test intro screen for one test type and, when the start button is tapped, opens
 * the test URL in WebViewActivity. initData reads the "type" and "url" extras set by the launching
 * screen. The type picks the tips text here and later the "needReturn" flag passed to the web
 * page. The start click runs checkPermissionStatus first, which returns true only when both
 * microphone and storage permissions are granted. Otherwise it shows a prompt, and the user has to
 * tap start again after granting.
 */
package com.dorletro.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.WebViewActivity;
import com.dorletro.dialog.PromptDialog;
import com.syvaNo.util.PermissionsUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeTextView;

public class ExaminationActivity extends SyvaNoActivity {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.tipsTv1)
    UnicodeTextView tipsTv1;

    /**
     * URL of the test page, copied from the "url" extra and handed unchanged to jumpUrl.
     */
    private String gradingUrl;

    /**
     * Test type from the "type" extra. initData and jumpUrl switch on it, so it has to be set, as
     * ExaminationTypeActivity does with "adult" or "junior".
     */
    private String type;

    @Override
    public SyvaNoPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.level_test);
        // No presenter, since this screen does no loading of its own.
        return null;
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        // Any other type value leaves the layout's default tips text.
        switch (type) {
            case "adult":
                tipsTv1.setText(R.string.test_tips4);
                break;
            case "junior":
                tipsTv1.setText(R.string.test_tips5);
                break;
        }
        gradingUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void initEvent() {
        findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //进行评测跳转
                if (!checkPermissionStatus()) {
                    // The click is consumed without navigating, because checkPermissionStatus has
                    // already shown the prompt.
                    return;
                }
                jumpUrl(gradingUrl);
            }
        });

    }

    public boolean checkPermissionStatus() {
        boolean recordIsOpen = PermissionsUtil.isOpen(Manifest.permission.RECORD_AUDIO, this);
        boolean storageIsOpen = PermissionsUtil.isOpen(Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
        if (recordIsOpen && storageIsOpen) {
            return true;
        }
        PromptDialog promptDialog = new PromptDialog();
        // The left button is the cancel choice and the right button the confirm choice.
        promptDialog.create(this, "允许“立刻说”使用您的麦克风和存储权限？",
                "使用您的麦克风和存储权限，方便录制和存储录音用于水平测验", "取消",
                "确定");
        promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
            @Override
            public void onClick(boolean isLeft) {
                // Only the right (confirm) button requests permissions, but both buttons dismiss
                // the dialog.
                if (!isLeft) {
                    requestPermission();
                }
                promptDialog.cancel();
            }

            // Queues only the permissions still missing, with request code 101 for audio and 102
            // for storage, then asks for them in one open call.
            private void requestPermission() {
                PermissionsUtil useing = PermissionsUtil.getInstance();
                if (!recordIsOpen) {
                    useing.addPermission(
                            Manifest.permission.RECORD_AUDIO, 101);
                }
                if (!storageIsOpen) {
                    useing.addPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, 102);
                }
                PermissionsUtil.getInstance().setOpenResultCallback(new PermissionsUtil.OpenResultCallback() {
                    @Override
                    public void onFail(String permission) {
                        // A refusal only shows a toast, and the test is not started automatically
                        // after either outcome.
                        ToastUtils.getInstance().showInCenter("授权取消");
                    }

                    @Override
                    public void onSuccess(String permission) {

                    }
                }).open(ExaminationActivity.this);
            }
        });
        // Returns false here even if the user goes on to grant, because the request finishes
        // later.
        return false;
    }

    public void jumpUrl(String s) {
        Intent intent = new Intent(ExaminationActivity.this, WebViewActivity.class);
        intent.putExtra("url", s);
        intent.putExtra("title", getString(R.string.level_test));
        intent.putExtra("isWebpack", true);
        // Adult tests get needReturn false and junior tests true; any other type adds no
        // needReturn extra.
        switch (type) {
            case "adult":
                intent.putExtra("needReturn", false);
                break;
            case "junior":
                intent.putExtra("needReturn", true);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_examination;
    }
}
