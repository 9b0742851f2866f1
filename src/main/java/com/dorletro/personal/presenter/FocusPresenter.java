/*
 * Pages through one of four user lists, chosen by the view type given at construction: fans,
 * follows, visitors, or the likes of a moment. loadData sets the URL for that type and asks for
 * the next page by pre-incrementing mPageIndex, so the first call after construction or refresh
 * asks for page 1. The follow and visitor lists reuse the fans request; it differs from the likes
 * request only in its body, which carries a viewed user's id instead of a moment id. Replies go to
 * updateData with the current counter and an empty flag; a failure rolls the counter back and
 * shows the empty view if page 1 failed.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.FansInfoBean;
import com.dorletro.constant.Api;
import com.dorletro.personal.homepage.FocusActivity;
import com.dorletro.personal.view.FocusView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusPresenter extends HomePagePresenter<FocusView> {

    /**
     * Fans is the list used when the one-argument constructor is called.
     */
    private int mViewType = FocusActivity.TYPE_FANS;

    /**
     * The constructor sets the fans URL and loadData replaces it per type; both request methods
     * post to whatever it holds when they send.
     */
    private String mUrl;

    /**
     * Number of the last requested page; 0 means nothing has been requested yet, so the next
     * loadData asks for page 1.
     */
    private int mPageIndex = 0;

    private final int mPageSize = 10;

    /**
     * Stays -1 unless the three-argument constructor sets it; only the likes request sends it.
     */
    private int mMomentId = -1;


    public FocusPresenter(FocusView view) {
        super(view);
        mUrl = Api.home_page_fans;
    }

    public FocusPresenter(FocusView view, int viewType) {
        this(view);
        this.mViewType = viewType;
    }

    /**
     * @param viewType 0：关注列表，1：粉丝列表，2：访客列表 3:评论点赞列表
     * @param momentId 点赞列表的用到的id
     * @param view     回调
     */
    public FocusPresenter(int viewType, int momentId, FocusView view) {
        this(view);
        this.mViewType = viewType;
        this.mMomentId = momentId;
    }

    @Override
    public void loadData() {
        // An unknown type does nothing, and because each increment sits inside a case, mPageIndex
        // is left unchanged.
        switch (mViewType) {
            case FocusActivity.TYPE_FOCUS:
                //关注列表
                mUrl = Api.home_page_follows;
                getFocusList(++mPageIndex);
                break;
            case FocusActivity.TYPE_FANS:
                //粉丝列表
                mUrl = Api.home_page_fans;
                getFansList(++mPageIndex);
                break;
            case FocusActivity.TYPE_VISITED:
                //访客列表
                mUrl = Api.home_page_visitor;
                getVisitedList(++mPageIndex);
                break;
            case FocusActivity.TYPE_LIKED:
                //评论点赞列表
                mUrl = Api.home_page_moment_like;
                getMomentLikes(mMomentId, ++mPageIndex);
                break;
            default:
                break;
        }
    }

    /**
     * This method is public and takes any page, but the loading check and updateData read the
     * mPageIndex field rather than the parameter.
     */
    public void getMomentLikes(int dynamicId, int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        try {
            jsonObject.put("dynamicId", dynamicId);
            jsonObject.put("pageSize", mPageSize);
            jsonObject.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Because the field is tested and not the parameter, a direct call for page 1 while the
        // field is 3 shows no loading animation.
        if (null != view && mPageIndex == 1) {
            view.hideErrorTips();
            view.showLoadingGif();
        }
        // The cast reference is taken before sending, and the callbacks use it alongside the
        // null-checked view field.
        FocusView focusView = (FocusView) view;
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getFansList:" + result);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                FansInfoBean fansInfoBean = GsonInstance.getGson().fromJson(result, FansInfoBean.class);
                if (!fansInfoBean.isStatus()) {
                    return;
                }
                List<FansInfoBean.ListBean> list = fansInfoBean.getData().getList();
                // The total count goes to the view along with the page, so the view can tell
                // whether more pages exist.
                int totalCount = fansInfoBean.getData().getTotalCount();
                //更新视图
                focusView.updateData(mPageIndex, list, totalCount,
                        list == null || list.isEmpty());
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(code);
                    // On error, refresh is finished and the index rolled back; the empty view is
                    // shown only when the first page failed.
                    focusView.finishRefresh(true);
                    // The rollback happens only if no newer request has moved the counter; for
                    // example, a failed page 2 sets it to 1, and a failed page 1 sets it to 0, so
                    // the next loadData asks for page 1 again.
                    if (mPageIndex == pageIndex) {
                        mPageIndex = pageIndex - 1;
                    }
                    if (pageIndex <= 1) {
                        focusView.showEmptyView();
                    }
                }
            }
        }, mUrl, jsonObject.toString(), FocusPresenter.this);
    }

    /**
     * Setting the counter to 0 makes loadData's pre-increment ask for page 1.
     */
    public void refresh() {
        mPageIndex = 0;
        loadData();
    }

    /**
     * 获取粉丝列表
     */
    private void getFansList(final int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        FocusView focusView = (FocusView) view;
        try {
            //他人页面
            if (!focusView.isSelfPage()) {
                jsonObject.put("lookUserId", focusView.getMyUserId());
            }
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", mPageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a first-page request clears the tip and shows the loading animation, so a later
        // page loads without hiding the list.
        if (null != view && mPageIndex == 1) {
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
                if (!fansInfoBean.isStatus()) {
                    return;
                }
                List<FansInfoBean.ListBean> list = fansInfoBean.getData().getList();
                int totalCount = fansInfoBean.getData().getTotalCount();
                //更新视图
                focusView.updateData(mPageIndex, list, totalCount,
                        list == null || list.isEmpty());
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(code);
                    focusView.finishRefresh(true);
                    if (mPageIndex == pageIndex) {
                        mPageIndex = pageIndex - 1;
                    }
                    if (pageIndex <= 1) {
                        focusView.showEmptyView();
                    }
                }
            }
        }, mUrl, jsonObject.toString(), FocusPresenter.this);
    }

    /**
     * 获取关注列表
     */
    private void getFocusList(int pageIndex) {
        //复用粉丝列表的请求方法
        getFansList(pageIndex);
    }

    /**
     * 获取访客列表
     */
    private void getVisitedList(int pageIndex) {
        //复用粉丝列表的请求方法
        getFansList(pageIndex);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The counter is zeroed after the base teardown, so any later loadData on this instance
        // would ask for page 1.
        mPageIndex = 0;
    }
}
