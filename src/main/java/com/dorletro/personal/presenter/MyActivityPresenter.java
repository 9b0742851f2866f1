/*
 * Pages through moments from the list URL given at construction, and creates comments or deletes
 * moments. loadData advances mPageIndex and requests that page, and refresh restarts at page 1;
 * lookUserId is sent only when the view is not the user's own page. After a comment is created,
 * the moment is fetched again, stored in mMomentBaseInfo and passed to view.onMomentUpdate.
 * deleteMoment overrides the parent's version and reports the deleted id to the view.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.CommentBean;
import com.dorletro.bean.HttpResponseBean;
import com.dorletro.bean.MomentBaseInfoBean;
import com.dorletro.bean.MyMomentsBean;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.MyActivityView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyActivityPresenter extends LikeOrNotPresenter<MyActivityView> {

    /**
     * Starts at 0 so the first loadData requests page 1; a failed request can move it back one
     * step.
     */
    private int mPageIndex = 0;
    /**
     * Number of moments requested per page.
     */
    private int mPageSize = 5;

    /**
     * Endpoint used for the paged list request; the other requests use fixed Api endpoints.
     */
    private String mActivityUrl;

    /**
     * Detail of the last re-fetched moment, null until getMomentInfo succeeds; updateMoment does
     * nothing while it is null.
     */
    private MomentBaseInfoBean mMomentBaseInfo;

    public MyActivityPresenter(MyActivityView view, String activityUrl) {
        super(view);
        mActivityUrl = activityUrl;
    }

    @Override
    public void loadData() {
        // The increment happens before the request and is undone on failure, so a retry asks for the
        // same page.
        getActivitiesData(++mPageIndex);
        LogUtils.i("MyActivityPresenter","mPageIndex:"+mPageIndex);
    }

    public void refresh() {
        mPageIndex = 1;
        getActivitiesData(mPageIndex);
    }

    private void getActivitiesData(int pageIndex) {
        // The parameters need isSelfPage and getUserId from the view, so nothing is sent without
        // one.
        if (view == null) return;
        JSONObject params = new JSONObject();
        addCheckParams(params);
        try {
            if (!view.isSelfPage()) {
                params.put("lookUserId", view.getUserId());
            }
            params.put("pageIndex", pageIndex);
            params.put("pageSize", mPageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the first page clears error tips and shows the loading animation; later pages load
        // without it.
        if (view != null && mPageIndex == 1) {
            view.hideErrorTips();
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                LogUtils.i(TAG, "getActivitiesData:" + resultStr);
                if (view == null) return;
                view.hideLoadingGif();
                handleJson(resultStr, true);
                MyMomentsBean momentsBean = GsonInstance.getGson().fromJson(resultStr, MyMomentsBean.class);
                if (momentsBean.isStatus()) {
                    List<MyMomentsBean.MomentBean> data = momentsBean.getData().getList();
                    if (data == null || data.isEmpty()) {
                        // A null or empty list is passed as null, so the view handles both as a
                        // single case.
                        view.updateData(null,mPageIndex);
                    } else {
                        view.updateData(data,mPageIndex);
                    }
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoadingGif();
                // Example: loadData moves the index from 1 to 2 and page 2 fails, so it drops back
                // to 1 and the next loadData asks for page 2 again. After refresh sets 1 and
                // fails, it drops to 0, so loadData asks for page 1.
                if (mPageIndex == pageIndex) mPageIndex--;
                view.handleRequestFailCode(code);
                view.finishRefresh();
                // The empty view is shown on every request error, including a failed later page.
                view.showEmptyView();
            }
        }, mActivityUrl, params.toString(), this);
    }

    /**
     * Uses view without a null check; its one caller, getMomentInfo, checks the view first.
     */
    private void updateMoment(CommentBean commentBean) {
        if (mMomentBaseInfo == null) return;
        view.onMomentUpdate(mMomentBaseInfo, commentBean);
    }

    private void getMomentInfo(int momentId) {

        JSONObject params = new JSONObject();
        addCheckParams(params);
        try {
            params.put("id", momentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                LogUtils.i(TAG, "getMomentInfo:" + resultStr);
                if (view == null) return;
                handleJson(resultStr);
                // The whole response is stored first; on a true status the field is replaced by
                // its inner data, and that inner object is what reaches the view.
                mMomentBaseInfo = GsonInstance.getGson().fromJson(resultStr, MomentBaseInfoBean.class);
                if (mMomentBaseInfo.isStatus()) {
                    mMomentBaseInfo = mMomentBaseInfo.getData();
                    // updateMoment is triggered with the refreshed moment, passing no comment.
                    updateMoment(null);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.handleRequestFailCode(code);
            }
        }, Api.home_page_moment_baseinfo, params.toString(), this);

    }

    public void createComment(int momentId, String content) {

        JSONObject params = new JSONObject();
        addCheckParams(params);
        try {
            params.put("dynamicId", momentId);
            params.put("subject", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                LogUtils.i(TAG, "getMomentInfo:" + resultStr);
                if (view == null) return;
                handleJson(resultStr,true);
                HttpResponseBean momentBaseInfo = GsonInstance.getGson().fromJson(resultStr, HttpResponseBean.class);
                if (momentBaseInfo.isStatus()) {
                    ToastUtils.getInstance().showInCenter("发表成功");
                    // Re-fetches the moment so its updated state reaches the view through
                    // updateMoment.
                    getMomentInfo(momentId);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.handleRequestFailCode(code);
            }
        }, Api.home_page_create_comment, params.toString(), this);

    }

    @Override
    public void deleteMoment(int momentId) {

        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        try {
            jsonObject.put("dynamicId", momentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "deleteMoment:" + result);
                if (view == null) return;
                handleJson(result,true);
                HttpResponseBean bean = GsonInstance.getGson().fromJson(result, HttpResponseBean.class);
                if (bean.isStatus()) {
                    // The view receives only the deleted moment id; the page index is not changed.
                    view.onMomentDelete(momentId);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.handleRequestFailCode(code);
            }
        }, Api.home_page_delete_moment, jsonObject.toString(), this);
    }

}
