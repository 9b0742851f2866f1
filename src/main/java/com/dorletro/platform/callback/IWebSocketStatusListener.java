/*
 * Connection lifecycle callbacks for a WebSocket; onDisconnect and onClosing carry a close code
 * and a reason.
 */
package com.dorletro.platform.callback;

/**
 * 状态监听器，用于监听websocket服务连接状态
 *
 */
public interface IWebSocketStatusListener {
    void onConnected();

    void onConnecting();

    void onDisconnect(int code, String reason);

    void onReconnecting();

    void onReconnected();

    void onClosing(int code, String reason);
}
