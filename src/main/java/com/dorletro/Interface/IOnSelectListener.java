/*
 * A single callback with no arguments, fired when a selection happens.
 */
package com.dorletro.Interface;

public interface IOnSelectListener {

    void onSelect();
}
