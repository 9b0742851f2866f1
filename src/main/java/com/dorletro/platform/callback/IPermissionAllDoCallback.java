/*
 * A single no-argument callback, fired through onAllDo.
 */
package com.dorletro.platform.callback;

public interface IPermissionAllDoCallback {
    void onAllDo();
}
