/*
 * Exposes three JavaScript-callable methods to a WebView page and forwards each to the listener
 * given to setListener: onShare with an image string, toAppMainPage, and receiveMaterialsSuccess.
 * Without a listener these calls do nothing.
 */
package com.dorletro.common;

import android.webkit.JavascriptInterface;

import com.dorletro.Interface.IOnJsActionListener;
import com.syvaNo.util.LogUtils;

public class JsAction {

    private IOnJsActionListener listener;

    @JavascriptInterface
    public void onShare(String img) {
        LogUtils.i("JsAction","image="+img);
        if (listener != null) {
            listener.onShare(img);
        }
    }

    @JavascriptInterface
    public void toAppMainPage() {
        if (listener != null) {
            listener.toAppMainPage();
        }
    }

    @JavascriptInterface
    public void receiveMaterialsSuccess() {
        if (listener != null) {
            listener.receiveMaterialsSuccess();
        }
    }

    public void setListener(IOnJsActionListener listener) {
        this.listener = listener;
    }
}
