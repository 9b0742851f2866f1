/*
 * Builds subject tags in two ways: from an id, a label and a class type, or as a label-only toggle
 * marked through the parent's setIsMore.
 */
package com.dorletro.bean;

/**
 * A subject tag of the demo course list; the tag shows text (through toString). The "more" toggle
 * is a tag with isMore set and no id.
 */
public class DemoCourseSubjectBean extends DemoTagBean {
    private int id;
    private String text;
    private String classType;

    public DemoCourseSubjectBean(int id, String text, String classType) {
        this.id = id;
        this.text = text;
        this.classType = classType;
    }

    /**
     * Leaves id at 0 and classType null, so code keyed on getId or getClassType must check the
     * more flag first.
     */
    public DemoCourseSubjectBean(boolean isMore, String text) {
        setIsMore(isMore);
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getClassType() {
        return classType;
    }

    @Override
    public String toString() {
        return text;
    }
}
