/*
 * Binds CourseDetailPresenter's behaviour to a TeacherInfoView without adding any of its own.
 */
package com.dorletro.home.presenter;

import com.dorletro.booking.presenter.CourseDetailPresenter;
import com.dorletro.home.view.TeacherInfoView;

public class TeacherInfoPresenter extends CourseDetailPresenter<TeacherInfoView> {


    public TeacherInfoPresenter(TeacherInfoView view) {
        super(view);
    }



}
