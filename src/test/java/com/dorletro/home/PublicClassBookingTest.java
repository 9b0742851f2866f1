/*
 * Opens PublicListActivity for a signed-in student and books from rows of the list fragment
 * through the confirm dialog. One test books a class, then checks the backend row and that the
 * reloaded list hides the button. The other marks the class as taken between the dialog opening
 * and the confirm click. It then checks the reason shown and that the row keeps its other booker.
 */
package com.dorletro.home;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The public classes of the student's line, and booking one from the list. */
@RunWith(RobolectricTestRunner.class)
public class PublicClassBookingTest extends HomeSession {

    /**
     * Signs in and asserts that the line tabs are hidden for a student of one line. It returns the
     * list once its first items have arrived.
     */
    private static RecyclerView openList(String mobile) throws Exception {
        signIn(mobile);
        PublicListActivity activity = Robolectric.buildActivity(PublicListActivity.class).setup().get();
        assertEquals("one line learnt: no line tabs", View.GONE, activity.findViewById(R.id.typeRg).getVisibility());
        // The list lives in PublicListFragment's view, which is looked up by the fragment's type.
        RecyclerView list = fragmentView(activity, PublicListFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void bookThePublicClassFromTheList() throws Exception {
        RecyclerView list = openList(TOM);
        assertEquals(4, list.getAdapter().getItemCount()); // three coming, then one past to watch
        clickRow(list, 0, R.id.bookingBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        waitFor(() -> "订课成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 2001 is the class in the first row of Tom's list, and it is now booked by user "1".
        assertEquals("1", backend.store.find("courses", "arrangeCourseId", "2001").get("BookedBy").getAsString());
        // the list is read again: the booked class can't be booked twice
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookingBtn).getVisibility() == View.GONE);
    }

    @Test
    public void aClassTakenMeanwhileIsRefusedWithTheReason() throws Exception {
        RecyclerView list = openList(LILY);
        clickRow(list, 1, R.id.bookingBtn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The row is changed after the dialog has opened but before the confirm click, so the
        // request meets a class that user "4" has already booked.
        backend.store.find("courses", "arrangeCourseId", "2002").addProperty("BookedBy", "4");
        confirm.findViewById(R.id.enterBtn).performClick();
        // The failure dialog is any dialog other than the confirm dialog that becomes the latest
        // one.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.contentTv);
        assertEquals(list.getContext().getString(R.string.booking_failed_tips_1), reason.getText().toString());
        // The refused booking leaves the row with user "4".
        assertEquals("4", backend.store.find("courses", "arrangeCourseId", "2002").get("BookedBy").getAsString());
    }
}
