/*
 * Shows the user's gift coupons and lets one coupon be shared to WeChat. loadData fetches the
 * coupon list and hands it to the view. inviteFriends asks the server for share text, a cover
 * image and a link, then passes them to the WeChatShareManager singleton. Each callback first
 * checks view for null, because the view may be detached before the response arrives. The share
 * listener is registered on the shared manager before the request is sent, and onDestroy releases
 * that manager, so a share started after destruction has no manager state to rely on.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.bean.CouponListBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.constant.Constant;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.personal.view.GiftCardView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardPresenter extends SyvaNoPresenter<GiftCardView>{
    public GiftCardPresenter(GiftCardView view) {
        super(view);
    }

    /**
     * 获取我的礼券
     */
    @Override
    public void loadData() {
        getCoupon();
    }

    public void getCoupon(){
        JSONObject object = new JSONObject();
        // The body carries only the fields added by addCheckParams; the coupon list request has no
        // filter of its own.
        addCheckParams(object);
        if (view != null){
            view.showLoadingGif();
        }
        // The loading gif shown above is hidden on both the success path and the error path, as
        // long as the view is still attached.
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getCoupon..."+result);
                if (view == null){
                    return;
                }
                view.hideLoadingGif();
                // When the status flag is false the method returns after hiding the gif, so the
                // view gets neither a coupon list nor an error.
                CouponListBean responseBean =GsonInstance.getGson().fromJson(result, CouponListBean.class);
                boolean status =responseBean.isStatus();
                if (!status ){
                    return;
                }
                view.onGetCouponResult(responseBean.getData());
            }

            @Override
            public void onError(int code) {
                if (view != null){
                    view.hideLoadingGif();
                    // Errors are reported to the view as a bare integer code, and the view decides
                    // how to present it.
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_use_coupon_list, object.toString(), this);
    }

    /**
     *   获取分享的地址url
     */

    public void inviteFriends(WeChatShareManager.IOnShareListener listener, String couponId, boolean isWeChatFriend) {
        // This request sends a map, with the key spelled "CouponId", and adds the common fields
        // with addCheckParameter instead of the JSONObject variant.
        Map<String , Object> map =new HashMap<>();
        map.put("CouponId", couponId);

        addCheckParameter(map);
        if (view != null){
            view.showLoadingDialog();
        }
        // The listener is registered before the request, so the share result that the manager
        // reports reaches the caller. It stays registered even if the request later fails.
        WeChatShareManager.getInstance().setShareResultListener(listener);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "inviteFriends..." + s);
                if (view == null){
                    return;
                }
                view.cancelLoadingDialog();
                // handleJson(s, true) yields the data part of the response. An empty result stops
                // here, so nothing is shared.
                String data = handleJson(s, true);
                if (TextUtils.isEmpty(data)) return;
                try {
                    JSONObject object = new JSONObject(data);
                    // Each field defaults to the empty string when its key is missing or JSON
                    // null, so the share bean never receives a null from an absent key.
                    String url = "";
                    if (object.has("Url") && !object.isNull("Url")) {
                        url = object.getString("Url");
                    }

                    String title = "";
                    if (object.has("DisplayTitle") && !object.isNull("DisplayTitle")) {
                        title = object.getString("DisplayTitle");
                    }

                    String text = "";
                    if (object.has("DisplaySubTitle") && !object.isNull("DisplaySubTitle")) {
                        text = object.getString("DisplaySubTitle");
                    }

                    String coverUrl = "";
                    if (object.has("Cover") && !object.isNull("Cover")) {
                        coverUrl = object.getString("Cover");
                    }
                    ShareContentBean bean=new ShareContentBean();
                    bean.setShareType(Constant.ShareType.WEB);
                    bean.setTitle(title);
                    bean.setText(text);
                    bean.setThumbImage(coverUrl);
                    bean.setWebpageUrl(url);
                    // isWeChatFriend chooses SHARE_FRIEND, otherwise SHARE_CIRCLE.
                    // view.getContext() is reached only after the null check at the top of
                    // onSuccess.
                    WeChatShareManager.getInstance().share(bean, isWeChatFriend ? WeChatShareManager.SHARE_FRIEND : WeChatShareManager.SHARE_CIRCLE, view.getContext());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i) {
                if (view != null){
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(i);
                }
            }
        }, Api.get_app_share_url, map, this);


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share manager is a singleton, so releasing it here also drops the listener
        // registered in inviteFriends.
        WeChatShareManager.getInstance().release();
    }
}
