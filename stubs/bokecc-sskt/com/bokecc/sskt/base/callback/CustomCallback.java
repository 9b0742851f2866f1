// Stand-in for the BokeCC live-class SDK callback (com.bokecc.sskt.base.callback.CustomCallback).
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCustomBean;

public interface CustomCallback {
    void customStatusUpdated(CCCustomBean bean);
}
