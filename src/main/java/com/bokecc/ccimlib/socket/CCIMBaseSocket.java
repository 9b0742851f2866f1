/*
 * Keeps one socket connection to an IM server for a subclass, which supplies the event bindings
 * and the connection callbacks. initCCIM releases any old state, stores the credentials, asks
 * CCGetIMUrlRequest for a master and a backup host, and opens a socket to the first stored host
 * through initSocket. initSocket rebuilds the socket, binds the base connection events and then
 * the subclass events, and resets the failure counters. When the socket gives up reconnecting, the
 * reconnect_failed listener flips urlType to the other host and calls initSocket again. After four
 * such switches it releases everything and reports onDisconnect. Neither emit method sends
 * anything until initSocket has made a socket.
 */
package com.bokecc.ccimlib.socket;

import com.bokecc.ccimlib.socket.http.CCGetIMUrlRequest;
import com.bokecc.ccimlib.socket.http.CCIMACKCallback;
import com.bokecc.ccimlib.socket.http.CCRequestCallback;
import android.net.Uri;

import com.bokecc.common.utils.Tools;
import com.bokecc.socket.client.Ack;
import com.bokecc.socket.client.IO;
import com.bokecc.socket.client.Socket;
import com.bokecc.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CCIMBaseSocket {

    /**
     * Counts connect_error events on the current socket; it is reset by initSocket and by the
     * first connect, and reconnect_failed compares it with reconnectionAttempts.
     */
    private int mErrorCount = 0;
    /**
     * Counts reconnecting events; it is reset like mErrorCount, and also by release and by each
     * host switch.
     */
    private int mReconnectCount = 0;
    /**
     * The same number is passed to the socket options, so it caps both the client's own retries
     * and the counters that trigger a host switch.
     */
    private final int reconnectionAttempts = 5; //最大5次连接
    private String classId = "", token = "", userId = "", userName = "";
    /**
     * eventName, functionCode and actionList are protected for subclasses; the shorter initCCIM
     * keeps these defaults, while the longer one overwrites them.
     */
    protected String eventName = "CCImEvent";
    protected String functionCode = "actionsky";

    protected JSONArray actionList = null;
    /**
     * Called at the end of every successful initSocket, including the rebuild after a host switch,
     * not only after initCCIM.
     */
    private OnInitSuccess onInitSuccess;

    // 保存两个个地址，用来切换
    private List<String> urlList = new ArrayList<>();
    /**
     * Index into urlList of the host in use; 0 is the first stored host, which is the master
     * whenever the response has one, and reconnect_failed alternates it between 0 and 1.
     */
    private int urlType = 0;
    // 切换地址的次数
    private int connectNumber = 0;

    protected Socket mSocket;
    /**
     * Only ANDROID is used, as the clientType query value in getUrl.
     */
    enum ClientType{

         ANDROID("ANDROID"), IOS("IOS"), WEB("WEB");

        public final String value;
        ClientType(String value) {
            this.value = value;
        }
        public String value(){
            return value;
        }
    }

    public CCIMBaseSocket() {

    }

    /**
     * 初始化，获取imServer地址并连接
     */
    public void initCCIM(final String token, final String userId, String classId, final String userName, final CCRequestCallback ccRequestCallback) {
        // A null token or userId returns without calling ccRequestCallback, so the caller gets no
        // answer at all.
        if (token == null || userId == null) {
            return;
        }
        // release runs first, so a repeated call drops the old socket and the old host list before
        // the new hosts are appended.
        release();
        this.classId = classId;
        this.token = token;
        this.userId = userId;
        this.userName = userName;

        new CCGetIMUrlRequest(token, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("master")) {
                        urlList.add("https://" + jsonObject.getString("master"));
                    }
                    if (jsonObject.has("backup")) {
                        urlList.add("https://" + jsonObject.getString("backup"));
                    }
                    urlType = 0;
                    // If the response has neither key, urlList is empty and get(0) throws, which
                    // is reported through onFailure.
                    String url = getUrl(urlList.get(urlType), userId, token, userName);
                    initSocket(url);
                    // onSuccess(true) means the socket was created and its connect was started,
                    // not that the server accepted it; acceptance arrives later through onConnet.
                    ccRequestCallback.onSuccess(true);
                } catch (Exception e) {
                    ccRequestCallback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ccRequestCallback.onFailure(i, s);
            }
        });
    }
    /**
     * Same flow as the shorter initCCIM, but it also sets the function code, event name and action
     * list for subclasses.
     */
    public void initCCIM(final String token, final String userId, String classId, final String userName, final String functionCode, final String eventName, final JSONArray actionList, final CCRequestCallback ccRequestCallback) {
        if (token == null || userId == null) {
            return;
        }
        // release clears actionList, so the assignments below must come after it.
        release();
        this.classId = classId;
        this.token = token;
        this.userId = userId;
        this.userName = userName;
        this.functionCode = functionCode;
        this.eventName = eventName;
        this.actionList = actionList;


        new CCGetIMUrlRequest(token, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("master")) {
                        urlList.add("https://" + jsonObject.getString("master"));
                    }
                    if (jsonObject.has("backup")) {
                        urlList.add("https://" + jsonObject.getString("backup"));
                    }
                    urlType = 0;
                    String url = getUrl(urlList.get(urlType), userId, token, userName);
                    initSocket(url);
                    ccRequestCallback.onSuccess(true);
                } catch (Exception e) {
                    ccRequestCallback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ccRequestCallback.onFailure(i, s);
            }
        });
    }

    /**
     * Rebuilds the socket for url; both initCCIM and the host switch in reconnect_failed call it.
     */
    protected void initSocket(String url) {

        try {
            // Runs before opening a new socket so the old one is disconnected and loses its
            // listeners; urlList and actionList are kept for the new socket.
            JSONArray keptActions = actionList;
            List<String> keptUrls = new ArrayList<>(urlList);
            release();
            actionList = keptActions;
            urlList.addAll(keptUrls);
            //初始化链接imserver服务器
            IO.Options opts = new IO.Options();
            // forceNew gives each call its own connection instead of reusing the one being
            // replaced; retries wait 1000 ms at first and never more than 10000 ms.
            opts.forceNew = true;
            opts.reconnection = true;
            opts.reconnectionAttempts = reconnectionAttempts;
            opts.reconnectionDelay = 1000;
            opts.reconnectionDelayMax = 10000;
            mSocket = IO.socket(url, opts);
            mSocket.connect();
            //基础事件，连接、断开、重新连接
            bindBaseEvent();
            //各模块触发的事件
            bindInteractEvent();

            // Resetting here gives each new socket a fresh allowance of five errors or reconnects
            // before the next host switch.
            mErrorCount = 0;
            mReconnectCount = 0;

            if(onInitSuccess != null){
                onInitSuccess.onSuccess();
            }


        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * 基础事件，和连接状态有关的事件
     */
    private void bindBaseEvent() {

        // Registered with once, so only the first connect of this socket calls onConnet; after a
        // drop, recovery is reported through the reconnect listener instead.
        mSocket.once("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                mReconnectCount = 0;
                mErrorCount = 0;
                onConnet();
            }
        });

        mSocket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // 断开时不做处理
            }
        });

        mSocket.on("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onConnectTimeout();
            }
        });

        mSocket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onConnectError();
                mErrorCount++;
            }
        });

        mSocket.on("reconnecting", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onReconnecting();
                mReconnectCount++;
            }
        });

        mSocket.on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onReconnect();
            }
        });

        mSocket.on("reconnect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onReConnectError();
            }
        });

        mSocket.on("reconnect_failed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // 连接到地址失败，并失败次数达到5次，切换到另一台地址重连
                if (mReconnectCount >= CCIMBaseSocket.this.reconnectionAttempts || mErrorCount >= CCIMBaseSocket.this.reconnectionAttempts) {
                    // Example: after five reconnecting events with urlType 0, urlType becomes 1,
                    // connectNumber becomes 1 and a new socket opens on the second host, with its
                    // counters reset by initSocket.
                    mReconnectCount = 0;
                    connectNumber++;
                    if (urlType == 0) {
                        urlType = 1;
                    } else if (urlType == 1) {
                        urlType = 0;
                    }
                    // 更改了新的url，进行重连
                    String url = getUrl(urlList.get(urlType), userId, token, userName);
                    initSocket(url);
                }
                // Checked after the switch, so on the fourth switch the socket that was just
                // opened is released at once and onDisconnect is called; connectNumber goes back
                // to 0, because neither release nor initCCIM resets it.
                if (connectNumber >= 4) {
                    // 切换地址次数过多，进行断开连接
                    release();
                    onDisconnect();
                    connectNumber = 0;
                }
            }
        });
    }


    /**
     * Drops the message with only a warning when no socket is connected. The ack's first argument
     * is parsed as JSON, and the callback receives its success flag, or false when that key is
     * absent.
     */
    protected void emit(String func, final CCIMACKCallback ccimackCallback, final Object... value) {
        if (mSocket == null || !mSocket.connected()) {
            Tools.logw("--socket--", "im pusher offline please wait...");
            return;
        }
        mSocket.emit(func, value, new Ack() {
            @Override
            public void call(Object... args) {
                if (ccimackCallback != null) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) args[0]);
                        if (jsonObject.has("success")) {
                            boolean success = jsonObject.getBoolean("success");
                            ccimackCallback.onResponse(success);
                        } else {
                            ccimackCallback.onResponse(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Unlike the acknowledged variant, this hands the message to the socket even when it is not
     * connected and only logs a warning; it skips sending only when the socket is null.
     */
    protected void emit(String func, final Object... value) {
        Tools.log("--socket--", "emit  massage");
        if (mSocket != null) {
            mSocket.emit(func, value);
            if (!mSocket.connected()) {
                Tools.logw("--socket--", "massage try to save im pusher offline please wait...");
            }
        } else {
            Tools.logw("--socket--", "im pusher is null...");
        }
    }


    /**
     * Called by initSocket on each newly created socket after the base events are bound, so
     * subclasses register their listeners on mSocket here.
     */
    protected abstract void bindInteractEvent();

    protected void onConnectError() {
    }

    protected void onConnectTimeout() {
    }

    protected abstract void onConnet();

    protected abstract void onReconnecting();

    protected abstract void onReconnect();

    protected void onReConnectError() {
    }

    /**
     * Called only after the fourth host switch, by which time release has already set mSocket to
     * null.
     */
    protected abstract void onDisconnect();


    public void setClassId(final String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Kept across release, so setting it once covers every later socket creation.
     */
    public void setOnInitSuccess(OnInitSuccess value){
        onInitSuccess = value;
    }

    public interface OnInitSuccess{
        void onSuccess();
    }
    /**
     * 获取URL地址
     */
    private String getUrl(String url, String cc_userid, String cc_token, String userName) {
        // The user name is URL-encoded, so spaces or & in it keep the URL valid; the ids are
        // appended as they are. Example: userId "u1", token "t", userName "a b" give
        // url/?userId=u1&token=t&userName=a%20b&clientVersion=0.1.4&clientType=ANDROID.
        StringBuilder uRlStringBuilder = new StringBuilder(url);
        //追加userId
        uRlStringBuilder.append("/?userId=");
        uRlStringBuilder.append(cc_userid);
        //追加token
        uRlStringBuilder.append("&");
        uRlStringBuilder.append("token=");
        uRlStringBuilder.append(cc_token);
        //追加username
        uRlStringBuilder.append("&");
        uRlStringBuilder.append("userName=");
        uRlStringBuilder.append(Uri.encode(userName));

        uRlStringBuilder.append("&");
        uRlStringBuilder.append("clientVersion=");
        uRlStringBuilder.append("0.1.4");

        uRlStringBuilder.append("&");
        uRlStringBuilder.append("clientType=");
        uRlStringBuilder.append(ClientType.ANDROID.value());

        return uRlStringBuilder.toString();
    }

    /**
     * Disconnects, then removes every listener so events from the old socket no longer reach this
     * object, and nulls mSocket so both emit methods stop using it; urlType, connectNumber and
     * mErrorCount keep their values.
     */
    public void release() {
        urlList.clear();
        if (mSocket != null) {
            mSocket.disconnect();
        }
        if (mSocket != null) {
            // 解除所有监听
            mSocket.off();
        }
        mSocket = null;
        mReconnectCount = 0;
        actionList = null;
    }
}
