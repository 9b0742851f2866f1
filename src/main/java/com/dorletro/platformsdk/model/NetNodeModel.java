/*
 * Network node entry with a name, selected and needSwitch flags, and an id.
 */
package com.dorletro.platformsdk.model;

public class NetNodeModel {

    public String name;
    public boolean selected;
    public boolean needSwitch;
    /**
     * Declared as Object, so readers must check or cast its runtime type.
     */
    public Object id;

}
