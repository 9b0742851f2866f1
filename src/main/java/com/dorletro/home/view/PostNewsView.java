/*
 * Tells the moment-posting screen that its post went out.
 */
package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * View of the screen that posts a moment.
 */
public interface PostNewsView extends SyvaNoView {

    void publishSuccess();
}
