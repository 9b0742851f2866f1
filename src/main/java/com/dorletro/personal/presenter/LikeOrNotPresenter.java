/*
 * Likes or unlikes a moment, and deletes one, for any view that implements LikeOrNotView. Both
 * methods capture dynamicId as final, so each response is reported for the item that started it.
 * The type parameter lets subclass views use this presenter, and the code casts view to
 * LikeOrNotView before each call.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.HttpResponseBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.LikeOrNotView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeOrNotPresenter<T extends LikeOrNotView> extends SyvaNoPresenter<T> {


    public LikeOrNotPresenter(T view) {
        super(view);
    }

    public void likeOrNotMoment(final int dynamicId) {
        JSONObject object = new JSONObject();
        addCheckParams(object);
        try {
            object.put("dynamicId", dynamicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            ((LikeOrNotView) view).showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "likeOrNotMoment:" + result);
                if (view != null) {
                    ((LikeOrNotView) view).cancelLoadingDialog();
                }
                // handleJson runs even when the view is detached. deleteMoment, by contrast,
                // returns before its handleJson when view is null.
                handleJson(result);

                // The raw HttpResponseBean leaves data untyped. Gson turns a JSON true or false
                // into a Boolean, and that value is passed on as the new like state.
                HttpResponseBean bean = GsonInstance.getGson().fromJson(result, HttpResponseBean.class);

                // The view is told only when the status is true and the view is still attached.
                // Otherwise the result is dropped.
                if (bean.isStatus() && view != null) {
                    ((LikeOrNotView) view).onMomentLikeOrNot(dynamicId, (Boolean) bean.getData());
                }
            }

            @Override
            public void onError(int i) {
                if (view != null) {
                    ((LikeOrNotView) view).cancelLoadingDialog();
                    ((LikeOrNotView) view).handleRequestFailCode(i);
                }
            }
        }, Api.home_page_like, object.toString(), this);
    }

    public void deleteMoment(final int dynamicId) {
        JSONObject object = new JSONObject();
        addCheckParams(object);
        try {
            object.put("dynamicId", dynamicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "deleteMoment:" + result);
                if (view == null) {
                    return;
                }
                ((LikeOrNotView) view).cancelLoadingDialog();
                handleJson(result, true);


                // This parse is separate from handleJson above, and only its status flag decides
                // whether the moment is removed.
                HttpResponseBean bean = GsonInstance.getGson().fromJson(result, HttpResponseBean.class);

                // On success the view removes the moment with this dynamicId. A response with
                // status false leaves the list unchanged.
                if (bean.isStatus()) {
                    ((LikeOrNotView) view).onMomentDelete(dynamicId);
                }
            }

            @Override
            public void onError(int i) {
                // Network errors close the dialog and pass the code to the view in both methods.
                if (view != null) {
                    ((LikeOrNotView) view).cancelLoadingDialog();
                    ((LikeOrNotView) view).handleRequestFailCode(i);
                }
            }
        }, Api.home_page_delete_moment, object.toString(), this);
    }

    @Override
    public void loadData() {

    }

}
