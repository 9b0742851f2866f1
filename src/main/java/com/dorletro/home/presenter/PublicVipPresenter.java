/*
 * Fetches whether to show the public-class offer, claims a public-class period, and checks the
 * user's public-class booking status. Successful results are cached in two fields that the getters
 * read later. Until the matching request succeeds, the pop-up check returns false and the other
 * getters return null. loadShowReceivePublic clears its cache when the request fails, while the
 * booking status keeps its last value.
 */
package com.dorletro.home.presenter;

import com.dorletro.bean.BookPublicStatusBean;
import com.dorletro.bean.ShowReceivePublicBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.view.PublicVipView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicVipPresenter extends SyvaNoPresenter<PublicVipView> {
    /**
     * Last successful offer response; null before any load and after a failed request.
     */
    private ShowReceivePublicBean showReceivePublicBean;
    /**
     * Data part of the last successful booking-status response; a failed request leaves it
     * unchanged.
     */
    private BookPublicStatusBean.DataBean bookPublicStatusBean;

    public PublicVipPresenter(PublicVipView view) {
        super(view);
    }

    /**
     * 显示发放公开课
     */
    public void loadShowReceivePublic() {
        JSONObject params = new JSONObject();
        addCheckParams(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "loadShowReceivePublic..." + response);
                if (view == null) return;
                // Only a passing status is parsed and cached; a failing status keeps the
                // previously cached value.
                boolean result = handleJsonForStatus(response, view);
                if (result) {
                    ShowReceivePublicBean bean = GsonInstance.getGson().fromJson(response, ShowReceivePublicBean.class);
                    // Cached before the null check, so the getters read the same object the view
                    // received.
                    showReceivePublicBean = bean;
                    if(bean!=null) {
                        view.onReceivePublicResult(bean.getData());
                    }
                }

            }

            @Override
            public void onError(int errorCode) {
                // Clearing the cache makes the getters report no pop-up and no image after a
                // failure.
                showReceivePublicBean = null;
            }
        }, Api.show_receive_public, params.toString(), this);
    }

    /**
     * Returns false when nothing is cached or the data part is missing.
     */
    public boolean getReceivePublicShowPop() {
        if (showReceivePublicBean != null && showReceivePublicBean.getData() != null) {
            return showReceivePublicBean.getData().isShowPop();
        }
        return false;

    }

    public String getInitPresentedImg() {
        if (showReceivePublicBean != null && showReceivePublicBean.getData() != null) {
            return showReceivePublicBean.getData().getInitPresentedImg();
        }
        return null;
    }


    public void addPublicPeriod() {
        if (view == null) return;
        JSONObject params = new JSONObject();
        try {
            params.put("publicPeriodType", 101);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        // The view was checked at the top, so the dialog is shown without a second check.
        view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "addPublicPeriod..." + response);
                if (view == null) return;
                view.cancelLoadingDialog();
                boolean result = handleJsonForStatus(response, view);
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when msg is missing, which leaves msg empty; the status
                    // result is still reported to the view.
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                view.onAddPublicPeriodResult(result, msg);
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.handleRequestFailCode(errorCode);
            }
        }, Api.add_public_period, params.toString(), this);
    }

    /**
     * 查询公开课预约状态
     */
    public void checkBookPublicStatus() {
        JSONObject params = new JSONObject();
        addCheckParams(params);
        if (view != null) view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "checkBookPublicStatus..." + response);
                if (view == null) return;
                view.cancelLoadingDialog();
                // This status check uses the single-argument form, unlike the others in this
                // class, which pass the view.
                boolean result = handleJsonForStatus(response);
                if (result) {
                    BookPublicStatusBean bean = GsonInstance.getGson().fromJson(response, BookPublicStatusBean.class);
                    if (bean != null) {
                        // Cached for getBookPublicStatusBean and passed to the view in the same
                        // step, even when the data part is null.
                        bookPublicStatusBean = bean.getData();
                        view.checkBookPublicStatusResult(bean.getData());
                    }

                }

            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(errorCode);
            }
        }, Api.book_public_status, params.toString(), this);
    }

    public ShowReceivePublicBean.DataBean getShowReceivePublicBean() {
        // Returns only the data part, or null when no offer response is cached.
        return showReceivePublicBean == null ? null : showReceivePublicBean.getData();
    }

    public BookPublicStatusBean.DataBean getBookPublicStatusBean() {
        if (bookPublicStatusBean != null) {
            return bookPublicStatusBean;
        }
        return null;
    }

    @Override
    public void loadData() {

    }


}
