/*
 * Callback for a dialog's two outcomes, cancel or click, neither carrying data.
 */
package com.dorletro.Interface;

public interface IOnDialogClickListener {

    void onCancel();

    void onClick();
}
