/*
 * Generic request callback: success with any number of results, or failure with an error code and
 * message.
 */
package com.dorletro.platformsdk.Interface;

public interface IGeneralRequestStatus {


    void onSuccess(Object... results);

    void onFailed(int errorCode, String errorMsg);
}
