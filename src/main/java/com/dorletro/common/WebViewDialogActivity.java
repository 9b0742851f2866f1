/*
 * Shows a web page in a window anchored to the bottom of the screen, with a title, a loading
 * animation and an optional cancel button, all read from the launching intent. onCreate binds the
 * views, registers for network events, then builds and loads the WebView in initData before
 * initEvent attaches its client, so initEvent depends on initData having run. Network loss, at
 * start or later through NetworkStateEvent, opens NetErrorActivity for a result, and an OK result
 * reloads the page. The cancel button can wipe stored consent and user data and exit the app, and
 * onDestroy tears the WebView down and unregisters from the event bus.
 */
package com.dorletro.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.utils.Util;
import com.syvaNo.event.NetworkStateEvent;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.NetworkUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewDialogActivity extends Activity {
    private static final String TAG = "CoursewareDialogActivity";

    /////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// 变量////////////////////////////////
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.lksLoadingLayout)
    RelativeLayout lksLoadingLayout;
    @BindView(R.id.lksLoadingIv)
    ImageView lksLoadingIv;
    @BindView(R.id.cancelBtn)
    UnicodeButtonView cancelBtn;

    /**
     * Created in code rather than bound from the layout; set to null in onDestroy, which
     * reloadData checks for.
     */
    private WebView webView;//课件view
    private String url;//课件地址
    /**
     * Request code for NetErrorActivity; onActivityResult reloads the page when this code returns
     * RESULT_OK.
     */
    private static final int NET_ERROR_REQUEST = 11;
    /**
     * Read from the "showCancel" extra and defaults to false, so the cancel button stays hidden
     * unless a caller asks for it.
     */
    private boolean showCancel;
    /////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// 生命周期////////////////////////////////

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courseware_load_wind_layout);
        // Must run before initData, which writes to cancelBtn, titleTv and frameLayout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Must follow initData, because initData creates the webView that initEvent attaches its
        // client to.
        initEvent();
    }

    /**
     * 初始化窗口样式
     */
    public BasePresenter initView() {
        // setStatusBarColor only exists from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));//将状态栏设置成透明色
        }
        // Anchors the window at the bottom of the screen, matching the slide-out-bottom exit
        // animation in onBackPressed.
        getWindow().setGravity(Gravity.BOTTOM);
        return null;
    }

    public void initData() {
        // The error screen is opened when offline, but loading still continues below; its OK
        // result later triggers reloadData.
        if (!NetworkUtils.isConnected()) {
            handleRequestFailCode(RequestUtils.ERROR_NO_NETWORK, "");
        }
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        showCancel = getIntent().getBooleanExtra("showCancel", false);
        int cancelVisibility = showCancel ? View.VISIBLE : View.GONE;
        cancelBtn.setVisibility(cancelVisibility);
        VdsAgent.onSetViewVisibility(cancelBtn, cancelVisibility);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        // get() returns this same activity, because the activity itself is still strongly
        // reachable.
        webView = new WebView(new WeakReference<>(this).get());
        frameLayout.addView(webView);

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);// 设置支持javascript脚本
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE fetches every resource from the network, so each load or reload shows
        // current content.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setBuiltInZoomControls(true);// 设置显示缩放按钮
        ws.setSupportZoom(true);// 支持缩放
        ws.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        ws.setAllowFileAccess(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setGeolocationEnabled(true);// 启用地理定位
        // This guard uses API 17, not the setting's own API level, as its cut-off.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ws.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        ws.setDomStorageEnabled(true);// 设置可以使用 localStorage
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setDatabaseEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webView.loadUrl(this.url);
        VdsAgent.loadUrl(webView, this.url);

        LogUtils.i(TAG, "loadUrl=" + this.url);
    }

    public void initEvent() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses to continue past any certificate error, so such pages do not
                // load.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Page events can arrive after the screen starts finishing; the check skips
                // touching views then.
                if (!isDestroy(WebViewDialogActivity.this)) {
                    showLoadingGif();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isDestroy(WebViewDialogActivity.this)) {
                    hideLoadingGif();
                }
            }
        });
    }

    /**
     * activity状态
     */
    public static boolean isDestroy(Activity mActivity) {
        // isDestroyed only exists from API 17, so older devices rely on the null and finishing
        // checks alone.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示加载动画
     */
    public void showLoadingGif() {
        // Returns quietly when either view field is null, so a late call does nothing instead of
        // failing.
        if (lksLoadingLayout == null || lksLoadingIv == null) {
            return;
        }
        lksLoadingLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(lksLoadingLayout, View.VISIBLE);
        // Loads the loading drawable into the image view each time a page starts.
        new ImageLoadBuilder(this)
                .load(R.drawable.loading)
                .needCache(true)
                .into(lksLoadingIv)
                .build();
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoadingGif() {
        if (lksLoadingLayout == null) {
            return;
        }
        lksLoadingLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(lksLoadingLayout, View.GONE);
    }

    @OnClick({R.id.closeTv, R.id.bgView, R.id.cancelBtn})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.closeTv:
            case R.id.bgView:
                // The close text and the background area both go back one web page first and close
                // only when there is no history.
                onBackPressed();
                break;
            case R.id.cancelBtn:
                cancelProtocol();
                break;
        }
    }

    private void cancelProtocol() {
        PromptDialog promptDialog = new PromptDialog();
        // Asks the user to confirm withdrawing consent to the privacy agreement, which quits the
        // app.
        promptDialog.create(this, "取消隐私协议授权", "您取消用户隐私协议授权后，您将会退出APP，无法再使用APP。", "是，残忍取消", "我再想想");
        promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
            @Override
            public void onClick(boolean isConfirm) {
                if (isConfirm) {
                    // Confirming records the agreement as not accepted and clears all saved user
                    // data before leaving.
                    SPUtils.getInstance("setting")
                            .put("agree_agreement", false);
                    SPUtils.getInstance("user")
                            .clear();

                    // The app closes 200 ms later, posted on the WebView's main-thread queue,
                    // after the preference writes have been made.
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.closeAllActivity();
                            AppUtils.exitApp();
                        }
                    }, 200);
                } else {
                    // Declining only closes the prompt and leaves this screen unchanged.
                    promptDialog.cancel();
                }
            }
        });
    }

    /**
     * 网络状态变化
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetworkStateEvent(NetworkStateEvent event) {
        // Delivered on the main thread (ThreadMode.MAIN), so it can start an activity directly.
        if (event == null) {
            return;
        }
        // Only disconnect events act; reconnect events are ignored here.
        if (!event.isConnect()) {//断网
            handleRequestFailCode(RequestUtils.ERROR_NO_NETWORK, "");
        }
    }

    public void reloadData() {
        if (webView == null) {
            return;
        }
        webView.reload();
    }


    /**
     * 网络请求返回错误处理
     */
    public void handleRequestFailCode(int code, String msg) {
        switch (code) {
            // ERROR_NO_NETWORK means disconnected and adds isDisconnect. ERROR_UNKNOWN and
            // ERROR_EXCEPTION open the same screen without it. Any other code is ignored.
            case RequestUtils.ERROR_NO_NETWORK:
                // NetErrorActivity.isShow is a static flag shared across screens; it is set after
                // launching, so repeated failures open at most one error screen while it stays
                // true.
                if (!NetErrorActivity.isShow) {
                    Intent disconnectIntent = new Intent(this, NetErrorActivity.class);
                    disconnectIntent.putExtra("isDisconnect", true);
                    disconnectIntent.putExtra("msg", msg);
                    startActivityForResult(disconnectIntent, NET_ERROR_REQUEST);
                    NetErrorActivity.isShow = true;
                }
                break;
            case RequestUtils.ERROR_UNKNOWN:
            case RequestUtils.ERROR_EXCEPTION:
                if (!NetErrorActivity.isShow) {
                    Intent intent = new Intent(this, NetErrorActivity.class);
                    intent.putExtra("msg", msg);
                    startActivityForResult(intent, NET_ERROR_REQUEST);
                    NetErrorActivity.isShow = true;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled. Requests NET_ERROR_REQUEST and 12 reload the page,
        // and 14 closes this screen.
        if (resultCode == RESULT_OK) {
            // The error screen's result arrives here, closing the loop that handleRequestFailCode
            // starts.
            switch (requestCode) {
                case 14:
                    finish();
                    break;
                case NET_ERROR_REQUEST:
                case 12:
                    reloadData();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //返回前一个页面
        if (webView.canGoBack()) {
            // Back first walks the page history, so several presses may be needed before the
            // window closes.
            webView.goBack();
        } else {
            super.onBackPressed();
            // Called after the activity has begun finishing, so the bottom slide animation applies
            // to this exit.
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        }
    }

    @Override
    protected void onDestroy() {
        //最后一定要写这个
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        // Loading an empty page first stops the current content before the WebView is destroyed.
        VdsAgent.loadDataWithBaseURL(webView, null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        webView.removeAllViews();
        // Removes child views and destroys the WebView before dropping the reference, so it is
        // released along with the activity.
        webView.destroy();
        webView = null;
        // Unregistering stops network events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // Empties the window's view tree before the normal finish, so the content is cleared as
        // the activity closes.
        super.finish();
    }
}
