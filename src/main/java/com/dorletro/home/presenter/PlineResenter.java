/*
 * Drives the p-line screen through a PlaceView. loadData fetches the type-101 survey through an
 * inner PlacePresenter on the same view. saveAppSurvey posts one chosen answer. canBuyCourse asks
 * whether a course of the given type can be bought and hands the view either the purchase path or
 * an empty string. Both requests show a loading dialog and hide it on success or error.
 * checkAppInstalled looks for a package name among the installed packages.
 */
package com.dorletro.home.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dorletro.bean.CanBuyBean;
import com.dorletro.bean.HttpResponseBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.view.PlaceView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * p-line
 */
public class PlineResenter extends SyvaNoPresenter<PlaceView> {
    /**
     * Shares this presenter's view, so question results from loadData go to the same PlaceView.
     */
    private PlacePresenter presenter;

    public PlineResenter(PlaceView view) {
        super(view);
        presenter = new PlacePresenter(view);
    }

    @Override
    public void loadData() {
        presenter.getQuestion(101);
    }

    public void saveAppSurvey(int itemId, int itemOptionId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // One answer per call: the survey item id and the id of the chosen option.
            jsonObject.put("appSurveyItemId", itemId);
            jsonObject.put("appSurveyItemOptionId", itemOptionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "saveAppSurvey..." + response);
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                handleJson(response, true);
                // The raw response is parsed for its status and passed to the view's onSave; the
                // return value of handleJson is not used.
                HttpResponseBean httpResponseBean = GsonInstance.getGson().fromJson(response, HttpResponseBean.class);
                view.onSave(httpResponseBean.isStatus());
            }

            @Override
            public void onError(int code) {
                if (view != null)
                    view.cancelLoadingDialog();
            }
        }, Api.save_register, jsonObject.toString(), this);
    }

    /**
     * 可以购买课程
     */
    public void canBuyCourse(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("plineType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null)
            view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "canBuyCourse..." + response);
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                handleJson(response, true);
                CanBuyBean canBuyBean = GsonInstance.getGson().fromJson(response, CanBuyBean.class);
                // The path is passed only when both the status and the buy flag are true; for
                // example status true with buy false gives the view "".
                if (canBuyBean.getStatus() && canBuyBean.getData().getBuy()) {
                    view.buyAbility(canBuyBean.getData().getBuyPath());
                } else {
                    view.buyAbility("");
                }
            }

            @Override
            public void onError(int code) {
                if (view != null)
                    view.cancelLoadingDialog();
            }
        }, Api.can_buy_course, jsonObject.toString(), this);
    }

    /**
     * A null or empty package name returns false at once. Otherwise the installed packages are
     * scanned one by one for an exact packageName match.
     */
    public boolean checkAppInstalled(Context context, String appPackageName) {
        String pkg = appPackageName;
        if (pkg == null || pkg.isEmpty()) {
            return false;
        }

        PackageInfo packageInfo;
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null && !pinfo.isEmpty()) {
            for (int i = 0; i < pinfo.size(); i++) {
                packageInfo = pinfo.get(i);
                if (pkg.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
