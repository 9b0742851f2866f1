/*
 * Fetches the user's records one page of ten at a time and hands each page to the view. loadData
 * resets the shared pageIndex field to 1, and loadMore increments it; both go through
 * getRecordList, which posts the page request. On a reply it stops the loading, refresh and
 * load-more indicators, then either shows the empty tip or passes the list and a last-page flag to
 * onRecordList. On failure the field is stepped back, so the next loadMore asks for the same page
 * again.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.ExaminationRecordListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.ExaminationRecordView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationRecordPresenter extends SyvaNoPresenter<ExaminationRecordView> {

    /**
     * Shared page counter that loadData and loadMore change; each request keeps its own copy in
     * the method parameter.
     */
    private int pageIndex;
    private static final int PAGE_SIZE = 10;

    public ExaminationRecordPresenter(ExaminationRecordView view) {
        super(view);
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        getRecordList(pageIndex);
    }

    /**
     * The parameter shadows the field, so the callbacks see the page this request asked for even
     * if the field moves before the reply arrives.
     */
    private void getRecordList(final int pageIndex) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);

        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getRecordList..." + result);
                // When the view is already gone the reply is dropped, and no indicator is touched.
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                ExaminationRecordListBean recordListBean = GsonInstance.getGson().fromJson(result, ExaminationRecordListBean.class);
                // A false status returns after the indicators stop, with neither a list nor the
                // empty tip shown.
                if (!recordListBean.isStatus()) {
                    return;
                }
                ExaminationRecordListBean.DataBean dataBean = recordListBean.getData();
                // The empty tip is shown for a null body, a null list or an empty first page; an
                // empty later page, such as page 3 with no rows, goes to onRecordList as a last
                // page instead.
                if (dataBean == null || dataBean.getList() == null || (pageIndex == 1 && dataBean.getList().size() == 0)) {
                    view.showErrorTips(TipsType.empty, R.string.test_record_empty, false);
                } else {
                    view.hideErrorTips();
                    // The flag is true when fewer than PAGE_SIZE records came back, e.g. 7 of 10,
                    // so it marks the last page.
                    boolean isLastPage = dataBean.getList() == null || dataBean.getList().size() < PAGE_SIZE;
                    view.onRecordList(pageIndex, isLastPage, dataBean.getList());
                }
            }

            @Override
            public void onError(int code) {
                // The rollback happens only past page 1 and only while the field still equals this
                // request's page; for example, a failed page 3 sets it to 2, but if a refresh has
                // already reset it to 1 it stays.
                if (pageIndex > 1 && ExaminationRecordPresenter.this.pageIndex == pageIndex)
                    ExaminationRecordPresenter.this.pageIndex = pageIndex - 1;
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_text_record, jsonObject.toString(), ExaminationRecordPresenter.this);
    }

    public void loadMore() {
        // The index is advanced before the request and is rolled back when the request fails.
        pageIndex++;
        getRecordList(pageIndex);
    }
}
