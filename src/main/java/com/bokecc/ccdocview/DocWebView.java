/*
 * A WebView that shows document and whiteboard pages from a hosted DP page and drives that page
 * through JavaScript: calls such as pageChange, animationChange, mediaHandle and sendEvent go out
 * through runJavascript, and the page reports back through JsBridge, registered as "android". Each
 * page turn arms a delayed MSG_TIMEOUT on the internal handler. A completion callback from the
 * page cancels it through finishLoad; otherwise the timeout resends pageChangeData until three
 * timeouts have passed, then reports STATE_RETRY_FAILED. History data that arrives before the page
 * signals dpLoadComplete is held and replayed when MSG_LOADED is handled. The flags
 * pageChangeComplete and dpLoaded, retryCount and pageChangeData are shared by the Java callers,
 * the handler and the bridge callbacks.
 */
package com.bokecc.ccdocview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bokecc.ccdocview.listener.DocDataTriggerListener;
import com.bokecc.ccdocview.listener.WaitingDataListener;
import com.bokecc.common.utils.Tools;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 文档和白板加载
 */

public class DocWebView extends WebView {
    private static final String TAG = "DocWebView";
    private static final int MSG_TIMEOUT = 1;
    private static final int MSG_LOADED = 2;
    /**
     * Delay of each MSG_TIMEOUT. A page turn that never completes is reported failed after three
     * such timeouts, about 15000 ms after it was first sent.
     */
    private static final long loadTimeoutMs = 5000l;
    //加载中
    protected static final int STATE_LOADING = 1;
    //加载完成
    protected static final int STATE_COMPLETE = 2;
    //加载出错
    protected static final int STATE_LOAD_ERROR = 3;
    //图片加载失败
    protected static final int STATE_IMAGE_ERROR = 4;
    //动画加载失败
    protected static final int STATE_ANIMATE_ERROR = 5;
    //白板加载失败
    protected static final int STATE_WHITEBOARD_ERROR = 6;
    //重试三次，仍然失败
    protected static final int STATE_RETRY_FAILED = 7;
    /**
     * Counts consecutive timeouts for the current pageChangeData. It is reset to 0 by
     * setPPTBackground, by finishLoad, and when the handler sees waiting data or a load with no
     * history.
     */
    private int retryCount;

    /**
     * The last object passed to sendPageChange, kept so the timeout branch can resend it
     * unchanged.
     */
    private JSONObject pageChangeData;
    /**
     * Set by setDocHistory while dpLoaded is false, and sent through setPPTBackground when
     * MSG_LOADED is handled.
     */
    private JSONObject historyData;
    private PageChangeListener pageChangeListener;
    /**
     * Becomes true only when MSG_LOADED is handled, after the page calls dpLoadComplete. From then
     * on, setDocHistory sends data at once instead of storing it.
     */
    private boolean dpLoaded;
    private OnDpCompleteListener dpCompleteListener;
    private DpListener dpListener;
    private WaitingDataListener waitingDataListener;
    private DocDataTriggerListener docDataTriggerListener;
    private ScrollListener scrollListener;
    private boolean canScroll;
    private String docBackgroundColor = "#FFFFFF";
    private String whiteBoardBackgroundColor = "#FFFFFF";
    /**
     * Built with only a callback, so it runs on the Looper of the thread that constructs the view.
     * Bridge callbacks, which run off that thread, hand MSG_LOADED to it so visibility changes
     * happen there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // When another caller still has data waiting, the stalled page is not retried; onReady
            // lets that caller deliver its newer data instead.
            if (msg.what == MSG_TIMEOUT) {
                //超时未加载
                log("After 3 seconds, it is not loaded");
                //是否有新数据在加载中
                if (waitingDataListener != null && waitingDataListener.haveWaitingData()) {
                    retryCount = 0;
                    //继续监听
                    if (pageChangeListener != null) {
                        log("After 3 seconds, there is unloaded data, enter the callback function");
                        pageChangeListener.onReady();
                    }
                } else {
                    // A completion, an error report or an earlier give-up has already set this
                    // flag, so a late timeout does nothing.
                    if (!pageChangeComplete) {
                        retryCount++;
                        // Trace: the first timeout makes 1 and resends, the second makes 2 and
                        // resends, the third makes 3 and stops. pageChange is therefore sent three
                        // times in all.
                        if (retryCount >= 3) {
                            // Setting the flag here keeps any later timeout from retrying, and
                            // lets isLoadComplete report true once dpLoaded is set.
                            pageChangeComplete = true;
                            log("Three seconds later, three failed to load, stop loading。。。");
                            if (pageChangeListener != null) {
                                pageChangeListener.onReady();
                            }
                            if (dpListener != null) {
                                dpListener.onStateChanged(STATE_RETRY_FAILED, 0, 0);
                            }
                        } else {
                            // The resend goes through sendPageChange, which does not touch
                            // retryCount, so the count keeps growing across retries.
                            if (pageChangeData != null) {
                                log("Three seconds, the load is abnormal, try the " + (retryCount + 1) + " time load");
                                sendPageChange(pageChangeData);
                            }
                        }
                    }
                }
            } else if (msg.what == MSG_LOADED) {
                // The page has finished its own startup, so the view is shown and dpLoaded lets
                // later history go straight to setPPTBackground.
                setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(DocWebView.this, View.VISIBLE);
                dpLoaded = true;
                // History saved before the page was ready is sent now. Without it, the caller is
                // told through onReady that it may send page data.
                if (historyData != null) {
                    log("--There is historical data---");
                    setPPTBackground(historyData, false);
                } else {

                    log("--No historical data---");
                    retryCount = 0;
                    //继续监听
                    if (pageChangeListener != null) {
                        log( "enter the callback function");
                        pageChangeListener.onReady();
                    }
                }
            }
            return true;
        }
    });
    private boolean eventEnabled = true;
    private boolean triggerEventOnly = false;
    //表示是否切完页
    private volatile boolean pageChangeComplete = false;

    public DocWebView(Context context) {
        super(context);
        init();
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 是否支持滑动
     * @param canScroll
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setDocBackGroundColor(String color) {
        docBackgroundColor = color;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings webSettings = getSettings();

        //设置WebView启动时是否自动执行播放音视频方法
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptEnabled(true);
        //不保存密码明文
        webSettings.setSavePassword(false);
        //禁用文件访问
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //禁用触摸放大缩小
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // Keeps text at 100% regardless of the system font scale.
        webSettings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // Starts true so that no page turn counts as pending. isLoadComplete still returns false
        // until dpLoaded is set.
        pageChangeComplete = true;
        // Page scripts reach the JsBridge methods as window.android, for example
        // android.dpLoadComplete().
        addJavascriptInterface(new DocWebView.JsBridge(), "android");
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        VdsAgent.loadUrl(this, url);
    }

    @Override
    public void computeScroll() {
        // Every scroll computation, including flings, is forwarded to scrollListener.
        super.computeScroll();
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In trigger-only mode, move events are dropped while scrolling is off, and every other
        // event reaches the WebView whatever eventEnabled says.
        if (triggerEventOnly) {
            if (!canScroll && event.getAction() == MotionEvent.ACTION_MOVE) {
                //不允许滑动,不允许触摸事件分发
                return false;
            } else {
                return super.onTouchEvent(event);
            }
        } else {
            if (!eventEnabled) {
                return false;
            }
        }
        // Outside trigger-only mode, canScroll false drops every event, not only moves. Example:
        // eventEnabled true, canScroll false, a tap returns false.
        if (!canScroll) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 更新图片和白板翻页信息
     *
     * @param data
     */
    protected void setPPTBackground(JSONObject data, boolean needAnimation) {
        log("--Load webview page turning data---");
        // A new page gets a fresh count, so it has its own three tries before being reported
        // failed.
        retryCount = 0;
        sendPageChange(data);
    }

    /**
     * Each call restarts the 5000 ms window. The old timeout is removed before a new one is
     * posted, so at most one is pending.
     */
    private void sendPageChange(JSONObject data) {
        pageChangeData = data;
        pageChangeComplete = false;
        //cancel timeout task
        handler.removeMessages(MSG_TIMEOUT);
        log("-pageChangeData:" + data.toString());
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        //设置超时任务
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, loadTimeoutMs);
        // JSONObject.toString yields a JSON object literal, which JavaScript accepts as the call
        // argument.
        runJavascript("javascript:pageChange(" + data.toString() + ")");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
        if (dpListener != null) {
            dpListener.onStateChanged(STATE_LOADING, 0, 0);
        }
    }

    /**
     * 已弃用
     *
     * @param data
     */
    @Deprecated
    public void setPPTHistory(JSONObject data) {
        log("==Directly load ppt historical local animation==");
    }

    /**
     * Sends animation data without arming a timeout or clearing pageChangeComplete, so this path
     * is never retried.
     */
    protected void setPPTDocBackground(JSONObject data) {
        log("==Directly load ppt local animation==");
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        runJavascript("javascript:animationChange(" + data.toString() + ")");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
        if (dpListener != null) {
            dpListener.onStateChanged(STATE_LOADING, 0, 0);
        }
    }

    public void setNOPPTDocBackground() {
        //不需要加载图片的页面，认为是加载完成了
        log("==setNOPPTDocBackground==");
        // Replaces the client with one that only runs the default onPageFinished. The page is
        // treated as done because there is no image to wait for.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView web, String url) {
                super.onPageFinished(web, url);
            }
        });
        pageChangeComplete = true;
    }

    public void setDocBackground() {
        //空白DP页
        log("=Initialization document=setDocBackground==");
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        // Loads the DP page in fixed display mode 1.
        loadUrl("https://docs-cdn.example/iclass/dp.html?displayMode=1&t=100");
        if (dpListener != null) {
            dpListener.onStateChanged(STATE_LOADING, 0, 0);
        }
    }

    /**
     * 按显示模式加载DP页
     * @param displayMode 显示模式
     */
    public void setDocBackground(final int displayMode) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(DocWebView.this, View.VISIBLE);
                    loadUrl("https://docs-cdn.example/iclass/dp.html?displayMode=" + displayMode + "&t=100");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (dpListener != null) {
            dpListener.onStateChanged(STATE_LOADING, 0, 0);
        }
    }

    /**
     * 加载历史数据
     *
     * @param data
     */
    public void setDocHistory(JSONObject data) {
        log("==setDocHistory Load webview history page turning data==");
        // Cleared at once, so isLoadComplete stays false until the page reports a completion. Data
        // stored while the page is not loaded replaces any earlier stored history.
        pageChangeComplete = false;
        //保存数据
        if (!dpLoaded) {
            log("==dp No successful loading, wait for page turning data。。。");
            //等待数据回调
            historyData = data;
        } else {
            //直接处理数据
            setPPTBackground(data, false);
        }
    }

    public void setPageChangeComplete(boolean pageChangeComplete) {
        this.pageChangeComplete = pageChangeComplete;
    }

    protected void setOnDpListner(DpListener dpListener) {
        this.dpListener = dpListener;
    }

    /**
     * 是否响应事件
     *
     * @param needEvent
     */
    public void needEvent(boolean needEvent) {
        eventEnabled = needEvent;
    }

    /**
     * 是否只捕获通用的手指滑动事件
     *
     * @param triggerOnly
     */
    public void setTiggerEvent(boolean triggerOnly) {
        triggerEventOnly = triggerOnly;
    }

    /**
     * The JavaScript argument joins two string literals. With color "#FFFFFF", setDocCss receives
     * "background-color:#FFFFFF;\ndisplay:inline-block;".
     */
    private void setDocBackgroundColor(String color) {
        runJavascript("javascript:window.setDocCss(\"background-color:" + color + ";\\n\" +\n" +
                "\"display:inline-block;\")");
    }


    /**
     * 动画或图片或白板异常回调
     */
    private void notifyLoadError() {
        log("---pageChangeException--");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    /**
     * Data that does not parse as JSON is logged and dropped, and nothing is sent to the page.
     */
    void handleMediaData(String data) {
        Tools.log("docMeida", "==handleMediaData==" + data);
        String literal;
        try {
            literal = toJsLiteral(data);
        } catch (JSONException e) {
            log("--handleMediaData invalid data--");
            return;
        }
        runJavascript("javascript:mediaHandle(" + literal + ")");
    }

    void handlePPTTriggerData(String data) {
        Tools.log("docTrigger", "==handleTriggerData==" + data);
        String literal;
        try {
            literal = toJsLiteral(data);
        } catch (JSONException e) {
            log("--handleTriggerData invalid data--");
            return;
        }
        runJavascript("javascript:sendEvent(" + literal + ")");
    }

    /**
     * Turns text into one JavaScript argument. Trace: null gives "null"; {"a":1} gives the object
     * text again; 5 gives "5"; the JSON string "hi" is re-quoted with JSONObject.quote, so its
     * escapes stay valid.
     */
    private static String toJsLiteral(String data) throws JSONException {
        if (data == null) {
            return "null";
        }
        Object value = new JSONTokener(data).nextValue();
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }

    private void runJavascript(final String js) {
        // WebView methods must run on its UI thread. Off the main thread the call is posted to the
        // view instead. evaluateJavascript is available only from KitKat; older systems use a
        // javascript: URL.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript(js, null);
            } else {
                loadUrl(js);
            }
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        evaluateJavascript(js, null);
                    } else {
                        loadUrl(js);
                    }
                }
            });
        }
    }

    public void setOnDpCompleteListener(OnDpCompleteListener onDpCompleteListener) {
        this.dpCompleteListener = onDpCompleteListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending timeout and load message, so no retry or onReady fires after the view
        // has left the window.
        handler.removeCallbacksAndMessages(null);
        log("--handler.removeCallbacksAndMessages--");
        super.onDetachedFromWindow();
    }

    public boolean isLoadComplete() {
        // True only after the page has loaded and while no page turn is pending.
        return dpLoaded && pageChangeComplete;
    }

    /**
     * Its methods are called by page scripts on a WebView thread, not the main thread. Listeners
     * are invoked directly on that thread; only MSG_LOADED goes through the handler.
     */
    class JsBridge {
        @JavascriptInterface
        public void dpLoadComplete() {
            Tools.logw(TAG, "-JavascriptInterface-dp Successfully loaded---");
            // The state notice below reaches dpListener before the handler shows the view and
            // replays history.
            handler.sendEmptyMessage(MSG_LOADED);
            //领先回调
            if (dpListener != null) {
                dpListener.onStateChanged(STATE_COMPLETE, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpAnimateComplete(Object msg) {
            log("-JavascriptInterface-Animation complete---");
        }

        @JavascriptInterface
        public void dpAnimateLoadComplete(int index, int totalStep) {
            log("-JavascriptInterface-Partial animation is loaded----");
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadComplete(index, totalStep);
            }
            //领先回调
            if (dpListener != null) {
                dpListener.onStateChanged(STATE_COMPLETE, index, totalStep);
            }
            // Only the color is applied. finishLoad is not called, so the timeout stays armed and
            // pageChangeComplete keeps its value.
            setDocBackgroundColor(docBackgroundColor);
        }

        @JavascriptInterface
        public void dpImageLoadComplete(int index, int totalStep) {
            log("-JavascriptInterface-dpImageLoadComplete---");
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadComplete(index, totalStep);
            }
            //领先回调
            if (dpListener != null) {
                dpListener.onStateChanged(STATE_COMPLETE, index, totalStep);
            }
            // An image load completes the page turn: the timeout is cancelled and onReady fires
            // with the document color.
            finishLoad(docBackgroundColor);
        }

        @JavascriptInterface
        public void dpwhiteBoardComplete(int index, int totalStep) {
            log("=JavascriptInterface=dpwhiteBoardComplete==");
                // Here finishLoad runs before the listeners, the reverse of the image path, and
                // uses the whiteboard color.
                finishLoad(whiteBoardBackgroundColor);

                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(index, totalStep);
                }
            //领先回调
            if (dpListener != null) {
                dpListener.onStateChanged(STATE_COMPLETE, index, totalStep);
            }
        }

        @JavascriptInterface
        public void animationSliderChange(int slide) {
            log("=JavascriptInterface=animationSliderChange==" + slide);
            if (dpCompleteListener != null) {
                dpCompleteListener.dpAnimationChange(slide);
            }
            // A slide change from the page also counts as a finished page turn.
            finishLoad(docBackgroundColor);
        }

        @JavascriptInterface
        public void dpImageLoadError(String msg) {
            log("=JavascriptInterface=dpImageLoadError==");
            // Errors do not cancel the timeout, so the pending page data is still retried or
            // reported failed.
            notifyLoadError();
            setDocBackgroundColor(docBackgroundColor);
            if (dpListener != null) {
                dpListener.onStateChanged(STATE_IMAGE_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpAnimateLoadError(String errMsg) {
            log("-JavascriptInterface-dpAnimateLoadError:" + errMsg);
            // Only dpListener hears of animation errors; dpCompleteListener is not told.
            if (dpListener != null) {
                dpListener.onStateChanged(STATE_ANIMATE_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpwhiteBoardError(String error) {
            log("=JavascriptInterface=dpwhiteBoardError==");
            notifyLoadError();
            setDocBackgroundColor(whiteBoardBackgroundColor);
            if (dpListener != null) {
                dpListener.onStateChanged(STATE_WHITEBOARD_ERROR, 0, 0);
            }
        }



        @JavascriptInterface
        public void dpLoadError() {
            log("-JavascriptInterface-dpLoadError:");
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadError();
            }
            if (dpListener != null) {
                dpListener.onStateChanged(STATE_LOAD_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void sendEventCallback(String data) {
            log("-JavascriptInterface-mediaHandleCallback:" + data);
            if (docDataTriggerListener != null) {
                // The page's raw reply text is forwarded unparsed.
                docDataTriggerListener.triggerData(data);
            }
        }
    }

    /**
     * The common success path shared by the image, whiteboard and slide callbacks: reset retries,
     * mark the turn done, cancel the timeout, apply the color, then signal onReady.
     */
    private void finishLoad(String color) {
        retryCount = 0;
        pageChangeComplete = true;
        log("isPageChangeComplete=======" + pageChangeComplete);
        //cancel timeout task
        handler.removeMessages(MSG_TIMEOUT);
        setDocBackgroundColor(color);
        if (pageChangeListener != null) {
            pageChangeListener.onReady();
        }
    }

    protected void setOnPageChangeListener(PageChangeListener listener) {
        log("--setOnPageChangeListener--");
        this.pageChangeListener = listener;
    }

    /**
     * onReady means new page data may be sent: after a success, after giving up, after a timeout
     * with waiting data, or after a load with no history.
     */
    protected interface PageChangeListener {
        void onReady();
    }

    /**
     * Receives the STATE_ constants; index and totalStep are 0 when the state carries no progress.
     */
    protected interface DpListener {
        void onStateChanged(int state, int index, int totalStep);
    }

    public interface OnDpCompleteListener {

        void dpAnimationChange(int index);

        void dpLoadComplete(int index, int totalStep);

        void dpLoadError();

        void dpLoading();
    }

    protected void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    protected interface ScrollListener {
        void onScroll();
    }

    private void log(String msg) {
        Tools.log(TAG, msg);
    }

    public void loadDataError() {
        log("--loadDataError--");
        // Marks the turn done, so a pending timeout skips the retry branch. The error is reported
        // only through dpCompleteListener.
        pageChangeComplete = true;
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    protected void setWaitingDataListener(WaitingDataListener listener) {
        waitingDataListener = listener;
    }

    protected void setDocDataTriggerListener(DocDataTriggerListener listener) {
        docDataTriggerListener = listener;
    }
}
