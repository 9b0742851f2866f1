/*
 * Immutable: the tab name is fixed by the constructor and is not checked against known tabs.
 */
package com.dorletro.bean;

/**
 * Asks the main screen to switch to a tab; name is the tab ("home", "booking", "curriculum",
 * "dailyReadBtn" ...).
 */
public class MainSwitchEvent {
    private String name;

    public MainSwitchEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
