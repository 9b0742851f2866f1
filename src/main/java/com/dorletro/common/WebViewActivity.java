/*
 * Hosts a web page in a WebView created at runtime and wraps it with a native title bar, back
 * button and JavaScript bridge. initData reads the launch extras, may append user query parameters
 * to the URL, configures the WebView and loads it. initEvent then attaches the clients that drive
 * the loading indicator, title updates, file choosing and fullscreen video. File chooser callbacks
 * are stored in fields and answered in onActivityResult. The back button, the system back key and
 * the bridge listener share the received-materials flags to decide whether leaving the page needs
 * confirmation.
 */
package com.dorletro.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.Interface.IOnJsActionListener;
import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.constant.Api;
import com.dorletro.constant.Constant;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.NetworkUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;

/**
 * 公用的webView
 */

public class WebViewActivity extends SyvaNoActivity {
    /**
     * URL to load; when needCheck is true, urlFormat rewrites it with user query parameters before
     * loading.
     */
    private String url;
    /**
     * When true, urlFormat puts the query parameters before the '#' fragment rather than at the
     * very end.
     */
    private boolean isWebpack;
    /**
     * Built in code, not by the layout, and set to null in onDestroy, so later callers must check
     * for null.
     */
    protected WebView webView;
    private String title;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.backTv)
    UnicodeTextView backTv;
    /**
     * Read with a default of true, so every launch gets the user query parameters unless it passes
     * false.
     */
    private boolean needCheck;
    /**
     * When true, back skips the page history and leaves the activity at once.
     */
    protected boolean needReturn;
    private boolean followPageTitle;
    private boolean isTitle;
    private boolean showBackIv;
    /**
     * Enables the guard that asks for confirmation before leaving while receiveMateialsResult is
     * still false.
     */
    private boolean isReceiveMateials;
    /**
     * Shared by the image and file pickers; onActivityResult tells them apart by which callback
     * field is set.
     */
    public static final int REC_REQUESTCODE = 1;
    private boolean isPlayback;
    /**
     * When true, leaving goes to MainActivity instead of returning RESULT_OK to the caller.
     */
    protected boolean isExit2Main;
    private boolean receiveMateialsResult = false;
    /**
     * Fullscreen view supplied by onShowCustomView, kept so that onHideCustomView can remove it.
     */
    private View xCustomView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_web_view;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {

        return null;
    }

    @Override
    public void initData() {
        // Only reports the missing network; the method goes on and still builds and loads the
        // page.
        if (!NetworkUtils.isConnected()) {
            handleRequestFailCode(RequestUtils.ERROR_NO_NETWORK);
        }
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isWebpack = getIntent().getBooleanExtra("isWebpack", false);
        needCheck = getIntent().getBooleanExtra("needCheck", true);
        needReturn = getIntent().getBooleanExtra("needReturn", false);
        isExit2Main = getIntent().getBooleanExtra("isExit2Main", false);
        isTitle = getIntent().getBooleanExtra("isTitle", false);
        showBackIv = getIntent().getBooleanExtra("showBackIv", true);
        this.isReceiveMateials = getIntent().getBooleanExtra("isReceiveMateials", false);
        this.isPlayback = getIntent().getBooleanExtra("isPlayback", false);
        int backVisibility = showBackIv ? View.VISIBLE : View.GONE;
        backTv.setVisibility(backVisibility);
        VdsAgent.onSetViewVisibility(backTv, backVisibility);
        // 赋值原来的title
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        //拼装url
        if (needCheck) url = urlFormat(url, isWebpack);
        // Playback links are wrapped in the player page. For example, ".../a.mp4?sign=x" loads
        // profileSite + "/tools/videoPlaye.html#/?url=.../a.mp4?sign=x", with the link appended as
        // it stands.
        if(isPlayback&&url.contains(".mp4?sign")) url=(Api.profileSite+"/tools/videoPlaye.html#/?url=")+url;
        WeakReference<WebViewActivity> webViewActivityWeakReference = new WeakReference<>(WebViewActivity.this);
        // get() runs while the activity is still strongly reachable, so the WebView's context is
        // this activity.
        webView = new WebView(webViewActivityWeakReference.get());
        frameLayout.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        //允许访问文件
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        //允许媒体自动播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        JsAction jsAction = new JsAction();
        jsAction.setListener(onJsActionListener);
        // Pages call the bridge as window.jsAction; its callbacks go to onJsActionListener.
        webView.addJavascriptInterface(jsAction, "jsAction");
        // Runs after the bridge is registered and before loadUrl, so interfaces added by a
        // subclass exist for the first page.
        insertJsInterface();
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
        LogUtils.i(TAG, "loadUrl=" + url);
    }

    /**
     * Adds the user id, language, time zone, current millis and a fixed appType as query
     * parameters. The separator is '&' if the URL already has a '?' and '?' otherwise. For
     * example, "h/p#/a" with isWebPack true gives "h/p?token=…&appType=101#/a".
     */
    private String urlFormat(String url, boolean isWebPack) {
        String token = UserInstance.getUser().getUserId();
        String language = UserInstance.getUser().getLanguageType()+"";
        String timeZone = UserInstance.getUser().getTimeZoneValue()+"";
        String t= System.currentTimeMillis()+"";
        String formatParams = String.format("token=%1$s&language=%2$s&timeZone=%3$s&t=%4$s&appType=%5$s", token, language, timeZone, t, "101");
        String formatUrl;
        if (!isWebPack) {
            formatUrl = url + (url.indexOf('?') < 0 ? '?' : '&') + formatParams;
        } else {
            if (url.indexOf('#') >= 0) {
                String[] split = url.split("#");
                formatUrl = split[0] + (split[0].indexOf('?') < 0 ? '?' : '&') + formatParams + "#" + split[1];
            } else {
                formatUrl = url + (url.indexOf('?') < 0 ? '?' : '&') + formatParams;
            }
        }
        return formatUrl;
    }

    /**
     * Empty hook for subclasses that need more JavaScript interfaces.
     */
    @SuppressLint("AddJavascriptInterface")
    protected void insertJsInterface() {

    }

    @Override
    public void initEvent() {
        backTv.setOnClickListener(v -> {
            // Asks for confirmation only when leaving would close the activity, meaning there is
            // no page history, and the materials were not received. Otherwise it uses the same
            // path as the system back key.
            if(isReceiveMateials&&!receiveMateialsResult&&!webView.canGoBack()) showReceiveMateialsDialog();
            else onBackPressed();
        });
        WebChromeClient wvcc = new FilePickWebChromeClient();
        webView.setWebChromeClient(wvcc);
        VdsAgent.setWebChromeClient(webView, wvcc);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load for any certificate error, so such pages never show.
                sslErrorHandler.cancel();

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only a lost connection is handled; other load errors leave the WebView's own
                // error page.
                if (!NetworkUtils.isConnected()) {
                    handleRequestFailCode(RequestUtils.ERROR_NO_NETWORK);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Guards against touching the loading view after the activity has begun finishing.
                if (!isDestroy(WebViewActivity.this))
                    showLoadingGif();
                updateTitle(webView);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if(!isDestroy(WebViewActivity.this))
                hideLoadingGif();
                updateTitle(webView);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                LogUtils.d("webView request: " + webResourceRequest.getMethod() + ":" + webResourceRequest.getUrl() + "/" + webResourceRequest.getRequestHeaders());
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(webView, webResourceRequest);
                if (webResourceResponse != null) LogUtils.d("webView response:", webResourceResponse.getResponseHeaders() + " : " + webResourceResponse.getData());
                updateTitle(webView);
                return webResourceResponse;
            }
        });

    }

    /**
     * Copies the page title into the bar only when isTitle is set; otherwise the title passed at
     * launch stays.
     */
    private void updateTitle(WebView webView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isTitle) {
                    String title = webView.getTitle();
                    titleTv.setText(title);
                }
            }
        });

    }

    /**
     * True for null, for an activity that is finishing, or, on API 17 and later, for one that is
     * destroyed.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pending callback from the older openFileChooser path; only one request is served at a time.
     */
    ValueCallback<Uri> mUploadMessage;

    /**
     * Pending callback from onShowFileChooser; while it is set, new chooser requests are dropped.
     */
    ValueCallback<Uri[]> mFilePathCallback;

    private class FilePickWebChromeClient extends WebChromeClient {
        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mFilePathCallback != null) {
                return true;
            }
            mFilePathCallback = filePathCallback;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 根据接受的类型选择图片或文件
                String filename = fileChooserParams.getAcceptTypes()[0];
                if (filename.contains("image")) {
                    selectImage();
                } else {
                    selectFile();
                }
            }
            return true;
        }

        /**
         * Both shorter overloads delegate here; an empty accept type falls through to the general
         * file picker.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = uploadMsg;
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains("image")) {
                selectImage();
            } else {
                selectFile();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            updateTitle(webView);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            titleLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleLayout, View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            xCustomView = view;
            frameLayout.addView(xCustomView);
        }

        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView in reverse: portrait orientation, removal of the custom
            // view, title bar visible again.
            super.onHideCustomView();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (xCustomView != null) {
                frameLayout.removeView(xCustomView);
            }
            titleLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleLayout, View.VISIBLE);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Wraps the default progress handling in the analytics agent's start and end calls.
            VdsAgent.onProgressChangedStart(webView, i);
            super.onProgressChanged(webView, i);
            VdsAgent.onProgressChangedEnd(webView, i);
        }

    }

    private void selectFile() {
        // Any MIME type, limited to openable content so the result can be read through a content
        // URI.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, REC_REQUESTCODE);
    }

    private void selectImage() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, REC_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 退出结果码，直接关闭页面
        if (resultCode == NetErrorActivity.BE_CLOSED) {
            // Checked before the request code, so a close result from any child activity ends this
            // page.
            finish();
            return;
        }
        if (requestCode != REC_REQUESTCODE || resultCode != RESULT_OK || intent == null) {
            if (mFilePathCallback != null) {
                Uri[] results = new Uri[]{Uri.parse("")};
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(Uri.parse(""));
                mUploadMessage = null;
            }
            return;
        }
        try {
            Uri result = intent.getData();
            if (mFilePathCallback != null) {
                Uri[] results = new Uri[]{result};
                mFilePathCallback.onReceiveValue(results);
            } else {
                // Reached with mFilePathCallback null; if mUploadMessage is also null this throws,
                // and the catch handles it.
                mUploadMessage.onReceiveValue(result);
            }
            mFilePathCallback = null;
            mUploadMessage = null;
        } catch (Exception ex) {
            if (mFilePathCallback != null) {
                Uri[] results = new Uri[]{Uri.parse("")};
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(Uri.parse(""));
                mUploadMessage = null;
            }
        } finally {
            // Answers any callback still pending after the try or catch; on the normal path both
            // are already null, so this does nothing.
            if (mFilePathCallback != null) {
                Uri[] results = new Uri[]{Uri.parse("")};
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(Uri.parse(""));
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void onNetStateChange(boolean hasNet, boolean isWifiConnect) {
        // Losing the network is reported through the shared failure handling; regaining it
        // triggers nothing here.
        super.onNetStateChange(hasNet, isWifiConnect);
        if (!hasNet)
            handleRequestFailCode(RequestUtils.ERROR_NO_NETWORK);
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // onDestroy sets webView to null, so a late reload request must stop here.
        if(webView == null){
            return;
        }
        webView.reload();
    }

    /**
     * Bridge callbacks arrive on a background thread, so UI work is posted with runOnUiThread.
     */
    public IOnJsActionListener onJsActionListener = new IOnJsActionListener() {
        @Override
        public void onShare(String shareUrl) {
            runOnUiThread(() -> {
                ShareTypeSelectWind shareTypeSelectWind = new ShareTypeSelectWind().setShareCircleTitle(getString(R.string.circle_of_friends));
                shareTypeSelectWind.show(rootLayout, WebViewActivity.this).setOnSelectTypeListener(shareType -> {
                    ShareContentBean shareContentBean = new ShareContentBean();
                    shareContentBean.setShareType(Constant.ShareType.IMAGE);
                    shareContentBean.setTitle("立刻说");
                    // Keeps the text after "base64,", for example "data:image/png;base64,XYZ"
                    // gives "XYZ"; without the marker the thumbnail is empty.
                    String[] split = shareUrl.split("base64,");
                    shareContentBean.setHdThumbImage(split.length > 1? split[1]: "");
                    WeChatShareManager.getInstance().share(shareContentBean, shareType == ShareTypeSelectWind.ShareType.friend ?
                            WeChatShareManager.SHARE_FRIEND : WeChatShareManager.SHARE_CIRCLE, WebViewActivity.this);
                });
            });
        }

        @Override
        public void toAppMainPage() {
            runOnUiThread(() -> {
                Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            });
        }

        @Override
        public void receiveMaterialsSuccess() {
            // Set before the UI post so that a back press coming next no longer triggers the
            // confirmation dialog.
            receiveMateialsResult = true;
            runOnUiThread(() -> {
                backTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(backTv, View.GONE);
            });
        }
    };

    private void showReceiveMateialsDialog() {
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(this, "", "您未领取教材，确定返回吗？", "取消", "确定");
        // A true value only closes the dialog and the user stays; false closes the activity.
        promptDialog.setOnClickListener((isConfirm) -> {
            if (isConfirm){
                promptDialog.cancel();
            }
            else finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Web history is used first unless needReturn is set; the activity closes only once the
        // history is exhausted.
        if (!needReturn && webView.canGoBack()) {
            webView.goBack();
        } else {
            if(isReceiveMateials&&!receiveMateialsResult){
                showReceiveMateialsDialog();
                return;
            }
            if (isExit2Main) {
                // go2Main already calls finish; super.onBackPressed then runs on an activity that
                // is already finishing.
                go2Main();
            }
            else setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Loads a blank page and clears the history before destroy so that the old page stops
        // running first.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        VdsAgent.loadDataWithBaseURL(webView, null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        // Empties the window at once, so the page disappears before the closing transition.
        view.removeAllViews();
        super.finish();
    }

    private void go2Main() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
