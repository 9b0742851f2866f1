/*
 * Loads a paged list of past public classes for the view's pline type, and books a class. loadData
 * resets to page 1 and reads the type from the view, and loadMore advances the page. Both go
 * through loadPublic, whose callback ends the view's refresh and load-more states and passes each
 * page with an end flag. The pageIndex field is shared between these calls and is stepped back
 * when a later page fails. bookCourse is independent: it reports success or failure and passes the
 * server's code and message on when a booking is rejected.
 */
package com.dorletro.home.presenter;

import com.dorletro.R;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.home.view.PublicClassView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史公开课
 */
public class PublicClassListPresenter extends SyvaNoPresenter<PublicClassView> {

    /**
     * Page most recently requested; starts at 1, and loadData resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the server, and also the threshold that decides the last page.
     */
    private int pageSize = 10;
    /**
     * Becomes true on the first response and is never reset; hasInitData reads it.
     */
    private boolean initData = false;
    /**
     * Captured from the view in loadData and reused by every later page request.
     */
    private int plineType;

    public PublicClassListPresenter(PublicClassView view) {
        super(view);

    }


    @Override
    public void loadData() {
        if (view == null) return;
        pageIndex = 1;
        plineType =  view.getPlineType();
        loadPublic(pageIndex);
        view.showLoadingGif();
    }

    /**
     * The final parameter shadows the field, so the error callback can compare the page that
     * failed with the current field value.
     */
    private void loadPublic(final int pageIndex){
        JSONObject params = new JSONObject();
        try {
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);
            params.put("plineType", plineType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "loadPublicClass..." + response);
                // Set before any check, so even an empty or failed-status response counts as
                // initialized.
                initData = true;
               if(view!=null) {

                   view.hideLoadingGif();
                   view.finishRefresh();
                   view.finishLoadMore();
               }
                handleJson(response, true);
                PublicClassListBean bean = GsonInstance.getGson().fromJson("" + response, PublicClassListBean.class);
                if(!bean.isStatus()) return;
                // Page 1 reporting zero total pages, or a null data object, shows the empty tip
                // instead of a list.
                PublicClassListBean.DataBean dataBean = bean.getData();
                //没有数据，展示空白页
                if(dataBean==null || (dataBean.getPageIndex()==1&&dataBean.getTotalPage()==0)){
                    if(view!=null) {
                        view.showErrorTips(TipsType.empty, R.string.no_public_class_tips,false);
                    }
                    return;
                }
                // Fewer than pageSize items marks the last page. For example, 7 items with
                // pageSize 10 gives isEnd true, while exactly 10 gives false and allows another
                // loadMore.
                boolean isEnd = dataBean.getList()==null||dataBean.getList().size()<pageSize;
                if(view!=null) {
                    view.loadPublicClassData(dataBean.getPageIndex(),  isEnd, dataBean.getList());
                }
            }

            @Override
            public void onError(int errorCode) {
                // Rolls back only for a page past 1 that is still the current index. For example,
                // a failed page 3 with the field at 3 sets it to 2, so the next loadMore asks for
                // page 3 again.
                if (pageIndex > 1 && PublicClassListPresenter.this.pageIndex == pageIndex) {
                    PublicClassListPresenter.this.pageIndex = pageIndex - 1;
                }
                if(view!=null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.history_public_class, params.toString(), this);
    }

    public void loadMore() {
        // The index grows before the request and is rolled back if the request fails.
        pageIndex++;
        loadPublic(pageIndex);
    }
    /**
     * 是否初始化过数据
     */
    public boolean hasInitData(){
        return initData;
    }

    /**
     * Posts the arranged-course id and reports bookSuccess or bookFailure to the view.
     */
    public void bookCourse(String arrangeCourseId) {
        JSONObject params = new JSONObject();
        try {
            params.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        if(view!=null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "bookCourse..." + response);
                if(view==null) return;
                view.cancelLoadingDialog();
                if(handleJsonForStatus(response, view)){
                    view.bookSuccess();
                }else{
                    view.bookFailure();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // After bookFailure, code and msg read as empty strings when missing or
                        // null, and both go on for specific error handling.
                        String code = jsonObject.has("code") && !jsonObject.isNull("code")
                                ? jsonObject.getString("code") : "";
                        String msg = jsonObject.has("msg") && !jsonObject.isNull("msg")
                                ? jsonObject.getString("msg") : "";
                        handleBookCourseError(code, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.cancelLoadingDialog();
                view.bookFailure();
            }
        }, Api.book_recommend, params.toString(), this);
    }


}
