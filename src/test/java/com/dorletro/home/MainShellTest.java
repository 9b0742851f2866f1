/*
 * Signs in and drives MainActivity's bottom tabs. After each click it checks that the visible
 * SyvaNoFragment is the expected page and that its view has been created. A second test adds a
 * forced-update row to appVersions and waits for the update dialog. It then removes the row so
 * later tests in the JVM see the table unchanged.
 */
package com.dorletro.home;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.booking.BookingFragment;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.curriculum.CurriculumFragment;
import com.dorletro.dailyRead.DailyReadHomeFragment;
import com.dorletro.personal.PersonalFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main shell with a signed-in user: its five tabs, and a newer version asking to update. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends WithBackend {

    /**
     * The shell can hold several tab fragments at once. The first SyvaNoFragment that is not
     * hidden is taken as the current page, and null is returned if every one is hidden.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SyvaNoFragment && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void eachTabComesUp() throws Exception {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The home page is the one shown before any tab is clicked.
        assertTrue(shown(main) instanceof HomeFragment);
        // tabs and pages are parallel arrays: clicking tabs[i] should show an instance of
        // pages[i].
        int[] tabs = {R.id.curriculumBtn, R.id.bookingBtn, R.id.dailyReadBtn, R.id.personalBtn};
        Class<?>[] pages = {CurriculumFragment.class, BookingFragment.class, DailyReadHomeFragment.class, PersonalFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            idle();
            // The page's simple name is the failure message, so a broken tab is named when it
            // fails.
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(main)) && shown(main).getView() != null);
        }
    }

    @Test
    public void aNewerForcedVersionAsksToUpdate() throws Exception {
        signIn("1");
        JsonObject v = new JsonObject();
        // A version marked as a forced update, which this test expects the app to offer.
        v.addProperty("appVersion", "9.0.0");
        v.addProperty("appIsUpdate", "true");
        v.addProperty("updateContent", "新版本");
        backend.store.table("appVersions").add(v);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for a dialog that has an updateBtn, so another dialog shown at launch does not
        // match.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.updateBtn) != null);
        assertEquals("新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentTv)).getText().toString());
        backend.store.table("appVersions").remove(v);
    }
}
