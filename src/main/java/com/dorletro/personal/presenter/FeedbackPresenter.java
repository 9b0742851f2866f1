/*
 * Loads the feedback categories and submits a feedback entry, with images optional. loadData
 * fetches the category list for the view. publish picks a path: with images, it uploads them first
 * through its own UploadImagePresenter, whose listener then calls createFeedBack with the uploaded
 * file data; without images, it calls createFeedBack directly with null. createFeedBack posts the
 * type, the text and a files array, closes the loading dialog, and calls publishSuccess when the
 * reply reports success. onDestroy tears down the upload presenter before the base.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.bean.ImageListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.FeedbackView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description:反馈
*/
public class FeedbackPresenter extends SyvaNoPresenter<FeedbackView> {
    /**
     * Holds the image paths from the last publish call that had images.
     */
    private List<String> imageList;
    /**
     * Built with this presenter's view, and destroyed in onDestroy.
     */
    private final UploadImagePresenter uploadImagePresenter;

    public FeedbackPresenter(FeedbackView view) {
        super(view);
        uploadImagePresenter = new UploadImagePresenter(view);
    }

    @Override
    public void loadData() {
        getFeedBackType();
    }

    /**
     * No loading dialog is shown for this request, so a reply or a failure has nothing to close.
     */
    private void getFeedBackType() {
        final JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getFeedBackType..." + result);
                if (view == null) {
                    return;
                }
                // An empty payload from handleJson leaves the view without a category list.
                String value = handleJson(result, true);
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // LabelBean builds the list from the payload using the shared Gson instance.
                List<LabelBean> labelBeanList = LabelBean.listForJson(GsonInstance.getGson(), value);
                view.onFeedBackType(labelBeanList);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_feed_back_type, jsonObject.toString(), this);
    }

    public void uploadImages(final int feedbackType, final String content, List<String> imageList) {
        final Map<String, Object> map = new HashMap<>();
        map.put("attachmentType", 108);
        if (view != null) {
            view.showLoadingDialog();
        }
        // The listener is set before the upload starts, so the uploaded files flow into
        // createFeedBack with this call's type and text; each call replaces the listener from the
        // previous one.
        uploadImagePresenter.setOnUploadResultListener(fileList -> createFeedBack(feedbackType, content, fileList));
        uploadImagePresenter.uploadImageList(108, imageList);
    }

    /**
     * 提交反馈
     *
     * @param feedbackType 反馈类型
     * @param imageList    图片
     * @param content      反馈内容
     */
    public void createFeedBack(int feedbackType, String content, List<ImageListBean.DataBean> imageList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("feedbackType", feedbackType);
            jsonObject.put("subject", content);
            // With no images the array stays empty, so the body always carries a files key.
            JSONArray files = new JSONArray();
            if (imageList != null && imageList.size() > 0) {
                for (ImageListBean.DataBean file : imageList) {
                    JSONObject fileBody = new JSONObject();
                    fileBody.put("displayName", file.getDisplayName());
                    fileBody.put("fileExt", file.getFileExt());
                    fileBody.put("fileName", file.getFileName());
                    fileBody.put("fileSize", file.getFileSize());
                    files.put(fileBody);
                }
            }
            jsonObject.put("files", files);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the common parameters are added after the body fields, onto the same object.
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "createFeedBack..." + result);
                if (view == null) {
                    return;
                }
                // This closes the dialog that uploadImages opened; on the direct path no dialog
                // was opened by this class.
                view.cancelLoadingDialog();
                // Only when handleJsonForStatus returns true does the view get publishSuccess.
                if (handleJsonForStatus(result, true)) {
                    view.publishSuccess();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                    view.cancelLoadingDialog();
                }
            }
        }, Api.create_feed_back, jsonObject.toString(), this);
    }

    /**
     * 发布
     */
    public void publish(int feedbackType, String content, List<String> imageList) {
        // A null list and an empty list both take the direct path, which sends an empty files
        // array.
        if (imageList != null && imageList.size() > 0) {
            this.imageList = imageList;
            uploadImages(feedbackType, content, imageList);
        } else {
            createFeedBack(feedbackType, content, null);
        }
    }

    @Override
    public void onDestroy() {
        // The upload presenter is destroyed first, then the base teardown runs for this presenter.
        uploadImagePresenter.onDestroy();
        super.onDestroy();
    }
}
