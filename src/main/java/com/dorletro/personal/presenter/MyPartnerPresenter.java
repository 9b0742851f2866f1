/*
 * Drives the partner list screen. loadData, reload and loadMore set the page counter and call
 * getPartner, which posts a page request and sends the parsed list, an empty-state tip or a
 * failure code back to the view. deletePartner posts one partner id and reports the outcome by
 * toast and by deleteSuccess. createImageAndShare fetches a share image from the server and hands
 * it to the WeChatShareManager singleton; its listener is set before the request, and onDestroy
 * releases the manager. Every callback returns early when the view is gone.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.PartnerBean;
import com.dorletro.bean.PartnerListBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.constant.Constant;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.personal.view.MyPartnerView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPartnerPresenter extends SyvaNoPresenter<MyPartnerView> {
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page number: loadData and reload reset it to 1, and loadMore increments it before
     * asking for the next page.
     */
    private int pageIndex;


    public MyPartnerPresenter(MyPartnerView view) {
        super(view);
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        getPartner(pageIndex);
    }


    /**
     * The parameter shadows the field, so the callback below sees the page number captured when
     * the request was sent, not any later change to pageIndex.
     */
    private void getPartner(int pageIndex) {
        JSONObject requestBean = new JSONObject();
        try {
            requestBean.put("pageIndex", pageIndex);
            requestBean.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(requestBean);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                view.finishRefresh();
                view.finishLoadMore();
                view.hideLoadingGif();
                LogUtils.i(TAG, "getPartner..." + result);

                handleJson(result, true);
                PartnerListBean partnerListBean = GsonInstance.getGson().fromJson(result, PartnerListBean.class);
                PartnerListBean.DataBean data = partnerListBean.getData();
                // A failed status, missing data or list, or an empty first page shows the empty
                // tip. An empty later page skips this and takes the else branch instead.
                if (!partnerListBean.isStatus() || data == null || data.getList() == null || pageIndex == 1 && data.getList().size() == 0) {
                    view.showErrorTips(TipsType.empty, R.string.no_partner_tips, false);
                } else {
                    view.hideErrorTips();
                    // A page shorter than PAGE_SIZE marks the end: 7 items gives isLast true,
                    // while exactly 10 gives false and lets loadMore ask for the next page.
                    boolean isLast = data.getList() == null || !(data.getList().size() >= PAGE_SIZE);
                    view.partnerList(pageIndex, isLast, data.getList());
                }
            }

            @Override
            public void onError(int failCode) {
                if (view != null) {
                    view.handleRequestFailCode(failCode);
                }
            }
        }, Api.get_partner_list, requestBean.toString(), this);
    }

    public void reload() {
        pageIndex = 1;
        getPartner(pageIndex);
    }

    public void deletePartner(PartnerBean bean) {
        JSONObject requestBean = new JSONObject();
        try {
            // The partner's id is sent as studentPartnerId, and the same bean object is handed
            // back to deleteSuccess when the delete succeeds.
            requestBean.put("studentPartnerId", bean.getId());
            addCheckParams(requestBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "deletePartner..." + result);
                if (view == null) {
                    return;
                }
                // handleJsonForStatus decides success here; a false result and a network error
                // both end in the delete_fail toast.
                if (handleJsonForStatus(result, view)) {
                    view.showToast(R.string.delete_success);
                    view.deleteSuccess(bean);
                } else {
                    view.showToast(R.string.delete_fail);
                }
            }

            @Override
            public void onError(int failCode) {
                if (view != null) {
                    view.showToast(R.string.delete_fail);
                }
            }
        }, Api.delete_partner, requestBean.toString(), this);
    }

    public void loadMore() {
        pageIndex++;
        getPartner(pageIndex);
    }

    public void createImageAndShare(WeChatShareManager.IOnShareListener shareResultListener, boolean isFriends) {
        HashMap<String, Object> requestBean = new HashMap<>();
        addCheckParameter(requestBean);
        if (view != null) {
            view.showLoadingDialog();
        }
        // The listener is registered on the shared manager before the request, so it is already in
        // place when share runs from the callback.
        WeChatShareManager.getInstance().setShareResultListener(shareResultListener);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "createImageAndShare..." + result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                String url = handleJson(result, true);
                ShareContentBean simpleShareBean = new ShareContentBean();
                simpleShareBean.setShareType(Constant.ShareType.IMAGE);
                simpleShareBean.setTitle("立刻说");

                // The text after the first "base64," marker becomes the HD thumbnail. With no
                // marker, the split yields one element and an empty string is used.
                String[] split = url.split("base64,");
                String thumbImageData = split.length > 1 ? split[1] : "";
                simpleShareBean.setHdThumbImage(thumbImageData);
                // isFriends picks between the two share targets.
                WeChatShareManager.getInstance().share(simpleShareBean, isFriends ? WeChatShareManager.SHARE_FRIEND : WeChatShareManager.SHARE_CIRCLE, view.getContext());
            }

            @Override
            public void onError(int failCode) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.showToast("获取分享图片失败");
                }
            }
        }, Api.create_share_img, requestBean, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared share manager together with this presenter, after the base cleanup
        // has run.
        WeChatShareManager.getInstance().release();
    }
}
