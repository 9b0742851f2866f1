// Stand-in for the BokeCC network line list (com.bokecc.sskt.base.bean.CCCityListSet): the line in
// use and all lines offered.
package com.bokecc.sskt.base.bean;

import java.util.List;

public class CCCityListSet {
    private final String areacode;
    private final String loc;
    private final List<CCCityInteractBean> liveListSet;

    public CCCityListSet(String areacode, String loc, List<CCCityInteractBean> liveListSet) {
        this.areacode = areacode;
        this.loc = loc;
        this.liveListSet = liveListSet;
    }

    public String getareacode() {
        return areacode;
    }

    public String getloc() {
        return loc;
    }

    public List<CCCityInteractBean> getLiveListSet() {
        return liveListSet;
    }
}
