/*
 * Read-only reply holder: a code plus one DataBean per level, pairing a long levelType with its
 * share text. This levelType has the same long type as the one in DialogLevelUpgradBean entries.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The share text of each level, used by the level-upgrade and badge shares. code "000000" is
 * success.
 */
public class LevelSharedContent {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long levelType;
        private String shareText;

        public long getLevelType() {
            return levelType;
        }

        public String getShareText() {
            return shareText;
        }
    }
}
