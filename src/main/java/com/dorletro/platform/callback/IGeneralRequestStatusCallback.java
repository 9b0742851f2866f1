package com.dorletro.platform.callback;

/**
 * Generic request outcome; success may carry any number of result objects, including none.
 */
public interface IGeneralRequestStatusCallback {
    /**
     * 请求失败
     *
     * @param code 错误码
     * @param msg  错误信息，有可能包含错误状态说明
     */
    void onFailed(int code, String msg);

    /**
     * 请求成功
     */
    void onSuccess(Object... datas);
}
