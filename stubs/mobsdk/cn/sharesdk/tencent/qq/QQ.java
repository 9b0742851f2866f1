// Stand-in for ShareSDK (cn.sharesdk.tencent.qq): the name of the QQ platform.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
