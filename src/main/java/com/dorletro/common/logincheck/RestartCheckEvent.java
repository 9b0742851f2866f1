/*
 * Empty marker that LoginCheckService posts when destroyed without its own stop flag set.
 */
package com.dorletro.common.logincheck;

/**
 * 系统Kill掉服务后 再次重启服务
 */
public class RestartCheckEvent {
    public RestartCheckEvent() {
        super();
    }
}
