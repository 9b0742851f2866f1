// Stand-in for the BokeCC live-class SDK callback (com.bokecc.sskt.base.callback.OnInterludeMediaListener).
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnInterludeMediaListener {
    void onInterlude(JSONObject object);
}
