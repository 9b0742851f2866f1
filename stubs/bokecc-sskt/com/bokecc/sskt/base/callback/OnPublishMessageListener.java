// Stand-in for the BokeCC live-class SDK callback (com.bokecc.sskt.base.callback.OnPublishMessageListener).
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnPublishMessageListener {
    void onPublishMessage(JSONObject object);
}
