/*
 * Checks several personal-centre pages, each opened as user 1 through PersonalScreens.open,
 * against rows in the shared backend store. Lists are checked by waiting until their adapter
 * reaches a row count, then reading or clicking rows. Navigation is checked through the intent
 * each screen starts. A test that removes a store row adds it back, because the store lives for
 * the whole class.
 */
package com.dorletro.personal;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorletro.R;
import com.dorletro.common.WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** U-coins, credits and lessons; level medals; level tests; study partners; notices. */
public class PersonalPagesTest extends PersonalScreens {

    @Test
    public void uCoinsCreditsAndLessonsShowTheirTotalsAndRecords() throws Exception {
        MyUCoinActivity coins = open(MyUCoinActivity.class);
        // Waits for the three records before reading totals, so the totals come from loaded data.
        rows(coins.findViewById(R.id.turnoverRv), 3);
        assertEquals("120", text(coins, R.id.currNumTv));
        assertEquals("150U", text(coins, R.id.totalNumTv)); // all earned: 100 + 50
        MyIntegralActivity credits = open(MyIntegralActivity.class);
        rows(credits.findViewById(R.id.turnoverRv), 3);
        assertEquals("20", text(credits, R.id.consumeNumTv));
        // The expected lesson total and row count are summed from the classTypes rows whose UserId
        // is "1", so the test follows the store. For example, packages of 10 and 20 lessons give
        // "/30(节)" and two rows.
        int total = 0, packages = 0;
        for (JsonElement e : backend.store.table("classTypes")) {
            JsonObject t = e.getAsJsonObject();
            if ("1".equals(t.get("UserId").getAsString())) {
                total += t.get("total").getAsInt();
                packages++;
            }
        }
        CumulativeLessonActivity lessons = open(CumulativeLessonActivity.class);
        rows(lessons.findViewById(R.id.lessonRv), packages);
        assertEquals("/" + total + "(节)", text(lessons, R.id.totalTv));
        rows(lessons.findViewById(R.id.levelRv), 2); // a level in each of two product lines
    }

    @Test
    public void onlyAMedalReachedShowsItsUpgradeNotice() throws Exception {
        MyBadgeActivity a = open(MyBadgeActivity.class);
        ViewGroup lines = a.findViewById(R.id.contentLayout);
        // One child per product line the user has medals in; the count text is read only after it
        // appears.
        waitFor(() -> lines.getChildCount() == 1);
        assertEquals("已获得1枚勋章", text(a, R.id.countTv));
        RecyclerView medals = lines.getChildAt(0).findViewById(R.id.recyclerView1);
        click(medals, 1, 0); // Level 2: not reached
        // Only this click can open the dialog. The later check that exactly one dialog was shown
        // proves the unreached medal opened none.
        click(medals, 0, 0);
        waitFor(() -> dialog() != null);
        assertEquals("Tom", text(dialog(), R.id.tv_name));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aLevelTestOpensItsPageAndAGradedRecordItsReport() throws Exception {
        ExaminationTypeActivity types = open(ExaminationTypeActivity.class);
        // The click is retried inside the wait because it does nothing until the pages have
        // loaded. The loop ends once a start is pending.
        waitFor(() -> {
            types.findViewById(R.id.adultLayout).performClick(); // does nothing until the pages are known
            return shadowOf(types).peekNextStartedActivity() != null;
        });
        Intent test = next(types);
        assertTrue(test.getStringExtra("url").endsWith("#/grading?plineType=4"));
        // Grants recording and storage permissions before the page starts, so startBtn goes
        // straight on to the web view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ExaminationActivity page = Robolectric.buildActivity(ExaminationActivity.class, test).setup().get();
        page.findViewById(R.id.startBtn).performClick();
        assertEquals(WebViewActivity.class.getName(), started(page));
        ExaminationRecordActivity records = open(ExaminationRecordActivity.class);
        RecyclerView rv = rows(records.findViewById(R.id.recordRV), 2);
        click(rv, 0, 0); // Level 2, not graded yet: no report
        click(rv, 1, 0);
        // The graded second record opens the report page for id 1.
        assertTrue(next(records).getStringExtra("url").endsWith("#/report?id=1"));
    }

    @Test
    public void aStudyPartnerIsRemoved() throws Exception {
        MyPartnerActivity a = open(MyPartnerActivity.class);
        RecyclerView rv = rows(a.findViewById(R.id.recyclerView), 4);
        // Finds the store row by the nickname shown in row 0, so the row checked is the one the
        // delete button removes.
        JsonObject row = backend.store.find("partners", "eName", rowText(rv, 0, R.id.nickNameTv));
        click(rv, 0, R.id.deleteTv);
        rows(rv, 3);
        assertEquals("删除成功", toast());
        assertFalse(backend.store.table("partners").contains(row));
        // Adds the row back so later tests in the class again see four partners.
        backend.store.table("partners").add(row);
    }

    @Test
    public void eachKindOfNoticeOpensItsList() throws Exception {
        NoticeActivity a = open(NoticeActivity.class);
        // Records the request log size before any click; it must be unchanged at the end.
        int requests = backend.log.size();
        a.findViewById(R.id.lessonNoticeLayout).performClick();
        NoticeListActivity lessons = follow(a, NoticeListActivity.class);
        assertEquals("课程相关", text(lessons, R.id.titleTv));
        rows(lessons.findViewById(R.id.recyclerView), 3);
        a.findViewById(R.id.userNoticeLayout).performClick();
        // getIntExtra falls back to 0, so a missing type extra would fail here rather than pass.
        assertEquals(3, next(a).getIntExtra("type", 0));
        assertEquals(requests, backend.log.size()); // the app asks no server for notices
    }
}
