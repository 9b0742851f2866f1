/*
 * Downloads bitmaps through OkHttpUtils and passes each result to subclass callbacks, together
 * with the URL, document id and page index it was requested with. execute stores those three
 * values in a map under a rising request id and gives the same id to the request; the callback
 * then uses the id it gets back to find them again. No entry is ever removed, so the map gains one
 * entry per call.
 */
package com.dorletro.platform.platform.publics.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorletro.platform.http.OkHttpUtils;
import com.dorletro.platform.http.callback.BitmapCallback;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

public abstract class GetBitmapApi {
    /**
     * Next request id; it starts at 0 and rises by one after each call with a non-empty URL.
     */
    private int mId = 0;
    private ConcurrentHashMap<Integer, RequestBitmapInfoModel> mRequestInfoSaveMap;

    public void execute(String url, int docId, int docPageIndex) {
        if(TextUtils.isEmpty(url)) {
            return;
        }

        if(mRequestInfoSaveMap == null) {
            mRequestInfoSaveMap = new ConcurrentHashMap<Integer, RequestBitmapInfoModel>();
        }
        RequestBitmapInfoModel requestBitmapInfoModel = new RequestBitmapInfoModel(url, docId, docPageIndex);
        // Example: the first call stores its info under 0, issues the request with id 0 and then
        // sets mId to 1, so a later response with id 0 maps back to that info.
        mRequestInfoSaveMap.put(mId, requestBitmapInfoModel);

        OkHttpUtils
                .get()
                .url(url)
                .id(mId)
                .build().execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                RequestBitmapInfoModel requestBitmapInfoModel = getRequestBitmapInfoModel(id);
                if(requestBitmapInfoModel != null) {
                    onGetBitmapFailed(requestBitmapInfoModel.url, requestBitmapInfoModel.docId, requestBitmapInfoModel.docPageIndex, e);
                }
            }

            @Override
            public void onResponse(Bitmap bitmap, int id) {
                RequestBitmapInfoModel requestBitmapInfoModel = getRequestBitmapInfoModel(id);
                if(requestBitmapInfoModel != null) {
                    onGetBitmapSuccess(bitmap, requestBitmapInfoModel.url, requestBitmapInfoModel.docId, requestBitmapInfoModel.docPageIndex);
                }else {
                    // Without a matching entry, the bitmap is still delivered with an empty URL
                    // and -1 for both indexes, while a failure without an entry is dropped.
                    onGetBitmapSuccess(bitmap, "", -1, -1);
                }

            }
        });
        ++mId;

    }

    /**
     * Returns null when the map has not been created yet or holds no entry for the id.
     */
    private RequestBitmapInfoModel getRequestBitmapInfoModel(int id) {
        RequestBitmapInfoModel requestBitmapInfoModel = null;
        if(mRequestInfoSaveMap != null && mRequestInfoSaveMap.containsKey(id)) {
            requestBitmapInfoModel = mRequestInfoSaveMap.get(id);
        }
        return requestBitmapInfoModel;
    }

    public abstract void onGetBitmapSuccess(Bitmap bitmap, String url, int docId, int docPageIndex);

    public abstract void onGetBitmapFailed(String url, int docId, int docPageIndex, Exception e);

    private class RequestBitmapInfoModel {
        String url;
        int docId;
        int docPageIndex;
        public RequestBitmapInfoModel(String url, int docId, int docPageIndex) {
            this.url = url;
            this.docId = docId;
            this.docPageIndex = docPageIndex;
        }
    }
}
