// Stand-in for the Tencent IM SDK v4 (com.tencent.imsdk.TIMGroupTipsType): group tips types.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join, Quit, Kick, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo
}
