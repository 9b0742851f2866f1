// Stand-in for Aliyun HA (com.alibaba.ha.adapter): no log server is reached; starting it with the
// tlog plugin only turns TLogService's output to the device log on.
package com.alibaba.ha.adapter;

import com.alibaba.ha.adapter.service.tlog.TLogService;

import java.util.EnumSet;
import java.util.Set;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    private final Set<Plugin> mPlugins = EnumSet.noneOf(Plugin.class);
    private boolean mDebug;

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public void addPlugin(Plugin plugin) {
        mPlugins.add(plugin);
    }

    public void openDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * The config is ignored here, unlike Aliyun HA, which reads its keys.
     */
    public void start(AliHaConfig config) {
        TLogService.setEnabled(mPlugins.contains(Plugin.tlog) && mDebug);
    }
}
