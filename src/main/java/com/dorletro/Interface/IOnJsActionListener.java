/*
 * Receiver of three events, where only the share event carries a message string.
 */
package com.dorletro.Interface;

public interface IOnJsActionListener {
    void receiveMaterialsSuccess();

    void toAppMainPage();

    void onShare(String message);
}
