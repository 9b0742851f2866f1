/*
 * Groups DemoCourseSubjectBean lists under four fixed keys: general, junior, overseas and japan,
 * each with a plain get and set pair. Each setter keeps the list reference it is given, so later
 * changes to that list show through the getter, and a key never set reads as null.
 */
package com.dorletro.bean;

import java.util.List;

public class DemoCourseSubjectListBean {

    private List<DemoCourseSubjectBean> general;
    private List<DemoCourseSubjectBean> junior;
    private List<DemoCourseSubjectBean> overseas;
    private List<DemoCourseSubjectBean> japan;


    public List<DemoCourseSubjectBean> getGeneral() {
        return general;
    }

    public void setGeneral(List<DemoCourseSubjectBean> general) {
        this.general = general;
    }

    public List<DemoCourseSubjectBean> getJunior() {
        return junior;
    }

    public void setJunior(List<DemoCourseSubjectBean> junior) {
        this.junior = junior;
    }

    public List<DemoCourseSubjectBean> getOverseas() {
        return overseas;
    }

    public void setOverseas(List<DemoCourseSubjectBean> overseas) {
        this.overseas = overseas;
    }

    public List<DemoCourseSubjectBean> getJapan() {
        return japan;
    }

    public void setJapan(List<DemoCourseSubjectBean> japan) {
        this.japan = japan;
    }
}
