/*
 * Lists the user's coupons and course cards, and activates or uses a card. Every call builds a
 * JSON body, adds the shared check params, shows a loading indicator and posts. The two list calls
 * use the loading GIF and the two card actions use a loading dialog. On the response, each
 * callback stops if the view is gone and otherwise hides its indicator. The list calls give the
 * view data only when the status is true, while the card actions hand over the parsed response
 * whatever its status.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.CouponListBean;
import com.dorletro.bean.CourseCardBean;
import com.dorletro.bean.HttpResponseBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.MyCouponView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的优惠券，礼品卡的数据逻辑层
 */
public class MyCouponPresenter extends SyvaNoPresenter<MyCouponView> {
    /**
     * The coupon type of the last getCoupon call, so loadData reloads that type; it is 1 before
     * any call.
     */
    private int type = 1;

    public MyCouponPresenter(MyCouponView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getCoupon(type);
    }

    /**
     * 获取优惠券
     */
    public void getCoupon(final int type) {
        // Stored so that a later loadData repeats this type.
        this.type = type;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);

        if (view != null)
            view.showLoadingGif();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getCoupon..." + result);

                if (view == null) return;
                view.hideLoadingGif();

                CouponListBean couponListBean = GsonInstance.getGson().fromJson(result, CouponListBean.class);

                // On a false status the GIF is already hidden, but the view gets neither data nor
                // an error.
                if (!couponListBean.isStatus())
                    return;

                // The final parameter, not the field, is passed back, so each response carries the
                // type it was requested with even if another getCoupon call has since changed the
                // field.
                view.onGetCouponResult(type, couponListBean.getData());
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoadingGif();
                view.handleRequestFailCode(code);
            }
        }, Api.get_coupon_list, jsonObject.toString(), this);
    }

    /**
     * 获取课程券
     */
    public void getCourseCard() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);

        if (view != null)
            view.showLoadingGif();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getCourseCard..." + result);

                if (view == null) return;
                view.hideLoadingGif();

                CourseCardBean courseCardBean = GsonInstance.getGson().fromJson(result, CourseCardBean.class);
                // Same rule as coupons: on a false status the view is not called.
                if (!courseCardBean.getStatus())
                    return;

                view.onGetCourseResult(courseCardBean.getData());
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoadingGif();
                view.handleRequestFailCode(code);
            }
        }, Api.get_gift_card_list, jsonObject.toString(), this);
    }

    /**
     * 激活课程券
     *
     * @param cardId  课程券id
     * @param pwdStr 课程券密码
     */
    public void activeCourseCard(String cardId, String pwdStr) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Course cards are identified to the server under the key giftCardId, and activation
            // also needs the card's password.
            jsonObject.put("giftCardId", cardId);
            jsonObject.put("password", pwdStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);

        // A card action shows a loading dialog rather than the list GIF.
        if (view != null)
            view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "activeCourseCard..." + result);

                if (view == null) return;
                view.cancelLoadingDialog();
                HttpResponseBean httpResponseBean = GsonInstance.getGson().fromJson(result, HttpResponseBean.class);

                // Passed on without checking the status, so the view decides whether activation
                // succeeded.
                view.onActiveCourseResult(httpResponseBean);
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                // The failure code is handled before the dialog is dismissed.
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
            }
        }, Api.active_course_card_list, jsonObject.toString(), this);
    }

    /**
     * 使用课程券
     * @param cardId 课程券id
     */
    public void useCourseCard(String cardId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("giftCardId", cardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);

        if (view != null)
            view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "useCourseCard..." + result);

                if (view == null) return;
                view.cancelLoadingDialog();
                HttpResponseBean httpResponseBean = GsonInstance.getGson().fromJson(result, HttpResponseBean.class);
                // As with activation, the status is left to the view.
                view.onUseCourseResult(httpResponseBean);
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
            }
        }, Api.use_course_card_list, jsonObject.toString(), this);
    }
}
