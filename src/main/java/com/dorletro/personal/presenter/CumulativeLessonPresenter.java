/*
 * Loads the class type list when loadData runs: posts a JSON body holding only the common check
 * parameters and shows a loading animation meanwhile. On success, it hides the animation and
 * passes the bean's data to the view if the status is true and the data is non-null. On error, it
 * only hides the animation.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.UserClassTypeListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.CumulativeLessonView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONObject;

public class CumulativeLessonPresenter extends SyvaNoPresenter<CumulativeLessonView> {

    public CumulativeLessonPresenter(CumulativeLessonView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getClassTypeList();
    }

    private void getClassTypeList() {
        JSONObject params = new JSONObject();
        addCheckParams(params);

        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtils.i(TAG, "getClassTypeList..." + responseBody);
                // Both callbacks return early when no view is attached, so the animation is hidden
                // only while a view exists.
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                UserClassTypeListBean bean = GsonInstance.getGson().fromJson(responseBody, UserClassTypeListBean.class);
                // A false status or null data leaves the view with neither a result nor a message.
                if (bean.isStatus() && bean.getData() != null) {
                    view.onResult(bean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
            }
        }, Api.get_class_type_list, params.toString(), this);
    }

}
