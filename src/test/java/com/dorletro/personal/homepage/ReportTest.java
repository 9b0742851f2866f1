/*
 * Exercises the report screen for moment 4 under Robolectric. Submitting must fail with a toast
 * until a cause is picked and the reason is long enough. A valid submit writes one row to the
 * reports table and closes the screen. A second test checks the submit button's enabled state
 * after a single deletion.
 */
package com.dorletro.personal.homepage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorletro.R;
import com.dorletro.home.HomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The report of a moment: a cause and a reason of five characters or more are required. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends HomeSession {

    @Test
    public void aReportNeedsACauseAndAReason() throws Exception {
        signIn(LILY);
        // TAG_REPORT_ID 4 names the moment reported; the stored row must carry it as TargetId.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra(ReportActivity.TAG_REPORT_ID, 4).putExtra(ReportActivity.TAG_IS_MOMENT_TYPE, true)).setup().get();
        EditText reason = report.findViewById(R.id.et_introduction);
        reason.setText("This is an advert.");
        // With a reason but no cause yet, the only effect expected is the report_cause toast.
        report.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(report.getString(R.string.report_cause), ShadowToast.getTextOfLatestToast());
        RecyclerView causes = report.findViewById(R.id.rv_cause);
        // The five causes load asynchronously; clickRow then selects the one at position 0.
        waitFor(() -> causes.getAdapter() != null && causes.getAdapter().getItemCount() == 5);
        clickRow(causes, 0, 0);
        // Two characters fall below the minimum, so the submit shows homepage_report_hint and
        // writes nothing to reports.
        reason.setText("ad");
        report.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> report.getString(R.string.homepage_report_hint).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.store.table("reports").size());
        reason.setText("This is an advert.");
        report.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> backend.store.table("reports").size() == 1);
        assertEquals("4", backend.store.table("reports").get(0).getAsJsonObject().get("TargetId").getAsString());
        // ReportTypeId 1 is what the store records for the cause at position 0.
        assertEquals("1", backend.store.table("reports").get(0).getAsJsonObject().get("ReportTypeId").getAsString());
        waitFor(report::isFinishing);
        // The success toast is read only after the screen is finishing.
        assertEquals(report.getString(R.string.report_moment_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingOneCharacterKeepsSubmitEnabledWhileTextRemains() throws Exception {
        signIn(LILY);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra(ReportActivity.TAG_REPORT_ID, 4).putExtra(ReportActivity.TAG_IS_MOMENT_TYPE, true)).setup().get();
        EditText reason = report.findViewById(R.id.et_introduction);
        reason.setText("This is an advert.");
        // Removes the final period: 18 characters become 17, still enough text for the button to
        // stay enabled.
        reason.getText().delete(reason.length() - 1, reason.length());
        assertTrue(report.findViewById(R.id.btn_commit).isEnabled());
    }
}
