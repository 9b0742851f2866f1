// Stand-in for the BokeCC request callback (com.bokecc.sskt.base.common.network.CCRequestCallback).
package com.bokecc.sskt.base.common.network;

public interface CCRequestCallback<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String errMsg);
}
