/*
 * Holds a label with LabelId, UserId, DisplayName and OrderNum. toString yields the display name,
 * so the object can be shown directly as text.
 */
package com.dorletro.bean;

public class UserLabelsBean {

    private int LabelId;
    private int UserId;
    private String DisplayName;
    private int OrderNum;

    public int getLabelId() {
        return LabelId;
    }

    public void setLabelId(int labelId) {
        LabelId = labelId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    /**
     * Returns DisplayName unchanged, so a label with no name set gives null here; OrderNum plays
     * no part in it.
     */
    @Override
    public String toString() {
        return DisplayName;
    }
}
