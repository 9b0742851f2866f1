/*
 * Callback for multipart uploads. Progress arrives as whole percentages and is reported only when
 * the percentage changes.
 */
package com.syvaNo.http;

/**
 * Progress and result of RequestUtils.uploadFile, delivered on the main thread. onSuccess gets
 * the server's reply as a String; onError gets the same codes as IRequestCallback.onError.
 */
public interface IFileHandleListener {

    void onProgress(int progress);

    void onSuccess(Object result);

    void onError(int code);
}
