/*
 * Callback that delivers a refreshed bean as an Object, or asks for a reset or a restore.
 */
package com.dorletro.Interface;

public interface IRefreshDataCallback {

    void onRefresh(Object bean);

    void onReSet();

    void  reStore();
}
