package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface ExaminationTypeView extends SyvaNoView {

    /**
     * Hands the view the grading urls of the adult and the junior test.
     */
    void gradingUrlAll(String adultUrl,String juniorUrl);
}
