/*
 * Loads the paged comments of one moment and creates or deletes comments, on top of a like/unlike
 * presenter. initCommentData restarts at page 1 and loadMore advances one page; both go through
 * getCommentData, which posts the moment id, the shared page index and the page size, and hands
 * the parsed CommentBean to the view. A successful createComment reloads the first page through
 * view.delayExecute, while deleteComment only tells the view which comment id went away. loadData
 * is empty, so loading has to start from initCommentData.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.CommentBean;
import com.dorletro.bean.HttpResponseBean;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.MomentDetailView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentDetailPresenter extends LikeOrNotPresenter<MomentDetailView> {

    /**
     * Every comment request asks for this many comments per page.
     */
    private static int PAGE_SIZE = 10;

    /**
     * One-based page index shared by initCommentData, loadMore and the request callbacks.
     */
    private int mCurrentPageIndex = 1;

    public MomentDetailPresenter(MomentDetailView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    public void loadMore(int momentId) {
        // The index is advanced before the request and is rolled back on error, so a failed
        // load-more retries that page on the next call.
        ++mCurrentPageIndex;
        getCommentData(momentId);
    }

    public void initCommentData(int momentId) {
        mCurrentPageIndex = 1;
        getCommentData(momentId);
    }

    public void getCommentData(int dynamicId) {

        JSONObject content = new JSONObject();
        // Snapshot of the page this request asks for, compared with the field in onError so that
        // only a still-current request rolls the index back.
        final int pageIndex = mCurrentPageIndex;
        addCheckParams(content);
        try {
            content.put("dynamicId", dynamicId);
            content.put("pageIndex", mCurrentPageIndex);
            content.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) {
            // With no comments shown yet a full loading animation is used; otherwise a dialog
            // appears over the existing list.
            if (view.isDataEmpty()) {
                view.showLoadingGif();
            } else {
                view.showLoadingDialog();
            }
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                LogUtils.i(TAG, "getCommentData:" + resultStr);
                if (view == null) return;
                view.finishRefresh();
                view.hideLoadingGif();
                view.cancelLoadingDialog();
                handleJson(resultStr);
                CommentBean commentBean = GsonInstance.getGson().fromJson(resultStr, CommentBean.class);
                // A false status only closes the loading indicators and leaves the shown comments
                // as they are.
                if (commentBean.isStatus()) {
                    view.updateComment(commentBean, mCurrentPageIndex);
                }
            }

            @Override
            public void onError(int code) {
                // Example: loadMore moves the index from 1 to 2 and the request for page 2 fails,
                // so 2 equals the field and the index returns to 1. If initCommentData has reset
                // the field to 1 before the error arrives, 1 differs from 2 and nothing changes.
                // Page 1 is never rolled back.
                if (pageIndex > 1 && mCurrentPageIndex == pageIndex) mCurrentPageIndex = pageIndex - 1;
                if (view == null) return;
                view.hideLoadingGif();
                view.cancelLoadingDialog();
                view.handleRequestFailCode(code);
                view.finishRefresh();
            }
        }, Api.home_page_comment, content.toString(), this);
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

        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                LogUtils.i(TAG, "getMomentInfo:" + resultStr);
                if (view == null) return;
                handleJson(resultStr,true);
                HttpResponseBean momentBaseInfo = GsonInstance.getGson().fromJson(resultStr, HttpResponseBean.class);
                if (momentBaseInfo.isStatus()) {
                    // The loading dialog is left open here; the page-1 reload closes it in its own
                    // success or error callback.
                    view.delayExecute(()-> initCommentData(momentId));
                }else {
                    view.cancelLoadingDialog();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(code);
            }
        }, Api.home_page_create_comment, params.toString(), this);

    }

    public void deleteComment(int dynamicId,int dynamicCommentId) {

        JSONObject params = new JSONObject();
        addCheckParams(params);
        try {
            params.put("dynamicId", dynamicId);
            params.put("dynamicCommentId",dynamicCommentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No loading indicator is shown for a delete.
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                LogUtils.i(TAG, "getMomentInfo:" + resultStr);
                if (view == null) return;
                handleJson(resultStr,true);
                HttpResponseBean momentBaseInfo = GsonInstance.getGson().fromJson(resultStr, HttpResponseBean.class);
                if (momentBaseInfo.isStatus()) {
                    // Only the deleted comment id is passed on; the list is not reloaded.
                    view.onCommentDelete(dynamicCommentId);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.handleRequestFailCode(code);
            }
        }, Api.home_page_delete_comment, params.toString(), this);

    }

}
