/*
 * Finds one metro line's entry in the course list returned for a class type and shows it in
 * MetroLineCourseListView. setParams must supply classType and lineId before loadData, which shows
 * the loading gif and posts the request. Only classType goes to the server; the line is picked out
 * on the client.
 */
package com.dorletro.booking.presenter;

import com.dorletro.bean.MetroCourseListBean;
import com.dorletro.booking.view.MetroLineCourseListView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MetroLineCourseListPresenter extends SyvaNoPresenter<MetroLineCourseListView> {
    private long classType = -1;
    /**
     * -1 means no line chosen; with that value the response loop never reports a line.
     */
    private int lineId = -1;

    public MetroLineCourseListPresenter(MetroLineCourseListView view) {
        super(view);
    }

    public void setParams(long classType, int lineId) {
        this.classType = classType;
        this.lineId = lineId;
    }

    @Override
    public void loadData() {
        if (null != view) {
            view.showLoadingGif();
        }
        getMetroCourseList();
    }

    private void getMetroCourseList() {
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
                LogUtils.i(TAG, "getMetroCourseList..." + response);
                if (null == view) {
                    return;
                }
                view.hideLoadingGif();
                MetroCourseListBean bean = GsonInstance.getGson().fromJson(response, MetroCourseListBean.class);
                if (!bean.isStatus() || null == bean.getData()) {
                    return;
                }
                List<MetroCourseListBean.DataBean> data = bean.getData();
                // Only the first entry whose id equals lineId is reported, e.g. lineId 3 over ids
                // [1, 3, 3] calls onLineInfo once with the first id-3 entry; no match means no
                // callback.
                for (MetroCourseListBean.DataBean dataBean : data) {
                    if (lineId != -1) {
                        if (lineId == dataBean.getId()) {
                            view.onLineInfo(dataBean);
                            break;
                        }

                    }
                }

            }

            @Override
            public void onError(int errorCode) {
                if (null == view) {
                    return;
                }
                // The gif is hidden before the error code is handled, the same order as the
                // success path.
                view.hideLoadingGif();
                view.handleRequestFailCode(errorCode);
            }
        }, Api.get_metro_course_list, object.toString(), this);
    }
}
