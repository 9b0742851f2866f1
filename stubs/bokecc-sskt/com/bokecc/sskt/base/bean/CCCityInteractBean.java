// Stand-in for the BokeCC network line bean (com.bokecc.sskt.base.bean.CCCityInteractBean).
package com.bokecc.sskt.base.bean;

public class CCCityInteractBean {
    private final String dataareacode;
    private final String dataloc;

    public CCCityInteractBean(String dataareacode, String dataloc) {
        this.dataareacode = dataareacode;
        this.dataloc = dataloc;
    }

    public String getdataareacode() {
        return dataareacode;
    }

    public String getdataloc() {
        return dataloc;
    }
}
