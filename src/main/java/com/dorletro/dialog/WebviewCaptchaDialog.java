/*
 * Shows a captcha page in a WebView inside a non-cancelable dialog. show() sets up a loading
 * spinner, a square container sized from the screen width, and WebView settings that enable
 * JavaScript, storage and cookies. It hands the caller's listener to a CaptchaAction exposed to
 * the page as jsAction, then loads the captcha URL with the user id appended as token. The spinner
 * hides when the page finishes loading, and dismiss() closes the dialog.
 */
package com.dorletro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.Interface.IOnCaptchaListener;
import com.dorletro.R;
import com.dorletro.common.CaptchaAction;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

public class WebviewCaptchaDialog {
    private Dialog alertDialog;

    public void show(Context context, IOnCaptchaListener captchaListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_captcha, null);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        // The WebView background is made fully transparent so the dialog's own layout shows behind
        // the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);

        RelativeLayout rl_loading = view.findViewById(R.id.lksLoadingLayout);
        rl_loading.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rl_loading, View.VISIBLE);
        ImageLoadBuilder requestManager = new ImageLoadBuilder(context);
        ImageView ivLoading = view.findViewById(R.id.lksLoadingIv);
        // The animated loading drawable stays in view until onPageFinished hides its layout.
        requestManager.load(R.drawable.loading).needCache(true).into(ivLoading).build();

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webView, webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                rl_loading.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_loading, View.GONE);
            }
        });
        int width = ScreenUtils.getScreenWidth(context);
        // Multiplying before dividing keeps integer precision; with a 1080 px screen width, 360 *
        // 1080 = 388800, divided by 1025 gives 379, so the size is 781.
        int height = 402 + 360 * width / 1025;
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        // Both sides take the same computed value, so the container is square.
        params.width = height;
        params.height = height;

        relativeLayout.setLayoutParams(params);
        //设置支持js
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to call the jsAction object added below.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级

        // LOAD_CACHE_ELSE_NETWORK, //只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
        // LOAD_NO_CACHE, //不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ONLY, //不使用网络，只读取本地缓存数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(false); // 是否使用内置缩放控件
        settings.setSupportZoom(false); // 是否支持缩放
        settings.setTextZoom(100);//设置文本的缩放倍数，默认为 100
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true); // 允许访问文件
        // 是否允许webview自行打开一个窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);

        // setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置支持 https 与 http 共存（https 页面中仅允许加载 http 图片等被动内容）
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start playing without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        CookieManager.getInstance().setAcceptCookie(true);
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true); // 开启 DOM storage API
        settings.setPluginState(WebSettings.PluginState.ON); //支持插件
        settings.setDatabaseEnabled(true); //开启 database storage API
        settings.setDefaultTextEncodingName("utf-8");//设置编码
        CaptchaAction captchaAction = new CaptchaAction();
        captchaAction.setIOnCaptchaListener(captchaListener);
        // The listener is passed to the object the page can reach under the name jsAction, and it
        // must be added before loadUrl so the first page sees it.
        webView.addJavascriptInterface(captchaAction, "jsAction");
        String url = Api.captcha + "?platform=android&width=300&height=303&language=&timeZone=8&t=1649644583000&appType=102";
        // A null or empty user id becomes an empty string, so the URL ends with an empty token
        // parameter instead of the text null.
        String token = UserInstance.getUser().getUserId();

        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        url = url + "&token=" + token;
        // Loading starts before the dialog is shown, so the page can load while the dialog is
        // being set up.
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
        // Not cancelable, so the back key and outside touches leave it open and only dismiss()
        // closes it.
        alertDialog = new Dialog(context, R.style.dialogDimEnable);
        alertDialog.setCancelable(false);
        alertDialog.setContentView(view);
        alertDialog.show();
        VdsAgent.showDialog(alertDialog);
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
