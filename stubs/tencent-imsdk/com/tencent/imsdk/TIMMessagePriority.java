// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMMessagePriority): message priorities.
package com.tencent.imsdk;

public enum TIMMessagePriority {
    High, Normal, Low, Lowest
}
