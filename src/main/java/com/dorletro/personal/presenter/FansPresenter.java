/*
 * Pages through the fans or the followed users of a user and passes each page, with the total
 * count, to the view. The constructor picks the list once from the view's current type. loadData
 * resets mCurrentPage to 1 and loadMore increments it; both build a request that holds the page,
 * the page size and, when the view is not the user's own, the id of the user being viewed. Only a
 * first-page request hides the error tip and shows the loading animation.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.FansInfoBean;
import com.dorletro.constant.Api;
import com.dorletro.personal.homepage.RelationshipActivity;
import com.dorletro.personal.view.FansView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description: 粉丝列表
*/
public class FansPresenter extends FollowPresenter<FansView> {

    /**
     * This default is overwritten by the constructor in every case.
     */
    private String mUrl = Api.home_page_fans;
    private int mPageSize = 10;
    private int mCurrentPage = 1;


    public FansPresenter(FansView view) {
        super(view);
        // Any type other than TYPE_FANS selects the follows URL.
        if (view.getCurrentType() == RelationshipActivity.TYPE_FANS) {
            mUrl = Api.home_page_fans;
        } else {
            mUrl = Api.home_page_follows;
        }
    }


    @Override
    public void loadData() {
        mCurrentPage = 1;
        getDataList(mCurrentPage);
    }

    public void loadMore() {
        mCurrentPage++;
        getDataList(mCurrentPage);
    }


    private void getDataList(final int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        // The common parameters go in first, and the paging keys are added to the same object
        // afterwards.
        addCheckParams(jsonObject);
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", mPageSize);
            if (view != null) {
                // The base class holds the view as a FollowView, so a cast is needed to reach the
                // fans-specific methods.
                FansView fansView = (FansView) view;
                //非自己页面
                if (!fansView.isSelfView()) {
                    jsonObject.put("lookUserId", fansView.getUserId());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A later page keeps the current list and tip on screen and shows no loading animation.
        if (view != null && pageIndex == 1) {
            view.hideErrorTips();
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getFansList:" + result);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                FansInfoBean fansInfoBean = GsonInstance.getGson().fromJson(result, FansInfoBean.class);
                // A false status returns without calling updateDatas.
                if (!fansInfoBean.isStatus()) {
                    return;
                }
                // updateDatas gets the page index this request captured, so the view can tell a
                // first page from an appended one.
                List<FansInfoBean.ListBean> list = fansInfoBean.getData().getList();
                ((FansView) view).updateDatas(pageIndex, list, fansInfoBean.getData().getTotalCount());
            }

            @Override
            public void onError(int code) {
                // Only the error path calls finishRefresh here; the success path leaves that to
                // updateDatas.
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(code);
                    view.finishRefresh();
                }
            }
        }, mUrl, jsonObject.toString(), FansPresenter.this);
    }

}
