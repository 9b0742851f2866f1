// Stand-in for PlayerBase (com.kk.taurus.playerbase): player settings. Decoder plans are recorded,
// but BaseVideoView always plays through android.media.MediaPlayer.
package com.kk.taurus.playerbase.config;

import com.kk.taurus.playerbase.entity.DecoderPlan;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayerConfig {
    private static final Map<Integer, DecoderPlan> PLANS = new LinkedHashMap<>();
    private static int sDefaultPlanId;
    private static boolean sUseDefaultNetworkEventProducer;
    private static boolean sPlayRecord;

    private PlayerConfig() {
    }

    public static void addDecoderPlan(DecoderPlan plan) {
        PLANS.put(plan.getIdNumber(), plan);
    }

    public static void setDefaultPlanId(int planId) {
        sDefaultPlanId = planId;
    }

    /**
     * Never read here, unlike the library, where it adds a network-change event producer to the
     * video view.
     */
    public static void setUseDefaultNetworkEventProducer(boolean use) {
        sUseDefaultNetworkEventProducer = use;
    }

    /** Whether playback positions are remembered per source and resumed (see PlayRecordManager). */
    public static void playRecord(boolean open) {
        sPlayRecord = open;
    }

    public static boolean isPlayRecordOpen() {
        return sPlayRecord;
    }
}
