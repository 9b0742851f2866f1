// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMElem): a message element.
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
