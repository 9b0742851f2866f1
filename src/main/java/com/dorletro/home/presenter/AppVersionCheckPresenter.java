/*
 * Checks the installed app version against the server and decides whether to show an update
 * dialog. checkVersionInfo posts to the version endpoint, and its callback compares versions and
 * asks canShow whether to prompt. It then either shows UpdateAppDialog or hands control to the
 * subclass through onNext(false). Closing the dialog, or a bad download URL, calls onNext(true).
 * canShow and the success callback share the "update_notes" preferences store, which holds the
 * prompt count, the last prompt date and the newest seen version. onDestroy dismisses any dialog
 * still open.
 */
package com.dorletro.home.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorletro.bean.AppUpdateBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.dorletro.dialog.UpdateAppDialog;
import com.dorletro.utils.Util;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;

import org.json.JSONObject;

/**
 * @desc:升级检查的基类
 */
public abstract class AppVersionCheckPresenter<T extends SyvaNoView> extends SyvaNoPresenter<T> {

    /**
     * Kept so that onClose and onDestroy can dismiss it, and replaced each time a dialog is shown.
     */
    private UpdateAppDialog updateDialog;

    public AppVersionCheckPresenter(T view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    /**
     * The body holds only what addCheckParams adds. A parse exception, a request error or a
     * refusal from canShow all end in onNext(false).
     */
    public void checkVersionInfo() {
        final JSONObject object = new JSONObject();
        addCheckParams(object);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("AppVersionCheckPresenter", "getVersionInfo..." + result);
                try {
                    AppUpdateBean appUpdateBean = GsonInstance.getGson().fromJson(result, AppUpdateBean.class);
                    AppUpdateBean.DataBean dataBean = appUpdateBean.getData();
                    //先比较当前版本是否过低
                    boolean isLow = Util.checkVersion(AppUtils.getAppVersionName(), dataBean.getAppVersion());
                    boolean isBugVersion = false;
                    if (!TextUtils.isEmpty(dataBean.getAppBugVersions())) {
                        isBugVersion = Util.checkVersion(AppUtils.getAppVersionName(), dataBean.getAppBugVersions());
                    }

                    if (canShow(isLow, dataBean.getAppVersion(), dataBean.getAppIsUpdate(), isBugVersion)) {
                        // The dialog is forced when the server flag is "true" or the bug-version
                        // check matched. This mirrors the cases where canShow skips its daily and
                        // count limits.
                        showUpdateDialog(dataBean.getClientUrl(), dataBean.getUpdateContent(), "true".equals(dataBean.getAppIsUpdate()) || isBugVersion);
                        //记录日期
                        SPUtils.getInstance("update_notes").put("LATEST_DATE", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onNext(false);
            }

            @Override
            public void onError(int code) {
                onNext(false);
            }

        }, Api.version_info, object.toString(), this);
    }

    private void showUpdateDialog(final String clientUrl, String tip, boolean isForce) {
        if (view == null) return;
        updateDialog = new UpdateAppDialog.Builder(view.getContext()).needForceUpdate(isForce).showUpdateContent(tip).show();
        updateDialog.setOnClickListener(new UpdateAppDialog.IOnClickListener() {
            @Override
            public void onClose() {
                updateDialog.dismiss();
                onNext(true);
            }

            @Override
            public void onUpdate() {
                // Only http(s) URLs are opened, through a VIEW intent. On that path onNext is not
                // called, so the flow waits on the browser.
                if (!TextUtils.isEmpty(clientUrl) && (clientUrl.startsWith("http") || clientUrl.startsWith("https"))) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(clientUrl);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } else {
                    view.showToast("应用下载地址异常");
                    onNext(true);
                }
            }
        });
    }

    /**
     * Worked cases: if the version is not low, it returns false. If the update is forced or a bug
     * version, it returns true without touching storage. Otherwise a new server version clears the
     * store, resetting date and count. A prompt already shown today returns false. Counts 0, 1 and
     * 2 return true and increment, and the fourth time returns false. This gives at most three
     * optional prompts per version, and at most one per day.
     */
    public boolean canShow(boolean isLow, String version, String isUpdate, boolean isBug) {
        //bug版本和强制版本都直接更新，不走一下流程；
        if (!isLow) {
            return false;
        }
        if ("true".equals(isUpdate) || isBug) {
            return true;
        }

        SPUtils spUtils = SPUtils.getInstance("update_notes");
        String actually_new_version = spUtils.getString("NEW_VERSION", "1.0.0");
        //如果新版本变了，清除数据，重新记录；
        if (!actually_new_version.equals(version)) {
            spUtils.clear();
            spUtils.put("NEW_VERSION", version);
        }
        //检查升级日期是否跟当前日期相同；
        String latestDate = spUtils.getString("LATEST_DATE", "");
        String nowDate = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        if (!TextUtils.isEmpty(latestDate) && latestDate.equals(nowDate)) {
            return false;
        }

        int count = spUtils.getInt("PROMPT_COUNT", 0);
        //不是强更，则有机会再提示3次之后就不提示了
        if (count < 3) {
            spUtils.put("PROMPT_COUNT", count + 1);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Subclass continuation. isClosed is true after the dialog was closed or the URL was unusable,
     * and false when no dialog was shown.
     */
    protected abstract void onNext(boolean isClosed);

}
