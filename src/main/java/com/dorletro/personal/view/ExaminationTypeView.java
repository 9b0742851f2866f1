package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface ExaminationTypeView extends SyvaNoView {

    /**
     * Hands the view a url to open together with its title.
     */
    void gradingUrlAll(String url,String title);
}
