/*
 * Fetches the user's points list, either for all dates or for a single date. loadData asks for all
 * dates, and notifyDate asks for all dates or for one chosen date. The response is parsed and
 * passed to the view together with a flag telling whether the query was unfiltered.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.bean.MyIntegralBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.MyIntegralView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegralPresenter extends SyvaNoPresenter<MyIntegralView> {
    public MyIntegralPresenter(MyIntegralView view) {
        super(view);
    }

    @Override
    public void loadData() {
       getIntegralList(null);
    }

    private void getIntegralList(final String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The date key is left out when the date is null or empty, so an unfiltered request
            // carries only the check params.
            if(!TextUtils.isEmpty(date))
                jsonObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addCheckParams(jsonObject);

        if(view != null)
            view.showLoadingGif();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "getIntegralList..." + s);

                if(view == null)
                    return;

                view.hideLoadingGif();

                MyIntegralBean myIntegralBean = GsonInstance.getGson().fromJson(s, MyIntegralBean.class);

                // The whole bean is passed without a status check; the flag is true when no date
                // was sent, for example after notifyDate(date, true).
                view.onQueryIntegralListResult(myIntegralBean, TextUtils.isEmpty(date));
            }

            @Override
            public void onError(int code) {
                // A failure only hides the GIF; the view is not given the error code.
                if(view == null)
                    return;
                view.hideLoadingGif();
            }
        }, Api.get_integral_list, jsonObject.toString(), this);
    }

    /**
     * 通知更新日期
     * @param date 选中的日期
     * @param isAll 为 true 时不按日期查询
     */
    public void notifyDate(String date, boolean isAll) {
        // An empty string, like null from loadData, makes getIntegralList send no date.
        getIntegralList(isAll ? "" : date);
    }
}
