// Stand-in for PlayerBase (com.kk.taurus.playerbase): the covers of a video view, by key, in the
// order added (later ones lie on top).
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverGroup {
    private final Map<String, IReceiver> mReceivers = new LinkedHashMap<>();

    public void addReceiver(String key, IReceiver receiver) {
        mReceivers.put(key, receiver);
    }

    public List<IReceiver> getReceivers() {
        return new ArrayList<>(mReceivers.values());
    }
}
