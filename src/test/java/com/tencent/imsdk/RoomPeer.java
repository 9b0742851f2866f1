package com.tencent.imsdk;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        e.setData(data.getBytes("UTF-8"));
        e.setExt(ext.getBytes("UTF-8"));
        m.addElement(e);
        TIMMessageOfflinePushSettings s = new TIMMessageOfflinePushSettings();
        s.setExt(ext.getBytes("UTF-8"));
        m.setOfflinePushSettings(s);
        deliver(groupId, sender, m);
    }

    /** A chat text that the member sends to the group. */
    public static void text(String groupId, String sender, String text) throws Exception {
        TIMMessage m = new TIMMessage();
        TIMTextElem e = new TIMTextElem();
        e.setText(text);
        m.addElement(e);
        deliver(groupId, sender, m);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(String groupId, String sender, TIMMessage m) throws Exception {
        m.sender = sender;
        m.conversation = IMServer.get().conversation(TIMConversationType.Group, groupId);
        Field f = IMServer.class.getDeclaredField("listeners");
        f.setAccessible(true);
        for (TIMMessageListener l : new ArrayList<>((List<TIMMessageListener>) f.get(IMServer.get()))) {
            l.onNewMessages(Collections.singletonList(m));
        }
    }

    /** The room engine's listener, which the client set (the member's streams reach the client through it). */
    public static TRTCCloudListener media() throws Exception {
        Field instance = TRTCCloud.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        Field listener = TRTCCloud.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (TRTCCloudListener) listener.get(instance.get(null));
    }
}
