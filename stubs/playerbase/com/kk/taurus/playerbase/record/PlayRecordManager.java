// Stand-in for PlayerBase (com.kk.taurus.playerbase): remembers where each source was left, at most
// maxRecordCount sources (least recently used go first). Used while PlayerConfig.playRecord is on.
package com.kk.taurus.playerbase.record;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayRecordManager {
    private static RecordConfig sConfig = new RecordConfig.Builder().build();
    private static final LinkedHashMap<String, Integer> RECORDS = new LinkedHashMap<String, Integer>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            return size() > sConfig.maxRecordCount;
        }
    };

    private PlayRecordManager() {
    }

    public static void setRecordConfig(RecordConfig config) {
        sConfig = config;
    }

    public static synchronized void saveRecord(String key, int position) {
        if (key != null) RECORDS.put(key, position);
    }

    public static synchronized int getRecord(String key) {
        Integer position = key == null ? null : RECORDS.get(key);
        return position == null ? 0 : position;
    }

    public static synchronized void removeRecord(String key) {
        RECORDS.remove(key);
    }

    public static final class RecordConfig {
        final int maxRecordCount;

        private RecordConfig(Builder builder) {
            maxRecordCount = builder.maxRecordCount;
        }

        public static final class Builder {
            private int maxRecordCount = 200;

            public Builder setMaxRecordCount(int maxRecordCount) {
                this.maxRecordCount = Math.max(1, maxRecordCount);
                return this;
            }

            public RecordConfig build() {
                return new RecordConfig(this);
            }
        }
    }
}
