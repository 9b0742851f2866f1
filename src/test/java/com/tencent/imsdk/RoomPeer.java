/*
 * Plays another room member for tests. custom and text build a TIMMessage and hand it to
 * IMServer.get().memberSends as if the member sent it to the group, and video makes a member's
 * stream available through TRTCCloud.memberPublishes.
 */
package com.tencent.imsdk;

import com.tencent.trtc.TRTCCloud;

/**
 * Test driver for the vendor stand-ins: what another member of the room (the teacher, a classmate) does there,
 * as the vendor servers would deliver it to this client: a group message, a video stream that becomes available.
 */
public final class RoomPeer {

    private RoomPeer() {
    }

    /** A custom message (ext, data) that the member sends to the group. */
    public static void custom(String groupId, String sender, String ext, String data) throws Exception {
        TIMMessage m = new TIMMessage();
        TIMCustomElem e = new TIMCustomElem();
        // Both strings are encoded as UTF-8, and the ext bytes go into the element and into the
        // offline push settings alike.
        e.setData(data.getBytes("UTF-8"));
        e.setExt(ext.getBytes("UTF-8"));
        m.addElement(e);
        TIMMessageOfflinePushSettings s = new TIMMessageOfflinePushSettings();
        s.setExt(ext.getBytes("UTF-8"));
        m.setOfflinePushSettings(s);
        IMServer.get().memberSends(groupId, sender, m);
    }

    /** A chat text that the member sends to the group. */
    public static void text(String groupId, String sender, String text) throws Exception {
        TIMMessage m = new TIMMessage();
        TIMTextElem e = new TIMTextElem();
        e.setText(text);
        m.addElement(e);
        IMServer.get().memberSends(groupId, sender, m);
    }

    /** The member makes its video available in the TRTC room. */
    public static void video(String roomId, String userId) {
        TRTCCloud.memberPublishes(roomId, userId);
    }
}
