/*
 * Fetches the real-time activity feed page by page and pushes the results to the attached view.
 * loadData advances the shared page counter and calls getLiveActivityDatas, which builds a JSON
 * body, shows a loading indicator and posts it. On success the callback parses the reply into
 * MyMomentsBean and either shows the empty view or passes the list, or null when there is none, to
 * the view. On error it hides loading, reports the code, ends the refresh and shows the empty
 * view.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.MyMomentsBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.personal.view.LiveActivityView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//实时动态
public class LiveActivityPresenter extends SyvaNoPresenter<LiveActivityView> {
    /**
     * Last requested page; it starts at 0 so the first loadData asks for page 1, and nothing here
     * resets it.
     */
    private int mPageIndex = 0;
    private int mPageSize = 10;

    public LiveActivityPresenter(LiveActivityView view) {
        super(view);

    }

    @Override
    public void loadData() {
        // Pre-increment: with mPageIndex at 2, this requests page 3 and leaves the field at 3.
        getLiveActivityDatas(++mPageIndex);
    }

    public void getLiveActivityDatas(int mPage) {
        JSONObject object = new JSONObject();
        // Check params go into the same object that is sent as the request body, alongside the
        // paging fields.
        addCheckParams(object);
        try {
            object.put("lookUserId", null);
            object.put("pageIndex", mPage);
            object.put("pageSize", mPageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingGif();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getCommentData:" + result);
                // The view may be detached while the request is in flight; then nothing is
                // updated.
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                handleJson(result);


                MyMomentsBean bean = GsonInstance.getGson().fromJson(result, MyMomentsBean.class);
                if (!bean.isStatus()) {
                    view.showEmptyView();
                    return;
                }
                List<MyMomentsBean.MomentBean> dataList = bean.getData().getList();
                // A null or empty list marks the end of paging, and the view receives null rather
                // than an empty list.
                boolean hasNoMoreData = dataList == null || dataList.isEmpty();
                if (hasNoMoreData) {
                    view.hideLoadingGif();
                    view.updateData(null, null);
                } else {
                    view.updateData(dataList, null);
                }

            }

            @Override
            public void onError(int i) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(i);
                    view.finishRefresh();
                    view.showEmptyView();

                }
            }
        }, "http://203.0.113.10:10001/dynamic/getRealTimeDynamicList", object.toString(), this);
    }


}
