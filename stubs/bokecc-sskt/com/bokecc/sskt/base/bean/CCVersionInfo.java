// Stand-in for the BokeCC version info bean (com.bokecc.sskt.base.bean.CCVersionInfo).
package com.bokecc.sskt.base.bean;

public class CCVersionInfo {
    private int versionCheck;
    private String updateDesc;

    public CCVersionInfo() {
    }

    public void setVersionCheck(int versionCheck) {
        this.versionCheck = versionCheck;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }
}
