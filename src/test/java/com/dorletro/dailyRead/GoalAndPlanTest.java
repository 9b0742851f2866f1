/*
 * Takes a learner who has a level but no course from the level home through the goal screen and
 * the plan screen to the purchase page. Each screen is reached with next/open. After each step the
 * test checks the started intent and the fields saved in the learner's row in the backend store.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.pay.WebViewPayUtilActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorletro.dailyRead.DailyReadHomeTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The learning goal, then the frequency of the study plan, from the level home of a learner without the course. */
@RunWith(RobolectricTestRunner.class)
public class GoalAndPlanTest extends DailyReadTestBase {

    private JsonObject learner(String userId) {
        // Looks the learner up by UserId in the backend store. The test edits this row before the
        // screen loads and reads it back after each save.
        return backend.store.find("ttnLearners", "UserId", userId);
    }

    @Test
    public void goalAndPlanAreSavedThenTheCourseIsOffered() throws Exception {
        learner("4").addProperty("Freeze", false); // Amy: a level, no course
        MainActivity main = tab("4");
        await(() -> page(main).findViewById(R.id.btn_start_test) != null);
        page(main).findViewById(R.id.btn_start_test).performClick();
        SetGoalActivity goal = open(SetGoalActivity.class, next(main));
        ViewGroup levels = goal.findViewById(R.id.levelLayout);
        // All 13 level entries must be laid out before a child index can be clicked.
        await(() -> levels.getChildCount() == 13);
        assertEquals("L3", text(goal.getWindow().getDecorView(), R.id.targetLevelTv)); // the level after L2 first
        // Child 4 picks the level that the asserts below expect as id 4, named L4.
        levels.getChildAt(4).findViewById(R.id.levelView).performClick();
        goal.findViewById(R.id.nextBtn).performClick();
        Intent frequency = next(goal);
        // This is read after next(goal) returned, so the goal was already saved by the time the
        // next screen started.
        assertEquals(4, learner("4").get("TargetLevelId").getAsInt());
        assertEquals("L4", frequency.getStringExtra("targetLevelName"));
        LearningFrequencyActivity plan = open(LearningFrequencyActivity.class, frequency);
        RadioGroup days = plan.findViewById(R.id.dayRG);
        RadioGroup minutes = plan.findViewById(R.id.minRG);
        await(() -> days.getChildCount() == 4 && minutes.getChildCount() == 4);
        // The fourth day option; its value is expected back as PlanDay 7.
        days.check(days.getChildAt(3).getId());     // 7天
        minutes.check(minutes.getChildAt(1).getId()); // 15分钟
        plan.findViewById(R.id.nextBtn).performClick();
        Intent buy = next(plan);
        assertEquals(WebViewPayUtilActivity.class.getName(), buy.getComponent().getClassName());
        // Only the end of the purchase URL is checked, so the host part may vary.
        assertTrue(buy.getStringExtra("url").endsWith("/marketApi/ttn/buy?renew=0"));
        // The plan is saved in the learner row before the pay page opens.
        assertEquals(7, learner("4").get("PlanDay").getAsInt());
        assertEquals(15, learner("4").get("PlanMinute").getAsInt());
    }
}
