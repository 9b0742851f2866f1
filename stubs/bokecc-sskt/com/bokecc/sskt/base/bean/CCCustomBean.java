// Stand-in for the BokeCC custom status bean (com.bokecc.sskt.base.bean.CCCustomBean): a user's
// custom value after an update.
package com.bokecc.sskt.base.bean;

public class CCCustomBean {
    private final String userId;
    private final int custom;

    public CCCustomBean(String userId, int custom) {
        this.userId = userId;
        this.custom = custom;
    }

    public String getUserId() {
        return userId;
    }

    public int getCustom() {
        return custom;
    }
}
