/*
 * Covers rating a finished class, course 1003, through the shared Flow helpers. A helper opens the
 * evaluation from the detail, waits for its items, and gives every item the same star. The tests
 * then check that sending stores an evaluation, that low stars keep the send button disabled, and
 * that rating only the required items enables it.
 */
package com.dorletro.booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Rating the teacher of a finished class; a low score needs a reason. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends Flow {

    /** The evaluation of class 1003 with every item given that star. */
    private static EvaluationActivity rate(int star) throws Exception {
        CourseDetailActivity d = detail("1003", false);
        d.findViewById(R.id.evaluationBtn).performClick();
        // The evaluation screen is set up from the intent the detail started.
        EvaluationActivity e = open(next(d));
        ViewGroup items = e.findViewById(R.id.contentLayout);
        // Items are added when the reply arrives, so the loop must wait for at least one.
        waitFor(() -> items.getChildCount() > 0);
        // The star argument is a view id such as R.id.star5, found inside each item.
        for (int i = 0; i < items.getChildCount(); i++) items.getChildAt(i).findViewById(star).performClick();
        return e;
    }

    @Test
    public void rateTheTeacher() throws Exception {
        EvaluationActivity e = rate(R.id.star5);
        e.findViewById(R.id.evaluationBtn).performClick();
        assertEquals(EvaluationResultActivity.class.getName(), next(e).getComponent().getClassName());
        // The stored evaluation for user 1 must name the rated class.
        assertEquals("1003", backend.store.find("evaluations", "UserId", "1").get("arrangeCourseId").getAsString());
    }

    @Test
    public void aLowScoreWithoutAReasonCannotBeSent() throws Exception {
        assertFalse(rate(R.id.star2).findViewById(R.id.evaluationBtn).isEnabled());
    }

    @Test
    public void optionalItemsLeftUnratedDoNotStopSending() throws Exception {
        CourseDetailActivity d = detail("1003", false);
        d.findViewById(R.id.evaluationBtn).performClick();
        EvaluationActivity e = open(next(d));
        ViewGroup items = e.findViewById(R.id.contentLayout);
        waitFor(() -> items.getChildCount() > 0);
        String required = e.getString(R.string.is_required);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            // Required items are recognised by a title ending in the is_required string, and only
            // those get five stars.
            if (((TextView) item.findViewById(R.id.titleTv)).getText().toString().endsWith(required)) item.findViewById(R.id.star5).performClick();
        }
        assertTrue(e.findViewById(R.id.evaluationBtn).isEnabled());
    }
}
