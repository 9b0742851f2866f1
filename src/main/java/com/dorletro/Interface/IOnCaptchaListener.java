/*
 * Callback reporting a captcha outcome: success with three strings, close, or failure.
 */
package com.dorletro.Interface;

public interface IOnCaptchaListener {

    void onSuccess(String ticket, String randStr, String captcha);

    void  onClose();

    void onFailed();
}
