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
     * searchDay is the day preselected; beginSpace and endSpace are the first and last days of the
     * list, formatted for display.
     */
    void onDatSpace(List<FilterTimeListBean> dayList, String searchDay, String beginSpace,String endSpace);
    void setLockStatusSuccess(ClassTimeBean bean);
    void notifyShareStatus(boolean share,ClassTimeBean bean);
    /**
     * Each share callback passes the affected time bean so only that entry is changed.
     */
    void changeShareState(boolean isShare, ClassTimeBean bean);
}
