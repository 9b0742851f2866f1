/*
 * Loads the metro lines for a class type and gives MetroListView only those that can be booked.
 * setParams sets the class type, loadData shows the loading gif and posts the request, and both
 * callbacks end refresh, load-more and the gif before doing anything else.
 */
package com.dorletro.booking.presenter;

import com.dorletro.bean.MetroLineListBean;
import com.dorletro.booking.view.MetroListView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MetroListPresenter extends SyvaNoPresenter<MetroListView> {
    /**
     * Sent as-is in the request body, so -1 is posted when setParams has not been called.
     */
    private long classType = -1;
    public MetroListPresenter(MetroListView view) {
        super(view);
    }

    public void setParams(long classType) {
        this.classType = classType;
    }


    @Override
    public void loadData() {
        if (null != view) {
            view.showLoadingGif();
        }
        getMetroLine();
    }

    private void getMetroLine() {
        JSONObject object = new JSONObject();
        try {
            object.put("classType", classType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getMetroLine..." + response);
                if (null == view) {
                    return;
                }
                view.finishLoadMore();
                view.finishRefresh();
                view.hideLoadingGif();
                MetroLineListBean bean = GsonInstance.getGson().fromJson(response, MetroLineListBean.class);
                // A false status or absent data means onMetroLineList is not called at all.
                if (!bean.isStatus() || null == bean.getData()) {
                    return;
                }

                List<MetroLineListBean.DataBean.MetroLineBean> list = bean.getData().getMetroLine();
                // Lines are filtered by isBook into a fresh list, e.g. [A bookable, B not, C
                // bookable] becomes [A, C]; a null metroLine list gives an empty list, which is
                // still passed to the view.
                List<MetroLineListBean.DataBean.MetroLineBean> newList = new ArrayList<>();
                if (null != list) {
                    for (MetroLineListBean.DataBean.MetroLineBean metroLineBean : list) {
                        if(metroLineBean.isBook()){
                            newList.add(metroLineBean);
                        }
                    }
                }
                view.onMetroLineList(newList);
            }

            @Override
            public void onError(int errorCode) {
                if (null == view) {
                    return;
                }
                // Error paths stop the same refresh indicators as success, so the list does not
                // stay in a loading state.
                view.finishLoadMore();
                view.finishRefresh();
                view.hideLoadingGif();
                view.handleRequestFailCode(errorCode);
            }
        }, Api.get_metro_line, object.toString(), this);
    }
}
