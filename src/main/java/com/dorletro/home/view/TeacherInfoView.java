package com.dorletro.home.view;

import com.dorletro.booking.view.CourseDetailView;

/**
 * View of the teacher detail screen; it takes the course detail callbacks of its presenter.
 */
public interface TeacherInfoView extends CourseDetailView {
}
