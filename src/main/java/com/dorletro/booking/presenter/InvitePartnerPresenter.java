/*
 * Runs the partner-invitation screen's network calls: it loads candidate partners for one arranged
 * course, posts the chosen invitee ids, and fetches share content for a WeChat invite. setParams
 * stores the arranged-course id that loadData/getPartner and invitePartner read, so it has to be
 * called first; inviteFriends takes its own id argument instead. Each request builds a JSON body
 * or a map, passes it through the inherited check-parameter helper, posts it via RequestUtils, and
 * reports back to InvitePartnerView from the callback, returning early when view is null.
 * onDestroy also releases the WeChatShareManager instance that inviteFriends hands a listener to.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.InvitePartnerListBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.booking.view.InvitePartnerView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.constant.Constant;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitePartnerPresenter extends SyvaNoPresenter<InvitePartnerView> {
    /**
     * Read by getPartner and invitePartner and null until setParams runs; org.json's put drops a
     * key whose value is null, so a request sent before setParams carries no arrangeCourseId.
     */
    private String arrangeCourseId;

    public InvitePartnerPresenter(InvitePartnerView view) {
        super(view);
    }

    public void setParams(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    @Override
    public void loadData() {
        getPartner();
    }

    private void getPartner() {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (null != view) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (null == view) {
                    return;
                }
                // Refresh, load-more and the loading gif are all stopped before parsing, so the
                // view stops spinning even when the status check below returns early.
                view.finishRefresh();
                view.finishLoadMore();
                view.hideLoadingGif();
                LogUtils.i(TAG, "getPartner..." + response);
                handleJson(response, true);
                InvitePartnerListBean bean = GsonInstance.getGson().fromJson(response
                        , InvitePartnerListBean.class);
                // A false status leaves the view without a list; partnerList is only called with
                // the data of a successful response.
                if (!bean.isStatus()) {
                    return;
                }
                view.partnerList(bean.getData());
            }

            @Override
            public void onError(int errorCode) {
                if (null != view) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.get_partner_json, object.toString(), this);
    }

    /**
     * 邀请搭档
     *
     * @param checkedId
     */
    public void invitePartner(List<Integer> checkedId) {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            // The checked ids go out as a JSON array under inviteeIds, e.g. [12, 40] for two
            // selected partners.
            object.put("inviteeIds", toJSONArrayInteger(checkedId));
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != view) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "inviteClassmate..." + response);
                if (null == view) {
                    return;
                }
                view.cancelLoadingDialog();
                // inviteSuccess depends only on the status that handleJsonForStatus reads; a false
                // status just closes the dialog.
                if (handleJsonForStatus(response, true)) {
                    view.inviteSuccess();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (null != view) {
                    view.showToast(R.string.invite_failed);
                    view.cancelLoadingDialog();
                }
            }
        }, Api.invitation_partner, object.toString(), this);
    }

    /**
     * 邀请好友
     *
     * @param listener IOnShareListener
     */
    public void inviteFriends(final WeChatShareManager.IOnShareListener listener, String arrangeCourseId, boolean isFriend) {
        Map<String, Object> map = new HashMap<>();
        // Uses the arrangeCourseId argument, not the field, and sends it in a map under the
        // capitalised key ArrangeCourseId rather than as a JSON string.
        map.put("ArrangeCourseId", arrangeCourseId);
        addCheckParameter(map);
        if (null != view) {
            view.showLoadingDialog();
        }
        // The listener is registered on the shared manager before the request, so it is already in
        // place when share is called from the callback.
        WeChatShareManager.getInstance().setShareResultListener(listener);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "inviteFriends..." + response);
                if (null == view) {
                    return;
                }
                view.cancelLoadingDialog();
                String json = handleJson(response, false);
                // An empty result from handleJson ends the flow with the invite_failed toast and
                // no share.
                if (TextUtils.isEmpty(json)) {
                    view.showToast(R.string.invite_failed);
                    return;
                }

                try {
                    JSONObject object = new JSONObject(json);
                    // Each share field falls back to an empty string when its key is missing or
                    // JSON null, so a sparse response still produces a complete ShareContentBean.
                    String webpageUrl = object.has("Url") && !object.isNull("Url") ? object.getString("Url") : "";
                    String title = object.has("DisplayTitle") && !object.isNull("DisplayTitle") ? object.getString("DisplayTitle") : "";
                    String text = object.has("DisplaySubTitle") && !object.isNull("DisplaySubTitle") ? object.getString("DisplaySubTitle") : "";
                    String thumbImage = object.has("Cover") && !object.isNull("Cover") ? object.getString("Cover") : "";
                    ShareContentBean shareContentBean = new ShareContentBean();
                    shareContentBean.setShareType(Constant.ShareType.WEB);
                    shareContentBean.setTitle(title);
                    shareContentBean.setText(text);
                    shareContentBean.setThumbImage(thumbImage);
                    shareContentBean.setWebpageUrl(webpageUrl);
                    // isFriend true selects SHARE_FRIEND and false selects SHARE_CIRCLE.
                    WeChatShareManager.getInstance().share(shareContentBean, isFriend ? WeChatShareManager.SHARE_FRIEND : WeChatShareManager.SHARE_CIRCLE, view.getContext());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (null != view) {
                    view.cancelLoadingDialog();
                    view.showToast(R.string.invite_failed);
                }
            }
        }, Api.get_app_share_url, map, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share manager obtained through getInstance after the base teardown;
        // inviteFriends attached a listener to that same instance.
        WeChatShareManager.getInstance().release();
    }
}
