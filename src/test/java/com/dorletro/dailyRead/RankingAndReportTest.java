/*
 * Opens finished unit 111 as user "3" and uses one of the two ranking buttons on its fourth task
 * row. It then checks the learner's place, the removal of an earlier like, the unit report, the
 * report's share card and the move on to the next unit. ranking() returns the screen only after
 * its list holds two entries, so tests can read places and scores straight away.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorletro.R;
import com.dorletro.home.SignedIn;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The speaking ranking of a finished unit (with likes), the unit report and its share card. */
@RunWith(RobolectricTestRunner.class)
public class RankingAndReportTest extends DailyReadTestBase {

    /** Lily's finished unit 111: the ranking of its read-aloud (followTv) or AI talk (aiTv), opened from the task list. */
    private SpokenRankingActivity ranking(int button) throws InterruptedException {
        SignedIn.as(backend, "3");
        UnitTaskActivity unit = Robolectric.buildActivity(UnitTaskActivity.class, new Intent().putExtra("topicId", 111)).setup().get();
        RecyclerView tasks = unit.findViewById(R.id.recyclerView);
        // Waits for four task rows. The row at position 3 carries the two ranking buttons.
        await(() -> tasks.getAdapter().getItemCount() == 4);
        // Scrolls and waits so the holder for row 3 is bound before a button inside it is looked
        // up.
        tasks.scrollToPosition(3);
        await(() -> tasks.findViewHolderForAdapterPosition(3) != null);
        tasks.findViewHolderForAdapterPosition(3).itemView.findViewById(button).performClick();
        SpokenRankingActivity ranking = open(SpokenRankingActivity.class, next(unit));
        await(() -> ((RecyclerView) ranking.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        return ranking;
    }

    @Test
    public void rankingShowsTheLearnersPlaceAndTakesBackALike() throws Exception {
        SpokenRankingActivity ranking = ranking(R.id.followTv);
        View screen = ranking.getWindow().getDecorView();
        // The learner's own place and score are shown above the list.
        assertEquals("第2名", text(screen, R.id.rankTv));
        assertEquals("86分", text(screen, R.id.scoreTv));
        // first place is Amy's, which Lily liked before: tapping takes the like back
        RecyclerView list = ranking.findViewById(R.id.recyclerView);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is first place. Its like button removes a like the learner had already given.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likeBtn).performClick();
        await(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // No ttnLikes row may still pair RankId 6 with UserId "3". This shows the backend removed
        // the like, not only that the toast appeared.
        for (JsonElement like : backend.store.table("ttnLikes")) {
            assertFalse(like.getAsJsonObject().get("RankId").getAsInt() == 6
                    && like.getAsJsonObject().get("UserId").getAsString().equals("3"));
        }
    }

    @Test
    public void reportOfTheFinishedUnitGradesEachTaskAndGoesOnToTheNext() throws Exception {
        SpokenRankingActivity ranking = ranking(R.id.aiTv);
        // nextBtn on the ranking screen leads to the unit report.
        ranking.findViewById(R.id.nextBtn).performClick();
        UnitReportActivity report = open(UnitReportActivity.class, next(ranking));
        View screen = report.getWindow().getDecorView();
        // The button text changes only once the report has loaded, so the grades are read after
        // that.
        await(() -> "继续学习".equals(text(screen, R.id.nextBtn)));
        assertEquals("A+", text(screen, R.id.wordTv));
        assertEquals("A", text(screen, R.id.spokenTv));
        report.findViewById(R.id.shareTv).performClick();
        UniteShareActivity share = open(UniteShareActivity.class, next(report));
        // The share card shows the unit's word count, 3.
        assertEquals("3", text(share.getWindow().getDecorView(), R.id.tv_left_unite)); // the unit's words
        // The report is still live after the share intent was taken, and its next button opens
        // unit 112.
        report.findViewById(R.id.nextBtn).performClick();
        Intent unit = next(report);
        assertEquals(UnitTaskActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals(112, unit.getIntExtra("topicId", 0));
    }
}
