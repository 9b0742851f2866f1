/*
 * Receiver of one HTTP call's outcome. At most one of the two methods runs per request, and none
 * runs once the request is cancelled.
 */
package com.syvaNo.http;

/**
 * Result of a RequestUtils call, always delivered on the main thread. onError gets one of the
 * RequestUtils.ERROR_* codes, or the HTTP status code when the server answered with an error.
 */
public interface IRequestCallback {

    void onSuccess(String result);

    void onError(int code);
}
