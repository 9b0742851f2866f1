package com.dorletro.booking.view;

import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.FilterTimeListBean;

import java.util.List;

/**
 * Callbacks for choosing small class times; booking results come from BookingTimeBaseView.
 */
public interface SmallClassSelectTimeView extends BookingTimeBaseView {
    void timeResult(List<ClassTimeBean> classTimeBeanList);
    /**
     * The class and time identifiers mark which schedule the spaces belong to; defaultTime is the
     * one preselected.
     */
    void onDatSpace(List<FilterTimeListBean> scheduleBeans, String classId, String classTimeDid,String defaultTime);
    void setLockStatusSuccess(ClassTimeBean bean);
    void notifyShareStatus(boolean share,ClassTimeBean bean);
    /**
     * Each share callback passes the affected time bean so only that entry is changed.
     */
    void changeShareState(boolean isShare, ClassTimeBean bean);
}
