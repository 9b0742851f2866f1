/*
 * Loads the country list for a country picker: loadData posts a JSON body with PlatformType 32768
 * to Api.get_contries and shows a loading animation meanwhile. A non-empty Rdata list goes to
 * onConutriesGet. A failed, empty or null-parsed reply shows the no_country empty tip instead, and
 * so does a request error.
 */
package com.dorletro.home.presenter;

import com.dorletro.R;
import com.dorletro.bean.Countries;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.home.view.CountrySelectView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CountrySelectPresenter extends SyvaNoPresenter<CountrySelectView> {

    public CountrySelectPresenter(CountrySelectView view) {
        super(view);
    }

    @Override
    public void loadData() {
        JSONObject params = new JSONObject();
        try {
            params.put("PlatformType", 32768);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingGif();
            view.hideErrorTips();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG, "getContries..." + json);
                if (view != null) {
                    view.hideLoadingGif();
                }
                // The reply is parsed and passed to handleJson before the view check, so
                // handleJson still sees it after the view is gone.
                Countries con = GsonInstance.getGson().fromJson(json, Countries.class);
                handleJson(json, true);
                if (view == null) {
                    return;
                }
                // All four checks must pass: for example, Rstatus true with an empty list still
                // shows the empty tip.
                if (con != null && con.isRstatus() && con.getRdata() != null && con.getRdata().size() > 0) {
                    view.onConutriesGet(con.getRdata());
                } else {
                    view.showErrorTips(TipsType.empty, R.string.no_country, false);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.showErrorTips(TipsType.empty, R.string.no_country, false);
                    // The error code is also passed on so the view can report it beyond the empty
                    // tip.
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_contries, params.toString(), this);
    }
}
