/*
 * Requests the reward list, optionally for one date, and passes the parsed result to the view with
 * a flag that tells whether the request was undated. loadData asks without a date. notifyDate
 * repeats that undated request when refresh is set, and otherwise asks for the given date.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.bean.MyUCoinBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.MyUCoinView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUCoinPresenter extends SyvaNoPresenter<MyUCoinView> {
    public MyUCoinPresenter(MyUCoinView view) {
        super(view);
    }


    @Override
    public void loadData() {
        getRewardList(null);
    }

    private void getRewardList(String createTime) {
        JSONObject requestBean = new JSONObject();
        try {
            // A null or empty createTime leaves the date field out of the request.
            if (!TextUtils.isEmpty(createTime)) {
                requestBean.put("date", createTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(requestBean);

        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getRewardList..." + result);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();

                MyUCoinBean myUCoinBean = GsonInstance.getGson().fromJson(result, MyUCoinBean.class);
                // The parsed bean goes to the view as is. The flag is true for undated requests,
                // such as loadData or a refresh.
                view.onQueryUCoinResult(myUCoinBean,TextUtils.isEmpty(createTime));
            }

            @Override
            public void onError(int failCode) {
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
            }
        }, Api.get_reward_list, requestBean.toString(), this);
    }

    public void notifyDate(String createTime,boolean refresh) {
        if(refresh){
            // Refresh takes priority over any date passed in: the empty string makes getRewardList
            // send no date.
            createTime = "";
        }
        getRewardList(createTime);
    }
}
