/*
 * One callback passing the view the list of student level types.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.StudentLevelTypeBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface StudentLevelTypeView  extends SyvaNoView {
    void studentLevelInfo(List<StudentLevelTypeBean> list);

    }
