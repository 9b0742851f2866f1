/*
 * Loads the punch-record ranking for the current month and passes the user list to the view.
 * loadData is the only entry point; it takes the time from CenterClock and sends it formatted as
 * year and month.
 */
package com.dorletro.home.presenter;

import com.dorletro.bean.RankingUserListBean;
import com.dorletro.common.CenterClock;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.view.RankingView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜Presenter
 */
public class RankingPresenter extends SyvaNoPresenter<RankingView> {

    public RankingPresenter(RankingView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getRanking();
    }

    /**
     * 获取排行记录
     */
    private void getRanking() {
        JSONObject params = new JSONObject();
        try {
            // The time is formatted with the yyyy-MM pattern, so any moment within the same month
            // sends the same searchDate.
            long currTime = CenterClock.getInstance().getCurrTime();
            String currMonth = TimeUtils.millis2String(currTime, "yyyy-MM");
            params.put("searchDate", currMonth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getRanking..." + response);
                if (view == null) return;
                RankingUserListBean bean = GsonInstance.getGson().fromJson(response, RankingUserListBean.class);
                // The view is updated only for a non-null bean with a true status and data. A
                // failed request is ignored and leaves the view unchanged.
                if (bean != null&& bean.isStatus()&&bean.getData()!=null) {
                    view.onRankingResult(bean.getData());
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        }, Api.get_punch_record_ranking, params.toString(), this);
    }
}
