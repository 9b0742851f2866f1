/*
 * Holds two independent helpers. checkAppInstalled tests whether a package is installed on the
 * device. canBuyCourse asks the server whether a course for plineType can be bought and passes the
 * purchase path to the view. loadData does nothing, so the owning screen calls both methods
 * directly.
 */
package com.dorletro.home.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorletro.bean.CanBuyBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.view.DownloadLikeAbcView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadLikeAbcPresenter extends SyvaNoPresenter<DownloadLikeAbcView> {
    public DownLoadLikeAbcPresenter(DownloadLikeAbcView downloadLikeAbcView) {
        super(downloadLikeAbcView);
    }

    /*
     * 判断应用是否已经安装
     *
     * @param context
     *            上下文
     * @param pkgName
     *            进行校验的应用包名
     * @return true：已安装 false：未安装
     */
    public boolean checkAppInstalled(Context context, String pkgName) {
        // A null or empty package name is reported as not installed without querying the package
        // manager.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 fetch basic info for every installed package the app can see, and the loop
        // compares names exactly, so the cost grows with the number of installed apps.
        List<PackageInfo> info = packageManager.getInstalledPackages(0);
        if (info == null || info.isEmpty()) {
            return false;
        }
        for (int i = 0; i < info.size(); i++) {
            if (pkgName.equals(info.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    public void canBuyCourse(int plineType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("plineType", plineType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "canBuyCourse..." + result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                handleJson(result, true);
                CanBuyBean bean = GsonInstance.getGson().fromJson(result, CanBuyBean.class);
                // On success the view always gets a call: the buy path when both status and the
                // buy flag are true, and an empty string in every other case, so an empty string
                // stands for not buyable.
                if (bean.getStatus() && bean.getData().getBuy()) {
                    view.buyJuniorAbility(bean.getData().getBuyPath());
                } else {
                    view.buyJuniorAbility("");
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                // A failed request only closes the dialog; buyJuniorAbility is not called, so the
                // view gets no answer.
                view.cancelLoadingDialog();
            }
        }, Api.can_buy_course, jsonObject.toString(), this);
    }

    @Override
    public void loadData() {

    }
}
