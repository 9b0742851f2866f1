/*
 * Groups DemoTeacherTypeBean lists under four fixed keys: general, junior, overseas and japan,
 * with plain get and set pairs. Setters keep the caller's list reference, so later edits show
 * through the getters, and any key never set reads as null.
 */
package com.dorletro.bean;

import java.util.List;

public class DemoTeacherTypeListBean {

    private List<DemoTeacherTypeBean> general;
    private List<DemoTeacherTypeBean> junior;
    private List<DemoTeacherTypeBean> overseas;
    private List<DemoTeacherTypeBean> japan;


    public List<DemoTeacherTypeBean> getGeneral() {
        return general;
    }

    public void setGeneral(List<DemoTeacherTypeBean> general) {
        this.general = general;
    }

    public List<DemoTeacherTypeBean> getJunior() {
        return junior;
    }

    public void setJunior(List<DemoTeacherTypeBean> junior) {
        this.junior = junior;
    }

    public List<DemoTeacherTypeBean> getOverseas() {
        return overseas;
    }

    public void setOverseas(List<DemoTeacherTypeBean> overseas) {
        this.overseas = overseas;
    }

    public List<DemoTeacherTypeBean> getJapan() {
        return japan;
    }

    public void setJapan(List<DemoTeacherTypeBean> japan) {
        this.japan = japan;
    }
}
