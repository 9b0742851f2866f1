/*
 * Android bound service that keeps one OkHttp WebSocket open to the URL passed in the bind intent.
 * It reports connecting, reconnecting, closing and disconnect events to a status listener, and it
 * forwards server text to a message listener on the main thread. A client binds, takes the service
 * from ServiceBinder, sets its listeners, then calls createConnect; prepareShutDown ends the
 * session. The connection state lives in shared flags: isAttemptConnecting stops attempts from
 * overlapping, connectionAttemptCount counts attempts since the last open, and shouldAutoReconnect
 * lets a two-second self-check task start a new attempt when no socket is open.
 */
package com.dorletro.platform.platform.publics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platform.callback.IWebSocketHeartListener;
import com.dorletro.platform.callback.IWebSocketMsgListener;
import com.dorletro.platform.callback.IWebSocketStatusListener;
import com.dorletro.platform.http.OkHttpUtils;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ThreadUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

public class WebSocketService extends Service {
    /**
     * Intent extra key for the socket URL; createIntent writes it and onBind reads it.
     */
    public static final String WEB_SOCKET_URL = "socket_url";
    private final int CLOSE_CODE = 1000; // 正常关闭码
    private int connectionAttemptCount = 0;// 连接尝试次数
    private boolean preparedShutdown = false;// 是否准备关闭WebSocket
    /**
     * Both onClosing and the self-check compare the count to this value with >=, so the third
     * counted attempt without an open ends retrying.
     */
    private final int ATTEMPT_TOLERANCE = 3;// 重试3次后，不再重试
    private boolean isAttemptConnecting;//webSocket是否正在尝试连接
    private WebSocket mWebSocket;
    private IWebSocketStatusListener mStatusListener;
    private IWebSocketMsgListener mIWebSocketMsgListener;
    private IWebSocketHeartListener mIWebSocketHeartListener;
    private boolean mReconnecting = false;//是否正在重连中
    private ScheduledExecutorService pongService;
    private Disposable mSelfCheckDispose;
    private ScheduledExecutorService mSelfCheckService;
    /**
     * Only onClosing sets this, and only to true, when fewer than ATTEMPT_TOLERANCE attempts have
     * been made; the self-check task and onClosed read it.
     */
    private boolean shouldAutoReconnect;

    /**
     * Set only in onBind; while it is empty, getRequest returns null and initSocket opens no
     * socket.
     */
    private String socketUrl;

    /**
     * Builds the intent used to bind this service, with the URL carried as the WEB_SOCKET_URL
     * extra.
     */
    public static Intent createIntent(Context context, String socketUrl) {
        Intent intent = new Intent(context, WebSocketService.class);
        intent.putExtra(WebSocketService.WEB_SOCKET_URL, socketUrl);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind replaces the stored URL, and the new value is used from the next connection
        // attempt on.
        socketUrl = intent.getStringExtra(WEB_SOCKET_URL);
        return new ServiceBinder();
    }

    /**
     * Hands an in-process client this service instance so it can call the public methods directly.
     */
    public class ServiceBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    /**
     * One listener serves every socket this service opens; OkHttp calls it on its own threads, so
     * the flags it changes are shared with the self-check thread and with callers.
     */
    public WebSocketListener mWebSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // A successful open clears the attempt guard and the retry count, and it makes this
            // socket the one that sendMessage uses.
            isAttemptConnecting = false;
            connectionAttemptCount = 0;
            mWebSocket = webSocket;
            if (mStatusListener != null) {
                // mReconnecting is set by createConnect(true) or by the self-check task, and it
                // decides which of the two events is reported.
                if (mReconnecting) {
                    mStatusListener.onReconnected();
                } else {
                    mStatusListener.onConnected();
                }

                // Sends one heartbeat payload right after opening, but only when a status listener
                // is also set, because this check sits inside that branch.
                if (mIWebSocketHeartListener != null) {
                    sendMessage(mIWebSocketHeartListener.getPingPongContent());
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            super.onMessage(webSocket, text);
            //接收服务器消息 text
            if (!TextUtils.isEmpty(text) && mIWebSocketMsgListener != null) {
                // Heartbeat replies and server ping checks stop here; everything else, including
                // text that is not JSON, reaches the listener.
                if (filterMessage(text)) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread because the listener can be
                            // replaced with null between posting and running.
                            if (mIWebSocketMsgListener != null) {
                                mIWebSocketMsgListener.onMessage(text);
                            }
                        }
                    });
                }
            }
        }


        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            super.onMessage(webSocket, bytes);
        }


        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LoggerUtils.d("WebSocketListener.onClosing webSocket = " + webSocket + " code = " + code + " reason = " + reason);
            if (mStatusListener != null) {
                mStatusListener.onClosing(code, reason);
            }

            // Clearing mWebSocket stops sendMessage from writing to a closing socket, and it lets
            // the self-check see that no socket is open.
            mWebSocket = null;
            isAttemptConnecting = false;
            mReconnecting = false;
            // Example: after three attempts without an open the count is 3, so the count is reset
            // and a disconnect with code 0 is reported; with fewer attempts, shouldAutoReconnect
            // is set so the self-check task may retry.
            if (connectionAttemptCount >= ATTEMPT_TOLERANCE) {
                connectionAttemptCount = 0;
                if (mStatusListener != null) {
                    mStatusListener.onDisconnect(0, "");
                }
            } else {
                shouldAutoReconnect = true;
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.d("WebSocketService onClosed webSocket = " + webSocket + " code = " + code + " reason = " + reason);
            // After prepareShutDown the close is expected, so neither a reconnect nor a disconnect
            // event follows.
            if (preparedShutdown) {
                return;
            }

            isAttemptConnecting = false;
            mReconnecting = false;
            // initSocketWrapper runs only when mWebSocket is still set at this point; otherwise
            // the close is reported as a disconnect with the server's code and reason.
            if (!preparedShutdown && shouldAutoReconnect && mWebSocket != null) {
                initSocketWrapper();
            } else {
                if (mStatusListener != null) {
                    mStatusListener.onDisconnect(code, reason);
                }
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            LogUtils.d("WebSocketService onFailure webSocket = " + webSocket + " t = " + t + " response = " + response);
            if (t != null) {
                t.printStackTrace();
            }

            // A failure reports code -1 with the exception text. It does not set
            // shouldAutoReconnect, so an automatic retry after a failure depends on an earlier
            // onClosing having set it.
            mWebSocket = null;
            isAttemptConnecting = false;

            mReconnecting = false;
            if (mStatusListener != null) {
                mStatusListener.onDisconnect(-1, t != null ? t.toString() : "");
            }
        }
    };

    /**
     * Retry path used by onClosed and the self-check task; unlike createConnect, it does not reset
     * the attempt count.
     */
    private void initSocketWrapper() {
        LogUtils.d("initSocketWrapper");
        initSocketWrapper(false);
    }

    /**
     * Public entry point: resets the attempt budget, starts a connection and starts the self-check
     * timer. Each call creates a new timer and stops any earlier one.
     */
    public void createConnect(boolean reconnecting) {
        preparedShutdown = false;
        // Passing true makes initSocket and onOpen report reconnecting and reconnected instead of
        // connecting and connected.
        mReconnecting = reconnecting;
        connectionAttemptCount = 0;
        initSocketWrapper(true);
        startSelfCheckService();
    }

    private void initSocketWrapper(final boolean abnormal) {
        // Returns while an attempt is in flight, so retries from the self-check task and from
        // onClosed cannot overlap.
        if (isAttemptConnecting) {
            return;
        }

        initSocket();
    }

    private void initSocket() {
        if (isAttemptConnecting) {
            return;
        }
        // Set before the request is built, and the count rises on every attempt; the listener
        // callbacks clear the flag again.
        isAttemptConnecting = true;
        connectionAttemptCount++;
        // The shared client from OkHttpUtils opens the socket, and the outcome arrives only
        // through mWebSocketListener.
        OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        Request request = getRequest();
        if (request == null) {
            return;
        }
        if (mStatusListener != null) {
            if (mReconnecting) {
                mStatusListener.onReconnecting();
            } else {
                mStatusListener.onConnecting();
            }
        }
        // Returns at once; the socket is stored only when onOpen runs.
        okHttpClient.newWebSocket(request, mWebSocketListener);
    }

    /**
     * 过滤掉心跳消息
     */
    private boolean filterMessage(String jsonStr) {
        // Defaults to true, so a message passes unless its header.cmd is HEART_BEAT_RESP or
        // NET_CHECK_PING; parse errors also leave it true. Example:
        // {"header":{"cmd":"NET_CHECK_PING"}} sends a heartbeat and returns false.
        boolean flag = true;

        try {
            JSONObject rootObject = new JSONObject(jsonStr);
            JSONObject headerObject = null;

            if (rootObject.has("header")) {
                headerObject = rootObject.getJSONObject("header");
            }

            if (headerObject != null) {
                String cmd = "";

                if (headerObject.has("cmd")) {
                    cmd = headerObject.getString("cmd");
                }

                // 心跳消息
                if ("HEART_BEAT_RESP".equals(cmd)) {
                    flag = false;
                } else if ("NET_CHECK_PING".equals(cmd)) {
                    // A server ping check is answered with the heartbeat listener's payload and
                    // kept away from the message listener.
                    sendMessage(mIWebSocketHeartListener.getPingPongContent());
                    flag = false;
                }
            }
        } catch (Exception e) {
        }

        return flag;
    }

    private Request getRequest() {
        // Null or empty URLs produce no request.
        if (!TextUtils.isEmpty(socketUrl)) {
            return new Request.Builder().url(socketUrl).build();
        }

        return null;
    }

    private void stopPongDaemonService() {
        // Shuts down any running executor and always drops the reference.
        if (pongService != null && !pongService.isShutdown()) {
            pongService.shutdownNow();
        }
        pongService = null;
    }

    public void sendMessage(String msg) {
        // Messages are dropped without notice when no socket is open, for example between
        // onClosing and the next onOpen.
        if (mWebSocket == null || msg == null) {
            return;
        }

        LoggerUtils.d(getClass().getSimpleName() + ".sendMessage " + "msg = " + msg);
        mWebSocket.send(msg);
    }

    private void startSelfCheckService() {
        // Stopping the previous executor first keeps at most one self-check task running in this
        // service.
        stopSelfCheckService();
        mSelfCheckService = Executors.newSingleThreadScheduledExecutor();
        // The task first runs two seconds after this call and then repeats two seconds after each
        // run ends.
        mSelfCheckService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Once three attempts have failed to open, the task reports a disconnect with code
                // 0 and shuts down its own executor, so retries stop until createConnect is called
                // again.
                if (connectionAttemptCount >= ATTEMPT_TOLERANCE) {
                    connectionAttemptCount = 0;
                    if (mStatusListener != null) {
                        mStatusListener.onDisconnect(0, "");
                    }
                    stopSelfCheckService();
                } else if (shouldAutoReconnect && mWebSocket == null && !mReconnecting) {
                    LogUtils.d("startSelfCheckService initSocketWrapper");
                    mReconnecting = true;
                    initSocketWrapper();
                }
            }
        }, 2, 2, TimeUnit.SECONDS);
    }

    private void stopSelfCheckService() {
        if (mSelfCheckService != null && !mSelfCheckService.isShutdown()) {
            mSelfCheckService.shutdownNow();
        }
        mSelfCheckService = null;
    }

    /**
     * Set preparedShutdown before closing so that onClosed skips its reconnect and disconnect
     * handling. The next createConnect resets this flag.
     */
    public void prepareShutDown() {
        preparedShutdown = true;
        stopSelfCheckService();
        stopPongDaemonService();
        if (mWebSocket != null) {
            mWebSocket.close(CLOSE_CODE, "");//关闭WebSocket
            // Cleared at once so that sendMessage stops sending while the close completes.
            mWebSocket = null;
        }
    }

    /**
     * The listeners are plain fields read from OkHttp, main and self-check threads; set them
     * before createConnect, because initSocket reports connecting only to a listener that is
     * already set.
     */
    public void setWebSocketStatusListener(IWebSocketStatusListener mStatusListener) {
        this.mStatusListener = mStatusListener;
    }

    public void setIWebSocketMsgListener(IWebSocketMsgListener mIWebSocketMsgListener) {
        this.mIWebSocketMsgListener = mIWebSocketMsgListener;
    }

    public void setIWebSocketHeartListener(IWebSocketHeartListener mIWebSocketHeartListener) {
        this.mIWebSocketHeartListener = mIWebSocketHeartListener;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start to VdsAgent, then returns START_STICKY so the system recreates the
        // service if it is killed.
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        return Service.START_STICKY;
    }

}
