package com.dorletro.Interface;

/**
 * Callback for a captcha check that may succeed, close or fail.
 */
public interface IOnCaptchaListener {

    void onSuccess(String captchaId, String randstr,String captcha);

    void  onClose();

    void onFailed();
}
