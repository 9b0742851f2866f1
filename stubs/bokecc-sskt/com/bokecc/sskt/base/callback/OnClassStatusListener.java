// Stand-in for the BokeCC live-class SDK callback (com.bokecc.sskt.base.callback.OnClassStatusListener).
package com.bokecc.sskt.base.callback;

public interface OnClassStatusListener {
    void onStart();

    void onStop();
}
