/*
 * Checks for an app update. loadData posts a body holding only the check parameters to
 * Api.version_info and compares the installed version name with the server's version through
 * Util.checkVersion. The result and the download URL then go to the view, with no loading
 * indicator shown.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.AppUpdateBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.SettingView;
import com.dorletro.utils.Util;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONObject;

public class SettingPresenter extends SyvaNoPresenter<SettingView> {

    public SettingPresenter(SettingView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getVersionInfo();
    }

    public void getVersionInfo() {
        JSONObject body = new JSONObject();
        addCheckParams(body);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("AppVersionCheckPresenter", "getVersionInfo..." + result);

                // A failed check comes without data; like an error, it leaves the screen as it is.
                AppUpdateBean.DataBean data = GsonInstance.getGson().fromJson(result, AppUpdateBean.class).getData();
                if (data == null) return;
                // Util.checkVersion gets the installed version first and the server version
                // second; its boolean and getClientUrl go to versionInfo together.
                boolean isNeedUpdate = Util.checkVersion(AppUtils.getAppVersionName(), data.getAppVersion());
                if (view != null) {
                    view.versionInfo(isNeedUpdate, data.getClientUrl());
                }
            }

            @Override
            public void onError(int code) {

            }
        }, Api.version_info, body.toString(), this);
    }
}
