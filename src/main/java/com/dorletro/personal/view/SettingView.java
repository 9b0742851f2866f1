package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface SettingView extends SyvaNoView {

    /**
     * Carries whether a new version exists and its version string.
     */
    void versionInfo(boolean nosNew, String newVersion);
    }
