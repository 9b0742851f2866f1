/*
 * Holds one time slot as a Value/Text string pair with IsFree and isSelect flags, all through
 * plain accessors.
 */
package com.dorletro.bean;

public class TeacherClassTimeBean {

    /**
     * Bean introspection names these properties value, text, isFree and select, which differ from
     * the capitalized field names that field reflection sees.
     */
    private String Value;
    private String Text;
    private boolean IsFree;
    private boolean isSelect;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public boolean isIsFree() {
        return IsFree;
    }

    public void setIsFree(boolean isFree) {
        IsFree = isFree;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
