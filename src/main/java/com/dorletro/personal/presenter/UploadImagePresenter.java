/*
 * Uploads a list of local image paths one at a time and collects the server's file records.
 * uploadImageList resets the queue, and uploadNextImage sends the image at index and then advances
 * it. Each successful upload adds its bean through onUploadResult, which either starts the next
 * upload or hands the whole list to the listener. A failed request or a false status stops the
 * chain without calling the listener, so the listener sees a result only when every image
 * succeeded.
 */
package com.dorletro.personal.presenter;

import android.support.annotation.NonNull;

import com.dorletro.bean.ImageListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.syvaNo.http.IFileHandleListener;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadImagePresenter extends SyvaNoPresenter<SyvaNoView> {

    /**
     * Own copy of the paths in the current batch; index points at the next one to send.
     */
    private List<String> imageList = new ArrayList<>();
    private List<ImageListBean.DataBean> dataBeanList = new ArrayList<>();
    private int index;
    /**
     * Sent with every upload in the batch as the attachmentType form field.
     */
    private int attachmentType;
    private IOnUploadResultListener uploadListener;

    public interface IOnUploadResultListener {
        void onUploadResult(List<ImageListBean.DataBean> dataList);
    }

    public UploadImagePresenter(SyvaNoView view) {
        super(view);
    }

    /**
     * Replaces any previous queue and restarts from the first image. Beans from an earlier call
     * are discarded, so only this batch is reported. An empty list uploads nothing and
     * never calls the listener.
     */
    public void uploadImageList(int attachmentType, @NonNull List<String> imageList) {
        this.imageList.clear();
        // A fresh list rather than clear(), so a list already handed to the listener is not
        // changed by a later batch.
        this.dataBeanList = new ArrayList<>();
        // Copies the caller's paths, so later changes to that list do not affect the queue.
        this.imageList.addAll(imageList);
        index = 0;
        this.attachmentType = attachmentType;
        uploadNextImage();
    }

    private void uploadNextImage() {
        // Once index is past the end nothing is sent, which is also how an empty batch stops.
        if (imageList.size() > index) {
            uploadImage(attachmentType, imageList.get(index), index);
            index++;
        }
    }

    private void uploadImage(int attachmentType, String path, int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("attachmentType", attachmentType);
        if (view != null) {
            view.showLoadingDialog();
        }
        // Each request carries a single file, so beans are collected in path order.
        List<String> picList = new ArrayList<>();
        picList.add(path);
        RequestUtils.uploadFile(new IFileHandleListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.i(TAG, "uploadImage..." + result);
                if (view == null) {
                    return;
                }
                handleJson("" + result, true);
                ImageListBean bean = GsonInstance.getGson().fromJson("" + result, ImageListBean.class);
                if (bean.isStatus() && bean.getData() != null) {
                    ImageListBean.DataBean dataBean = bean.getData();
                    // Adds a leading dot when it is missing: jpg becomes .jpg, while .png stays as
                    // is.
                    dataBean.setFileExt(dataBean.getFileExt().startsWith(".") ? dataBean.getFileExt() : "." + dataBean.getFileExt());
                    onUploadResult(bean.getData(), pos);
                    return;
                }
                // A false status or missing data cancels the dialog and leaves the rest of the
                // batch unsent.
                view.cancelLoadingDialog();
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) {
                    return;
                }
                view.showToast("图片上传失败");
                view.cancelLoadingDialog();
            }

            @Override
            public void onProgress(int percent) {

            }
        }, Api.upload_file, map, picList);
    }

    private void onUploadResult(ImageListBean.DataBean dataBean, int pos) {
        dataBeanList.add(dataBean);
        // pos is the position just uploaded; with three paths, pos 0 and 1 continue, and pos 2
        // reports all three beans.
        if (imageList.size() - 1 > pos) {
            uploadNextImage();
        } else {
            if (uploadListener != null) {
                uploadListener.onUploadResult(dataBeanList);
            }
        }
    }

    @Override
    public void loadData() {

    }

    public void setOnUploadResultListener(IOnUploadResultListener uploadListener) {
        this.uploadListener = uploadListener;
    }
}
