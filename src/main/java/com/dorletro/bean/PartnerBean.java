/*
 * Holds one study partner as mapped from a reply. check is the only field with a setter, while
 * invite and the rest stay as received.
 */
package com.dorletro.bean;

/**
 * A study partner. invite marks one already invited to the course, check one chosen in the list.
 */
public class PartnerBean {
    private int id;
    /**
     * A mapper that reads fields uses the key eName; the getter getEName differs in case from it.
     */
    private String eName;
    private String mobile;
    private String photo;
    private boolean invite;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getEName() {
        return eName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isInvite() {
        return invite;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
