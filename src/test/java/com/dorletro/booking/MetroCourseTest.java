/*
 * Walks the metro booking path. Class type 16 on the booking tab opens the line list, and the
 * first line opens its station map. A station node is then picked by whether its bean says it has
 * courses. One test books the station's first class through the teacher popup and expects backend
 * course 3011 to be booked by user 1. The other picks a station without courses and expects a
 * notice dialog and no started activity.
 */
package com.dorletro.booking;

import android.support.v7.widget.RecyclerView;

import com.dorletro.R;
import com.dorletro.bean.MetroLineCourseNodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** A metro line, a station's lesson, one of its classes booked; a station without classes. */
@RunWith(RobolectricTestRunner.class)
public class MetroCourseTest extends Flow {

    /** Taps the first station of line 1 with (or without) classes. */
    private static MetroLineCourseListActivity tapStation(boolean withClasses) throws Exception {
        MetroListActivity lines = open(tapClassType(bookingTab(), 16, 0));
        tap(rows(lines, R.id.recyclerView), 0);
        MetroLineCourseListActivity line = open(next(lines));
        // Station nodes are views tagged with MetroLineCourseNodeBean. Waiting for the first
        // tagged node means the line has loaded before the hasCourse filter runs on the nodes.
        waitFor(() -> tagged(line.findViewById(R.id.metroLineView), t -> t instanceof MetroLineCourseNodeBean) != null);
        tagged(line.findViewById(R.id.metroLineView), t -> ((MetroLineCourseNodeBean) t).isHasCourse() == withClasses).performClick();
        // Lets the click's work settle so the caller's next(...) or dialog lookup sees its result.
        idle();
        return line;
    }

    @Test
    public void bookAClassOfAStation() throws Exception {
        MetroCourseDetailActivity station = open(next(tapStation(true)));
        station.findViewById(R.id.selectTeacherBtn).performClick();
        tap((RecyclerView) popup().findViewById(R.id.recyclerView), 0);
        tapInDialog(R.id.enterBtn);
        assertEquals(BookSharedSuccessfulActivity.class.getName(), next(station).getComponent().getClassName());
        // the first class of the first station (lesson 901)
        assertEquals("1", course(3011).get("BookedBy").getAsString());
    }

    @Test
    public void aStationWithoutClassesSaysSo() throws Exception {
        MetroLineCourseListActivity line = tapStation(false);
        assertEquals(line.getString(R.string.metro_no_course), dialogText(R.id.contentTv));
        // A station without courses must stop at the dialog and start nothing.
        assertNull(started(line));
    }
}
