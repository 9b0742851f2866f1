/*
 * A single callback, with no arguments, that moves the spoken test screen on.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface SpokenTestView extends SyvaNoView {

    void go2Next();
}
