// Stand-in for the BokeCC live-class SDK callback (com.bokecc.sskt.base.callback.CCAtlasCallBack).
package com.bokecc.sskt.base.callback;

public interface CCAtlasCallBack<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String errMsg);
}
