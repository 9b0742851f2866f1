/*
 * Carries what is needed to issue one HTTP request: a full address, parameter and header maps, an
 * OkHttp callback, flags for the loading dialog, cache and retry on network errors, a timeout, and
 * the host activity. Instances are created through Builder, whose build() passes the builder to
 * the private constructor, which copies each value. After that, the public fields and setters can
 * still change them. Parameters can be added one by one on either the builder or the built model.
 * Both create the map on first use.
 */
package com.dorletro.platform.model;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;

public class RequestParamsModel {


    /**
     * 注意：url地址必须是完整地址
     */
    public String uri;
    // 请求参数
    public Map<String, Object> params;
    // 请求参数头，cookie,原生
    public Map<String, Object> header;
    // 是否需要loading
    public boolean isShowLoadingDialog;

    // 是否需要缓存
    public boolean isNeedCache;

    /**
     * 用来判断是否为网络错误而需要重试的请求
     */
    public  boolean isNeedNetErrorRetry=true;
    /**
     * Zero unless it is set through the builder or the setter. The unit is not fixed by this
     * class.
     */
    public long connectTimeout;

    /**
     * 用来设置进度条是否主动取消，默认可以
     */
    public boolean canDismissableLoading =true;

    /**
     * Null unless it is supplied. It is typed as FragmentActivity, although the builder's getter
     * exposes it as Activity.
     */
    public FragmentActivity activity;

    public boolean isNeedNetErrorRetry() {
        return isNeedNetErrorRetry;
    }

    public void setNeedNetErrorRetry(boolean needNetErrorRetry) {
        isNeedNetErrorRetry = needNetErrorRetry;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }


    // 请求处理回调
    public Callback callback;

    /**
     * Private, so Builder.build() is the only way to create an instance. The maps and the callback
     * are assigned by reference, so a built model shares its params and header maps with the
     * builder that made it.
     */
    private RequestParamsModel(Builder builder) {
        this.uri = builder.uri;
        this.params = builder.params;
        this.header = builder.header;
        this.callback = builder.callback;
        // The field initializer is false, but the builder defaults to true. A built request
        // therefore shows the loading dialog unless isShowLoadingDialog(false) was called.
        this.isShowLoadingDialog = builder.isShowLoadingDialog;
        this.isNeedCache = builder.isNeedCache;
        this.activity = builder.activity;
        this.connectTimeout=builder.connectTimeout;
        this.isNeedNetErrorRetry=builder.isNeedNetErrorRetry;
        this.canDismissableLoading=builder.getCanDismissableLoading();
    }

    /**
     * Creates a HashMap only when no map exists yet. Otherwise it writes into the existing map,
     * which may be the builder's or a caller's map. Putting an existing key replaces its earlier
     * value.
     */
    public RequestParamsModel addParam(String key , Object value){
        if (null == params){
            this.params = new HashMap<>();
        }
        params.put(key,value);
        return this;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getHeader() {
        return header;
    }

    public void setHeader(Map<String, Object> header) {
        this.header = header;
    }

    public boolean isCanDismissableLoading() {
        return canDismissableLoading;
    }

    public void setCanDismissableLoading(boolean canDismissableLoading) {
        this.canDismissableLoading = canDismissableLoading;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean getIsShowLoadingDialog() {
        return isShowLoadingDialog;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        isShowLoadingDialog = showLoadingDialog;
    }

    public boolean getIsNeedCache() {
        return isNeedCache;
    }

    public void setNeedCache(boolean needCache) {
        isNeedCache = needCache;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Defaults: loading dialog on, retry on network error on, dismissable loading on, cache off,
     * timeout 0. The address, maps, callback and activity start as null.
     */
    public static class Builder {

        private String uri;
        private Map<String, Object> params;
        private Map<String, Object> header;
        private Callback callback;
        private boolean isNeedCache;
        private boolean isShowLoadingDialog = true;
        private FragmentActivity activity;
        private long connectTimeout;
        private boolean isNeedNetErrorRetry=true;
        private boolean canDismissableLoading = true;

        public boolean getIsNeedNetErrorRetry() {
            return isNeedNetErrorRetry;
        }

        public Builder isNeedNetErrorRetry(boolean needNetErrorRetry) {
            isNeedNetErrorRetry = needNetErrorRetry;
            return this;
        }

        public long getConnectTimeout() {
            return connectTimeout;
        }

        public Builder connectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder() {

        }

        public Activity getActivity() {
            return activity;
        }

        public Builder activity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public boolean getCanDismissableLoading() {
            return canDismissableLoading;
        }

        public Builder canDismissableLoading(boolean canDismissableLoading) {
            this.canDismissableLoading = canDismissableLoading;
            return this;
        }

        public String getUri() {
            return uri;
        }




        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public Map<String, Object> getParams() {
            return params;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /**
         * Creates the map on first use, so addParam("a", 1).addParam("b", 2) works without calling
         * params() first. A map passed earlier to params() is written into directly.
         */
        public Builder addParam(String key,Object value) {
            if (null == params){
                this.params = new HashMap<>();
            }
            this.params.put(key,value);
            return this;
        }

        public Map<String, Object> getHeader() {
            return header;
        }

        public Builder header(Map<String, Object> header) {
            this.header = header;
            return this;
        }

        /**
         * Unlike addParam, this never creates a map. A header(map) call must come first, or the
         * key and value are dropped without notice.
         */
        public Builder addHeader(String key,Object value) {

            if (null !=header){
                this.header.put(key,value);
            }

            return this;
        }

        public Callback getCallback() {
            return callback;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public boolean isShowLoadingDialog() {
            return isShowLoadingDialog;
        }

        public Builder isShowLoadingDialog(boolean showLoadingDialog) {
            isShowLoadingDialog = showLoadingDialog;
            return this;
        }

        public boolean isNeedCache() {
            return isNeedCache;
        }

        public Builder isNeedCache(boolean needCache) {
            isNeedCache = needCache;
            return this;
        }

        /**
         * Each call creates a new model, but models built from the same builder share its params
         * and header maps. An addParam on one model is then visible in the others.
         */
        public RequestParamsModel build() {
            return new RequestParamsModel(this);
        }
    }
}
