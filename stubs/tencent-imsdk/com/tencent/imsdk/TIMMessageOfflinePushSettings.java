// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMMessageOfflinePushSettings): offline push settings of a message.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private byte[] ext = new byte[0];

    public TIMMessageOfflinePushSettings() {
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext != null ? ext : new byte[0];
    }
}
