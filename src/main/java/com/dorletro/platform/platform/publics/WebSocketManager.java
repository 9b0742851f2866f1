/*
 * Binds to WebSocketService and passes listener setup, connection, sending and shutdown on to it.
 * The first createConnect call binds the service. Once onServiceConnected supplies the service,
 * the stored status, heartbeat and message listeners are applied and the connection is opened;
 * later calls go straight to the service. Outgoing messages are built as JSON strings from one
 * reused WebSocketSendMsgModel, and closeConnect asks the service to prepare shutdown and then
 * unbinds.
 */
package com.dorletro.platform.platform.publics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorletro.platform.callback.IWebSocketHeartListener;
import com.dorletro.platform.callback.IWebSocketMsgListener;
import com.dorletro.platform.callback.IWebSocketStatusListener;
import com.dorletro.platform.model.websocket.WebSocketSendMsgModel;
import com.dorletro.platform.utils.LoggerUtils;

import java.util.Map;

/**
 * websocket管理类
 */
public class WebSocketManager {

    private Context mContext;
    private WebSocketService mWebSocketService;
    private WebSocketSendMsgModel mSendMsgModel;
    private IWebSocketStatusListener mIWebSocketStatusListener;
    private IWebSocketMsgListener mIWebSocketMsgListener;
    /**
     * Records the flag from the latest public createConnect call; the first connect made right
     * after binding passes false to the service regardless.
     */
    private boolean mIsReconnect; // 是否为重连


    /**
     * 处理服务连接
     */
    private ServiceConnection mServiceConnect = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LoggerUtils.d("onServiceConnected");
            // The reference stays set after onServiceDisconnected, which only logs.
            mWebSocketService = ((WebSocketService.ServiceBinder) binder).getService();
            createConnect(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LoggerUtils.d("onServiceDisconnected name = " + name);
        }
    };

    /**
     * 创建WebSocketManager实例
     *
     * @param context
     */
    public WebSocketManager(Context context) {
        mContext = context;
    }


    /**
     * 注册服务
     */
    public void createConnect(String wss, boolean isReconnect) {
        // Until the service is bound, wss only goes into the bind intent; once bound, the wss
        // argument is ignored.
        if (mWebSocketService != null) {
            createConnect(isReconnect);
        } else {
            Intent intent = WebSocketService.createIntent(mContext, wss);
            mContext.bindService(intent, mServiceConnect, Context.BIND_AUTO_CREATE);
        }
        mIsReconnect = isReconnect;
    }

    /**
     * 是否重连标识
     *
     * @return
     */
    public boolean getIsReconnect() {
        return mIsReconnect;
    }

    /**
     * 设置状态回调监听
     */
    public void setIWebSocketStatusListener(IWebSocketStatusListener listener, IWebSocketMsgListener msgListener) {
        // Stored here so the bind callback can apply them if the service is not connected yet.
        mIWebSocketStatusListener = listener;
        mIWebSocketMsgListener = msgListener;
        if (mWebSocketService != null) {
            mWebSocketService.setWebSocketStatusListener(listener);
            mWebSocketService.setIWebSocketMsgListener(msgListener);
        }

    }

    /**
     * 设置消息是否可接收
     *
     * @param enable
     */
    public void setMsgReceviceEnable(boolean enable) {
        if (mWebSocketService != null) {
            // Disabling sets the service's message listener to null while the stored listener is
            // kept, so enabling restores it; before binding this has no effect, and binding
            // applies the stored listener anyway.
            mWebSocketService.setIWebSocketMsgListener(enable ? mIWebSocketMsgListener : null);
        }
    }


    /**
     * Service停止
     **/
    public void unbindService() {
        if (mContext != null) {
            mContext.unbindService(mServiceConnect);
        }
    }

    /**
     * Listeners are applied again on every connect, so ones set before binding reach the service.
     */
    private void createConnect(boolean isReconnect) {
        if (mWebSocketService != null) {
            mWebSocketService.setWebSocketStatusListener(mIWebSocketStatusListener);
            mWebSocketService.setIWebSocketHeartListener(mIWebSocketHeartListener);
            mWebSocketService.setIWebSocketMsgListener(mIWebSocketMsgListener);
            mWebSocketService.createConnect(isReconnect);
        }
    }

    private IWebSocketHeartListener mIWebSocketHeartListener = new IWebSocketHeartListener() {
        @Override
        public String getPingPongContent() {
            // Heartbeat replies use the cmd-only overload: empty subCmd, the default seq and no
            // body.
            return getSendMessage("NET_CHECK_PONG");
        }
    };


    public void sendMessage(String message) {
        // Needs a bound service, because mWebSocketService stays null until onServiceConnected
        // runs.
        mWebSocketService.sendMessage(message);
    }

    public String getSendMessage(String cmd) {
        return getSendMessage(cmd, "", null);
    }

    public String getSendMessage(String cmd, Map<String, Object> body) {
        return getSendMessage(cmd, "", body);
    }

    public String getSendMessage(String cmd, long seq) {
        return getSendMessage(cmd, "", seq, null);
    }

    public String getSendMessage(String cmd, String subCmd, Map<String, Object> body) {
        return getSendMessage(cmd, subCmd, 1710066463L, body);
    }

    /**
     * Each call overwrites every header field and the body of the one shared model before
     * serializing, so no value carries over from the previous message.
     */
    public String getSendMessage(String cmd, String subCmd, long seq, Map<String, Object> body) {
        if (mSendMsgModel == null) {
            mSendMsgModel = new WebSocketSendMsgModel();
        }
        mSendMsgModel.header.cmd = cmd;
        mSendMsgModel.header.magic = 1710066463L;
        mSendMsgModel.header.seq = seq;
        mSendMsgModel.header.subCmd = subCmd;
        mSendMsgModel.body = body;
        return mSendMsgModel.getJson().toString();
    }

    /**
     * 关闭websocket
     */
    public void closeConnect() {
        LoggerUtils.d(getClass().getSimpleName() + ".closeConnect");

        // Shutdown and unbinding sit in separate try blocks, so the unbind is still attempted if
        // prepareShutDown throws.
        try{
            if(mWebSocketService != null){
                mWebSocketService.prepareShutDown();
            }
        }catch (Exception e) {
            LoggerUtils.d(getClass().getSimpleName() + ".closeConnect prepareShutDown e = " + e);
        }

        try{
            mContext.unbindService(mServiceConnect);
        }catch (Exception e) {
            LoggerUtils.d(getClass().getSimpleName() + ".closeConnect unbindService e = " + e);
        }
    }
}
