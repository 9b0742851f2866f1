/*
 * A single no-argument callback used to signal that something changed.
 */
package com.dorletro.personal.view;

public interface NotifyChangeInterface {
    void onNotify();
}
