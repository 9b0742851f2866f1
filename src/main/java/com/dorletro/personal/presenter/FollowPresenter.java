/*
 * Toggles whether the current user follows another user and reports the new state. followOrNotUser
 * shows a loading dialog and posts the target id. On a reply with a true status it shows a
 * centered toast worded by the returned isFollow, then calls onFollow with the id, the list
 * position and both follow flags. The type parameter T constrains only the constructor argument;
 * the view field is held as a FollowView, so subclasses cast it to reach their own methods.
 * loadData does nothing here, which leaves list loading to subclasses.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.FollowOrNotBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.FollowView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 关注者，取消关注
 */
public class FollowPresenter<T extends FollowView> extends SyvaNoPresenter<FollowView> {

    /**
     * Only a view of type T can be passed in, but the base class stores it as a FollowView.
     */
    public FollowPresenter(T view) {
        super(view);
    }

    @Override
    public void loadData() {
    }


    /**
     * 关注，取消用户
     *
     * @param fUserId  用户唯一标识
     * @param position 列表位置
     */
    public void followOrNotUser(final long fUserId, final int position) {
        JSONObject jsonObject = new JSONObject();
        // The common parameters are added first, and the target id is added to the same object
        // afterwards.
        addCheckParams(jsonObject);
        try {
            jsonObject.put("fUserId", fUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != view) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "followOrNotUser:" + result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                // The return value of handleJson is not used; success is decided by the bean
                // parsed on the next line.
                handleJson(result, true);
                FollowOrNotBean followOrNotBean = GsonInstance.getGson().fromJson(result, FollowOrNotBean.class);
                // If the status is false, nothing runs after the dialog closes: no toast and no
                // onFollow.
                if (followOrNotBean.isStatus()) {
                    FollowOrNotBean.DataBean data = followOrNotBean.getData();
                    // isFollow describes the state after the toggle, so false means the unfollow
                    // succeeded.
                    if (!data.isFollow()) {
                        //取消关注成功
                        ToastUtils.getInstance().showInCenter(ResUtil.getString(view.getContext(), R.string.cancel_follow_success));
                    } else {
                        //关注成功
                        ToastUtils.getInstance().showInCenter(ResUtil.getString(view.getContext(), R.string.follow_success_1));
                    }
                    //回调
                    view.onFollow((int) fUserId, position, data.isFollow(), data.isFollowEachOther());
                }
            }

            @Override
            public void onError(int code) {
                // A failed request closes the dialog and hands the code to the view, and onFollow
                // is not called.
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.home_page_follow, jsonObject.toString(), FollowPresenter.this);
    }
}
