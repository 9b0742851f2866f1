package com.dorletro.booking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean.DataBean.ClassTypeInfoListBean;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.TeacherTimeBookBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** J18: a recommended teacher, one of the teacher's free hours, the class type and the lesson, booked. */
@RunWith(RobolectricTestRunner.class)
public class BookTeacherTimeTest extends Flow {

    @Test
    public void bookARecommendedTeachersHour() throws Exception {
        MainActivity main = bookingTab();
        tap(rows(main, R.id.recommendTeacherRV), 0);
        BookTeacherTimeActivity time = open(next(main));
        RecyclerView grid = rows(time, R.id.timeGridView);
        int at = position(grid, o -> ((ClassTimeBean) o).isRequirement());
        String begin = begin(item(grid, at));
        tap(grid, at);
        // Emma teaches two of the user's class types: the user picks one, then the lesson
        tagged(popup(), t -> ((ClassTypeInfoListBean) t).getClassType() == 1).performClick();
        Intent lessons = next(time);
        assertEquals(begin, ((TeacherTimeBookBean) lessons.getSerializableExtra("teacherTimeBean")).getBeginTime());
        BookSharedCourseActivity courses = open(lessons);
        tap(rows(courses, R.id.recommendCourseRV), 0);
        tapInDialog(R.id.enterBtn);
        assertEquals(BookSharedSuccessfulActivity.class.getName(), next(courses).getComponent().getClassName());
        assertEquals(101, booked(begin).get("teacherId").getAsInt());
    }
}
