/*
 * Checks which page the daily-read tab of MainActivity shows for seed users in three learner
 * states, and where that page's buttons lead. Each test gets the signed-in tab from the base class
 * and waits until the backend replies have filled the page. It then asserts on the page's texts,
 * on the intent the activity started, or on rows the app changed in the backend store.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.syvaNo.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily-read tab chooses its page from the learner's status: course, placement test, or level. */
@RunWith(RobolectricTestRunner.class)
public class DailyReadHomeTest extends DailyReadTestBase {

    /** The tab's own view (the other tabs have views with the same ids). */
    static View page(MainActivity main) {
        // Goes through every fragment attached to the support fragment manager and returns the
        // view of the first DailyReadHomeFragment it finds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DailyReadHomeFragment) return f.getView();
        }
        // Returns null while no DailyReadHomeFragment is attached, so callers that dereference the
        // result need the fragment to be present.
        return null;
    }

    @Test
    public void courseHomeShowsLevelProgressAndOpensAUnit() throws Exception {
        // User "3" has the course, so the tab shows the unit list and the course progress instead
        // of a test button.
        MainActivity main = tab("3");
        // The wait needs both the course view and the list adapter, because the item count is read
        // from that adapter right after the wait.
        await(() -> page(main).findViewById(R.id.tv_course_learn) != null
                && ((RecyclerView) page(main).findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView units = page(main).findViewById(R.id.recyclerView);
        assertEquals(2, units.getAdapter().getItemCount());
        assertTrue(text(page(main), R.id.tv_level).endsWith("L1"));
        assertEquals("1", text(page(main), R.id.tv_course_learn));
        assertEquals("/20分钟", text(page(main), R.id.tv_time_all));
        // Position 1 is the second of the two units, and its intent is expected to carry topicId
        // 112.
        click(units, 1);
        Intent unit = next(main);
        assertEquals(UnitTaskActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals(112, unit.getIntExtra("topicId", 0));
    }

    @Test
    public void noLevelShowsThePlacementTestPage() throws Exception {
        // User "1" has no level yet, so the tab shows the welcome text and the start-test button.
        MainActivity main = tab("1");
        await(() -> page(main).findViewById(R.id.btn_start_test) != null);
        assertEquals("Hello! " + backend.store.find("users", "Id", "1").get("EName").getAsString(),
                text(page(main), R.id.tv_welcome));
        page(main).findViewById(R.id.btn_start_test).performClick();
        // on mobile data the app asks first (until the learner once goes on)
        if (!SPUtils.getInstance("user").getBoolean("mobile_hint_show")) {
            // Clicking enterBtn on the latest dialog agrees to go on, so the prepare screen can
            // start.
            ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        }
        assertEquals(TestPrepareActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void frozenLevelHomeActivatesTheService() throws Exception {
        // User "4" has level L2 with a frozen service, so the start button opens an activation
        // dialog instead of a new screen.
        MainActivity main = tab("4");
        await(() -> page(main).findViewById(R.id.btn_start_test) != null && page(main).findViewById(R.id.tv_level) != null);
        assertTrue(text(page(main), R.id.tv_level).endsWith("L2"));
        page(main).findViewById(R.id.btn_start_test).performClick(); // frozen: asks to activate first
        ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        await(() -> "已激活冻结服务期".equals(ShadowToast.getTextOfLatestToast()));
        // Reading Freeze from the backend store shows that the activation request reached the
        // backend, not only that the toast appeared.
        assertFalse(backend.store.find("ttnLearners", "UserId", "4").get("Freeze").getAsBoolean());
    }
}
