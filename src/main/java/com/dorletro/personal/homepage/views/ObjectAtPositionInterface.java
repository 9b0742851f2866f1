/*
 * Contract for returning the object held at a given position index.
 */
package com.dorletro.personal.homepage.views;

public interface ObjectAtPositionInterface {
    Object getObjectAtPosition(int position);
}
