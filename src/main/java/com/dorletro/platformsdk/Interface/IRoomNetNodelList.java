/*
 * Net node list fetch callback: a before hook, the node list on success, or an error code and
 * message.
 */
package com.dorletro.platformsdk.Interface;

import com.dorletro.platformsdk.model.NetNodeModel;

import java.util.List;

public interface IRoomNetNodelList {

    void onBefore();

    void onSuccess(List<NetNodeModel> nodeList);

    void onFailed(int errorCode,String msg);
}
