/*
 * Loads the user's feedback history ten items per page and keeps only image attachments on each
 * item. loadData and refresh reset to page 1 and show the loading GIF, while loadMore moves to the
 * next page without it. Each response ends the refresh and load-more states. A false status,
 * missing data or an empty first page shows the empty tip and disables load-more; anything else
 * reports the page, whether it is the last, and the filtered items.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.FeedBackHistoryBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.MyFeedBackView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 意见反馈页面，数据逻辑层，获取我的反馈列表
 */
public class MyFeedBackPresenter extends SyvaNoPresenter<MyFeedBackView>{
    private static final int PAGE_SIZE = 10;
    /**
     * The page most recently requested; onError steps it back when a later page fails.
     */
    private int pageIndex = 1;

    public MyFeedBackPresenter(MyFeedBackView view) {
        super(view);
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        if(view != null)
            view.showLoadingGif();
        getMyFeedBackHistory(pageIndex);
    }

    private void getMyFeedBackHistory(final int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "getMyFeedBackHistory..." + s);
                if(view == null)
                    return;
                view.finishRefresh();
                view.finishLoadMore();
                view.hideLoadingGif();

                handleJson(s, true);

                FeedBackHistoryBean feedBackHistoryBean = GsonInstance.getGson().fromJson(s, FeedBackHistoryBean.class);
                FeedBackHistoryBean.DataBean data = feedBackHistoryBean.getData();
                // An empty list on page 2 or later is not shown as the empty state; it falls
                // through and is reported as a last page with no items.
                if(!feedBackHistoryBean.isStatus() || data == null || data.getList() == null || (pageIndex == 1 && data.getList().size() == 0)){
                    view.showErrorTips(TipsType.empty, R.string.no_feedback_history, false);

                    view.setEnableLoadMore(false);
                    return;
                }
                view.hideErrorTips();

                // A full page of 10 means more may follow; for example, 7 items makes this the
                // last page. A page of exactly 10 with nothing after it is only marked last on the
                // next load-more.
                boolean isLastPage = true;
                if(data.getList() != null && data.getList().size() >= PAGE_SIZE)
                    isLastPage = false;

                // Each item's attachment list is replaced by its image-only copy before the view
                // sees it.
                for(FeedBackHistoryBean.DataBean.ListBean item : data.getList()){
                    List<FeedBackHistoryBean.DataBean.ListBean.FeedBackAttachmentsBean> newData = removeOtherFiles(item.getFeedBackAttachments());
                    item.setFeedBackAttachments(newData);
                }
                view.onResult(pageIndex, isLastPage, data.getList());
            }

            @Override
            public void onError(int code) {
                // Steps back only if the field still holds the failed page, so a refresh that
                // reset it to 1 meanwhile is not undone; for example, a failed page 3 sets it back
                // to 2, and page 1 is never stepped back.
                if(pageIndex > 1 && MyFeedBackPresenter.this.pageIndex == pageIndex)
                    MyFeedBackPresenter.this.pageIndex = pageIndex - 1;
                if(view == null)
                    return;
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
                view.hideLoadingGif();
            }
        }, Api.get_my_feedback_history, jsonObject.toString(),this);
    }

    /**
     * Keeps attachments whose extension, dot included, is .png, .jpg, .jpeg, .gif or .bmp in any
     * case; an item with a null extension is dropped, and a null list gives an empty list, never
     * null.
     */
    private List<FeedBackHistoryBean.DataBean.ListBean.FeedBackAttachmentsBean> removeOtherFiles(List<FeedBackHistoryBean.DataBean.ListBean.FeedBackAttachmentsBean> sour){
        List<FeedBackHistoryBean.DataBean.ListBean.FeedBackAttachmentsBean> dest = new ArrayList<>();
        if(sour == null)
            return dest;
        for(FeedBackHistoryBean.DataBean.ListBean.FeedBackAttachmentsBean item : sour){
            if(".png".equalsIgnoreCase(item.getFileExt()) ||
                    ".jpg".equalsIgnoreCase(item.getFileExt()) ||
                    ".jpeg".equalsIgnoreCase(item.getFileExt()) ||
                    ".gif".equalsIgnoreCase(item.getFileExt()) ||
                    ".bmp".equalsIgnoreCase(item.getFileExt()))
                dest.add(item);
        }
        return dest;
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        pageIndex = 1;
        if(view != null)
            view.showLoadingGif();
        getMyFeedBackHistory(pageIndex);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Moves to the next page; the page number is rolled back if the request fails.
        pageIndex += 1;
        // No loading GIF here; the view's load-more state is ended by the callback.
        getMyFeedBackHistory(pageIndex);
    }
}
