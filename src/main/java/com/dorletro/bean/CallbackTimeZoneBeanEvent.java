/*
 * Wraps one TimeZoneBean.DataBean so it can be passed as a single event object; the reference is
 * stored, never copied, and can be swapped through setBean.
 */
package com.dorletro.bean;

public class CallbackTimeZoneBeanEvent {
    private TimeZoneBean.DataBean bean;

    public CallbackTimeZoneBeanEvent(TimeZoneBean.DataBean bean) {
        this.bean = bean;
    }

    public TimeZoneBean.DataBean getBean() {
        return bean;
    }

    public void setBean(TimeZoneBean.DataBean bean) {
        this.bean = bean;
    }
}
