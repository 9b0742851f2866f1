/*
 * Carries a response with code, time and message strings plus a list of history device entries.
 */
package com.dorletro.platformsdk.txCloud.model;

import java.util.List;

/**
 * Description：接口请求历史设备列表Model
 */
public class TXUserHistoryDeviceListModel {

    public String code;
    public String time;
    public String msg;
    public List<TXUserHistoryDeviceModel> data;

    public TXUserHistoryDeviceListModel() {
    }
}
