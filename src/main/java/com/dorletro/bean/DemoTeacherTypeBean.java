/*
 * The constructor fixes both the label and the id, and there are no setters, so these two values
 * never change after creation.
 */
package com.dorletro.bean;

/**
 * A teacher type tag of the demo teacher list; the tag shows text (through toString), id 0 is "any".
 */
public class DemoTeacherTypeBean extends DemoTagBean {
    private String text;
    private int id;

    public DemoTeacherTypeBean(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return text;
    }
}
