/*
 * Empty EventBus marker; on receipt LoginCheckService cancels its login-check timer and stops.
 */
package com.dorletro.common.logincheck;

/**
 * 登入成功事件
 */
public class InLoginEvent {
    public InLoginEvent() {
        super();
    }
}
