/*
 * Publishes a post made of a subject and optional local images. publish picks the path: with
 * images it uploads them through a helper presenter and then creates the post from the returned
 * file entries; without images it creates the post directly. The helper shares this view and is
 * owned here, and onDestroy destroys it before this presenter's own teardown. The view shows a
 * loading dialog during the work and gets publishSuccess only when the create request reports
 * success.
 */
package com.dorletro.home.presenter;

import com.dorletro.bean.ImageListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.view.PostNewsView;
import com.dorletro.personal.presenter.UploadImagePresenter;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostNewsPresenter extends SyvaNoPresenter<PostNewsView> {
    /**
     * Owned helper that uploads the images and reports the stored file entries back through a
     * listener; it is built with the same view.
     */
    private final UploadImagePresenter uploadImagePresenter;
    public PostNewsPresenter(PostNewsView view) {
        super(view);
        uploadImagePresenter = new UploadImagePresenter(view);
    }

    /**
     * 上传文件
     * @param subject
     * @param realPathList
     */
    public void uploadImages(String subject, List<String> realPathList) {
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("attachmentType", 113);
        if (view != null) {
            view.showLoadingDialog();
        }
        // The listener is replaced on each call, so only the latest upload result reaches
        // createNews with the subject captured here.
        uploadImagePresenter.setOnUploadResultListener(new UploadImagePresenter.IOnUploadResultListener() {
            @Override
            public void onUploadResult(List<ImageListBean.DataBean> uploadResult) {
                createNews(subject, uploadResult);
            }
        });
        // Uploads the local paths with attachment type 113; the listener set above receives the
        // result.
        uploadImagePresenter.uploadImageList(113, realPathList);

    }
    /**
     * 创建 news
     *
     * @param dataBeanList
     */
    public void createNews(String subject, List<ImageListBean.DataBean> dataBeanList) {
        JSONObject params = new JSONObject();
        try {
            params.put("subject", subject);

            JSONArray array = new JSONArray();
            // A null or empty list still sends an empty fileInfoList array, which is how a post
            // without images is created.
            if(dataBeanList!=null&&dataBeanList.size()>0) {
                for (ImageListBean.DataBean dataBean : dataBeanList) {
                    JSONObject object = new JSONObject();
                    // Each uploaded entry contributes only its extension and name to the request.
                    object.put("fileExt", dataBean.getFileExt());
                    object.put("fileName", dataBean.getFileName());
                    array.put(object);
                }
            }
            params.put("fileInfoList", array);
            addCheckParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "createNews..." + response);
                if (view == null) return;
                view.cancelLoadingDialog();
                // The view is told of success only when the status check passes; on a failed
                // status only the dialog is closed.
                boolean result = handleJsonForStatus(response, true);
                if(result){
                    view.publishSuccess();
                }
            }

            @Override
            public void onError(int errorCode) {
                if(view==null) return;
                view.cancelLoadingDialog();
            }
        }, Api.create_dynamic, params.toString(), this);
    }

    /**
     * 发布
     * @param subject
     * @param realPathList
     */
    public void publish (String subject, List<String> realPathList){
        // Both branches end in createNews; a null or empty path list skips uploading entirely.
        if(realPathList!=null&&realPathList.size()>0){
            uploadImages(subject, realPathList);
        }else{
            createNews(subject, null);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        // The owned helper is torn down before this presenter's own cleanup runs.
        uploadImagePresenter.onDestroy();
        super.onDestroy();
    }
}
