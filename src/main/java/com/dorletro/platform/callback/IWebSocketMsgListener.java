/*
 * Receives WebSocket messages as plain strings through onMessage.
 */
package com.dorletro.platform.callback;

public interface IWebSocketMsgListener {
    void onMessage(String msg);
}
