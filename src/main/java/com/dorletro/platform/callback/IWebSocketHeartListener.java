package com.dorletro.platform.callback;

/**
 * websocket心跳监听
 */
public interface IWebSocketHeartListener {
    /**
     * 获取心跳内容
     *
     * @return 心跳内容
     */
    String getPingPongContent();
}
