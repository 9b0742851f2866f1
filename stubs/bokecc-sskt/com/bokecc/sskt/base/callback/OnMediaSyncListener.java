// Stand-in for the BokeCC live-class SDK callback (com.bokecc.sskt.base.callback.OnMediaSyncListener).
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnMediaSyncListener {
    void OnMediaSync(JSONObject object);
}
