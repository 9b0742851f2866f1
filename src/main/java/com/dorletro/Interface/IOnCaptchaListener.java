package com.dorletro.Interface;

/**
 * Callback for a captcha check that may succeed, close or fail.
 */
public interface IOnCaptchaListener {

    void onSuccess(String validate, String sec_code,String message);

    void  onClose();

    void onFailed();
}
