/*
 * Pages through the message list of one arranged course, posts new messages and requests
 * translations of message text, sending each as a JSON POST and passing parsed results to the
 * view. setParams supplies the course id and page size before any request. loadData restarts at
 * page 1 and loadMore asks for the next page; both go through loadMessage, whose error handler
 * shares the pageIndex field with them. Callbacks touch the view only while it is non-null, so
 * replies that arrive after the view is gone are only logged.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.bean.ArrangeCourseMsgBean;
import com.dorletro.bean.MessageDataBean;
import com.dorletro.booking.view.CourseDetailMessageView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailMessagePresenter extends SyvaNoPresenter<CourseDetailMessageView> {

    /**
     * Current page, counted from 1; loadData resets it to 1, loadMore raises it, and a failed page
     * request may lower it again.
     */
    private int pageIndex = 1;
    /**
     * Items per page, and also the threshold for deciding whether more pages exist; stays 3 until
     * setParams replaces it.
     */
    private int pageSize = 3;
    private String arrangeCourseId;

    public CourseDetailMessagePresenter(CourseDetailMessageView view) {
        super(view);
    }

    /**
     * Call this before loadData, loadMore or sendMessage: until then arrangeCourseId is null, and
     * org.json's put with a null value leaves the key out of the request body.
     */
    public void setParams(String arrangeCourseId, int pageSize) {
        this.arrangeCourseId = arrangeCourseId;
        this.pageSize = pageSize;
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        loadMessage(pageIndex);
    }

    /**
     * The parameter shadows the field, so the callbacks reach the shared counter through
     * CourseDetailMessagePresenter.this.pageIndex.
     */
    private void loadMessage(final int pageIndex) {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", pageSize);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a first-page load shows the loading animation; later pages skip it.
        if (pageIndex == 1 && view != null) view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "loadMessage..." + result);
                if (view == null) return;
                view.finishLoadMore();
                view.finishRefresh();
                handleJson(result, true);
                MessageDataBean bean = GsonInstance.getGson().fromJson(result, MessageDataBean.class);
                view.hideLoadingGif();
                // The loading gif is hidden before the status check, so a false status still
                // clears it but leaves the list unchanged.
                if (!bean.isStatus()) return;
                MessageDataBean.DataBean data = bean.getData();
                // A null list or a page shorter than pageSize marks the end: with pageSize 3, a
                // reply of 2 items gives finishLoadmore true, while 3 items gives false.
                boolean finishLoadmore = true;
                if (data.getList() != null && data.getList().size() >= pageSize) {
                    finishLoadmore = false;
                }
                view.loadMessageResult(data.getList(), finishLoadmore,
                        data.getPageIndex(), data.getTotalCount());
            }

            @Override
            public void onError(int code) {
                // Steps back only when the failed page is still the current one, so a loadData
                // that reset the counter to 1 in the meantime is not undone; page 1 is never
                // lowered.
                if (pageIndex > 1 && CourseDetailMessagePresenter.this.pageIndex == pageIndex) {
                    CourseDetailMessagePresenter.this.pageIndex = pageIndex - 1;
                }
                if (view == null) return;
                view.showToast("获取课堂留言失败");
                view.finishLoadMore();
                view.finishRefresh();
                view.hideLoadingGif();
            }
        }, Api.study_detail_get_course_message, object.toString(), this);
    }

    public void sendMessage(String msg) {
        // Null or empty text returns at once, without a request.
        if (TextUtils.isEmpty(msg)) return;
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            object.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "sendMessage..." + result);
                if (view == null) return;
                String data = handleJson(result, true);
                // The view gets a message only when handleJson returns non-empty data, which is
                // read as an ArrangeCourseMsgBean and appended.
                if (!TextUtils.isEmpty(data)) {
                    ArrangeCourseMsgBean bean = GsonInstance.getGson().fromJson(data, ArrangeCourseMsgBean.class);
                    view.addMessage(bean);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.showToast("发送消息失败");
            }
        }, Api.study_detail_create_course_msg, object.toString(), this);
    }

    /**
     * content and position are handed back to the view with the result so it can attach the
     * translation to the right item; failures produce no feedback.
     */
    public void translation(final String content, final int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("original", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "translation..." + result);
                String data = handleJson(result, true);
                if (view == null) return;
                view.onTranslationResult(content, position, data);
            }

            @Override
            public void onError(int code) {
            }
        }, Api.shared_baidu_translate, object.toString(), this);
    }

    /**
     * The field is incremented before the request and stepped back if the request fails, so a retry
     * after an error asks for the same page again.
     */
    public void loadMore() {
        pageIndex = pageIndex + 1;
        loadMessage(pageIndex);
    }

}
