/*
 * Delivers a list of ClassmateBean entries and signals when an invitation succeeds.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ClassmateBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface InviteClassmateView extends SyvaNoView {
    void onClassmateList(List<ClassmateBean> dataList);
    void inviteSuccess();
}
