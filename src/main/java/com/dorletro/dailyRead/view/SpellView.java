/*
 * A single callback, with no arguments, that moves the spelling screen on.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface SpellView extends SyvaNoView {
    void go2Next();
}
