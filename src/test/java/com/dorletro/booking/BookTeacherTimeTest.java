/*
 * Covers booking from a recommended teacher's hour grid on the shared Flow helpers. Tests open the
 * first recommended teacher's time screen, then pick a class type from a popup and a lesson, feed
 * the screen an empty time list, check that the user's own class marks an hour as taken, or check
 * the refusal dialogs in the teacher list. Bookings are checked in the backend store by begin
 * time.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean.DataBean.ClassTypeInfoListBean;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.SelectTeacherListBean.DataBean.ListBean;
import com.dorletro.bean.TeacherTimeBookBean;
import com.dorletro.bean.TimeListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.*;

/** A recommended teacher, one of the teacher's free hours, the class type and the lesson, booked; teachers who refuse. */
@RunWith(RobolectricTestRunner.class)
public class BookTeacherTimeTest extends Flow {

    /** The booking tab's first recommended teacher, tapped: the teacher's time grid. */
    private BookTeacherTimeActivity firstRecommendedTeachersTime() throws Exception {
        MainActivity main = bookingTab();
        tap(rows(main, R.id.recommendTeacherRV), 0);
        // The started intent is consumed here, so later next calls on the same activity see only
        // newer starts.
        return open(next(main));
    }

    @Test
    public void bookARecommendedTeachersHour() throws Exception {
        BookTeacherTimeActivity time = firstRecommendedTeachersTime();
        RecyclerView grid = rows(time, R.id.timeGridView);
        int at = position(grid, o -> ((ClassTimeBean) o).isRequirement());
        String begin = begin(item(grid, at));
        tap(grid, at);
        // Emma teaches two of the user's class types: the user picks one, then the lesson
        tagged(popup(), t -> ((ClassTypeInfoListBean) t).getClassType() == 1).performClick();
        Intent lessons = next(time);
        // The chosen hour travels to the lesson screen in the intent, so its begin time must equal
        // the grid item's.
        assertEquals(begin, ((TeacherTimeBookBean) lessons.getSerializableExtra("teacherTimeBean")).getBeginTime());
        BookSharedCourseActivity courses = open(lessons);
        tap(rows(courses, R.id.recommendCourseRV), 0);
        tapInDialog(R.id.enterBtn);
        assertEquals(BookSharedSuccessfulActivity.class.getName(), next(courses).getComponent().getClassName());
        assertEquals(101, booked(begin).get("teacherId").getAsInt());
    }

    @Test
    public void aTimeListWithoutDaysShowsOneColumn() throws Exception {
        BookTeacherTimeActivity time = firstRecommendedTeachersTime();
        RecyclerView grid = rows(time, R.id.timeGridView);
        TimeListBean.DataBean noDays = new TimeListBean.DataBean();
        noDays.setDateList(new ArrayList<>());
        // timeResult is called directly with a list of zero days. The grid must still have one
        // column, because GridLayoutManager rejects a span count below 1.
        time.timeResult(noDays);
        assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void theUsersOwnClassesShowAsTakenInTheTeachersGrid() throws Exception {
        BookTeacherTimeActivity time = firstRecommendedTeachersTime();
        RecyclerView grid = rows(time, R.id.timeGridView);
        // Tom's seeded class that begins in 5 minutes falls in these seven days: its hour is taken
        assertTrue(position(grid, o -> ((ClassTimeBean) o).isBook()) >= 0);
    }

    @Test
    public void teachersWhoCannotTeachTheUserRefuse() throws Exception {
        BookSharedCourseActivity courses = open(tapClassType(bookingTab(), 1, 0));
        tap(rows(courses, R.id.recommendCourseRV), 0);
        BookTeacherListActivity teachers = open(next(courses));
        RecyclerView rv = rows(teachers, R.id.teacherRv);
        // Grace has blocked Tom, Henry teaches none of his themes, Ivy not his level
        String[][] refusals = {{"Grace", "抱歉，你的级别或兴趣课程不在我的授课范围内，去看看其他老师吧"},
                {"Henry", "由于您选的课程类型不是我擅长的领域，所以不能为您授课哦。"}, {"Ivy", "由于您选的课程和您的级别不是我擅长的,所以不能为您授课哦。"}};
        // For each refusing teacher, the row is scrolled into view so its view holder exists,
        // tapped, its dialog text compared, and the dialog dismissed before the next teacher.
        for (String[] r : refusals) {
            int at = position(rv, o -> r[0].equals(((ListBean) o).getEName()));
            rv.scrollToPosition(at);
            tap(rv, at);
            assertEquals(r[1], dialogText(R.id.contentTv));
            tapInDialog(R.id.enterBtn);
        }
        // None of the refusals may have started a screen.
        assertNull(started(teachers));
    }
}
