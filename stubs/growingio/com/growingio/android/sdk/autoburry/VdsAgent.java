// Stand-in for GrowingIO (com.growingio.android.sdk): the analytics hooks its byte-code plugin put
// after clicks, shows and page loads. The app has already done the action itself before each call,
// and no analytics are collected, so every hook does nothing.
package com.growingio.android.sdk.autoburry;

public final class VdsAgent {
    private VdsAgent() {
    }

    public static void onClick(Object listener, Object view) {
    }

    public static void onItemClick(Object listener, Object parent, Object view, Object position, Object id) {
    }

    public static void onCheckedChanged(Object listener, Object button, Object checked) {
    }

    public static void onStopTrackingTouch(Object listener, Object seekBar) {
    }

    public static void onSetViewVisibility(Object view, Object visibility) {
    }

    public static void onNewIntent(Object activity, Object intent) {
    }

    public static void onBroadcastReceiver(Object receiver, Object context, Object intent) {
    }

    public static void onServiceStartCommand(Object service, Object intent, Object flags, Object startId) {
    }

    public static void onFragmentShow(Object transaction, Object fragment, Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, Object a, Object b, Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, Object containerId, Object fragment, Object tag, Object result) {
    }

    public static void onFragmentTransactionReplace(Object transaction, Object containerId, Object fragment, Object result) {
    }

    public static void loadUrl(Object webView, Object url) {
    }

    public static void loadDataWithBaseURL(Object webView, Object baseUrl, Object data, Object mimeType, Object encoding, Object historyUrl) {
    }

    public static void setWebChromeClient(Object webView, Object client) {
    }

    public static void onProgressChangedStart(Object webView, Object progress) {
    }

    public static void onProgressChangedEnd(Object webView, Object progress) {
    }

    public static void showDialog(Object dialog) {
    }

    public static void showAlertDialogBuilder(Object builder, Object dialog) {
    }

    public static void showToast(Object toast) {
    }

    public static void showAsDropDown(Object popupWindow, Object anchor, Object xoff, Object yoff) {
    }

    public static void showAtLocation(Object popupWindow, Object parent, Object gravity, Object x, Object y) {
    }
}
