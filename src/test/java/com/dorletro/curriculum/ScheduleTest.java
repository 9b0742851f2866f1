/*
 * Exercises the curriculum tab of the main activity against the fake backend. page(...) builds
 * MainActivity, switches to the curriculum tab and returns the view of the first child fragment of
 * CurriculumFragment with the requested type. The first test adds its own booking, finds it by
 * search and cancels it. The second locates seed course 3021 to check its enter button. The third
 * compares the calendar's course count for this month with a count taken straight from the
 * backend's courses table.
 */
package com.dorletro.curriculum;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.ScheduleCalendarBean;
import com.dorletro.home.WithBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The schedule tab lists the user's courses (list and calendar) and cancels a booking still being matched. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends WithBackend {

    /**
     * Only CurriculumFragment's child fragment manager is searched, because the list and calendar
     * pages are nested inside it. The method returns null when nothing matches.
     */
    private static View page(Class<? extends Fragment> type) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.curriculumBtn);
        // Lets the tab switch add its fragments before they are searched.
        idle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof CurriculumFragment)) continue;
            for (Fragment f : tab.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    @Test
    public void aBookingBeingMatchedIsFoundAndCancelled() throws Exception {
        signIn("1");
        JsonObject booking = new JsonObject();
        booking.addProperty("arrangeCourseId", 0);
        booking.addProperty("classType", 1);
        booking.addProperty("courseEName", "Zebra Talk");
        booking.addProperty("arrangeCourseStatusType", 1);
        // Two days ahead (2 * 86,400,000 ms) keeps the booking in the future. Locale.ROOT gives
        // the same digits and layout as the backend's other begin times.
        booking.addProperty("beginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(System.currentTimeMillis() + 2 * 86400000L));
        booking.addProperty("BookedBy", "1");
        backend.store.table("courses").add(booking);

        View list = page(ListFragment.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // More than one row means the seeded courses have loaded, so the search below narrows a
        // full list.
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        EditText search = list.findViewById(R.id.searchEt);
        // The lowercase query against "Zebra Talk" must still leave exactly the one added row.
        search.setText("zebra");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        confirm();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // JsonObject equality compares members, so this checks that no row equal to the added
        // booking remains.
        assertFalse(backend.store.table("courses").contains(booking));
    }

    @Test
    public void aClassAboutToBeginOffersItsEnterButton() throws Exception {
        signIn("1");
        RecyclerView rows = page(ListFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        @SuppressWarnings("unchecked")
        CommonAdapter<ArrangeCourseInfoBean> courses = (CommonAdapter<ArrangeCourseInfoBean>) rows.getAdapter();
        int at = 0;
        while (courses.getItem(at).getArrangeCourseId() != 3021) at++; // the seed's class that begins in 5 minutes
        idle(); // the app's clock (getStudentTime) has answered
        // Rebinding after the clock has answered makes each row decide the enter button's
        // visibility using the app's time.
        courses.notifyDataSetChanged();
        // Scrolling gives the row a view holder; findViewHolderForAdapterPosition returns null for
        // rows that are not laid out.
        rows.scrollToPosition(at);
        idle();
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.enterBtn).getVisibility());
    }

    @Test
    public void theCalendarShowsThisMonthsCourses() throws Exception {
        signIn("1");
        // Every beginTime uses the yyyy-MM-dd HH:mm:ss form, so a yyyy-MM prefix selects this
        // month's courses.
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(System.currentTimeMillis());
        int mine = 0;
        for (JsonElement e : backend.store.table("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("BookedBy") && "1".equals(c.get("BookedBy").getAsString()) && c.get("beginTime").getAsString().startsWith(month)) mine++;
        }
        RecyclerView grid = page(ScheduleCalendarFragment.class).findViewById(R.id.gv_calendar);
        waitFor(() -> grid.getAdapter() != null);
        @SuppressWarnings("unchecked")
        CommonAdapter<ScheduleCalendarBean.DataBean> days = (CommonAdapter<ScheduleCalendarBean.DataBean>) grid.getAdapter();
        // The grid is made of whole weeks, so it holds a multiple of 7 cells, for example 35 or
        // 42.
        assertEquals(0, days.getItemCount() % 7);
        int shown = 0;
        for (int i = 0; i < days.getItemCount(); i++) {
            // Only current-month cells are counted, because cells from neighbouring months at the
            // grid's edges would add courses outside this month.
            if (days.getItem(i).isIsCurrentMonth()) shown += days.getItem(i).getArrangeCourseCalendar().size();
        }
        assertEquals(mine, shown);
    }
}
