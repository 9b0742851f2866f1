package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface SettingView extends SyvaNoView {

    /**
     * Carries whether a new version exists and the url to download it from.
     */
    void versionInfo(boolean needUpdate, String clientUrl);
    }
