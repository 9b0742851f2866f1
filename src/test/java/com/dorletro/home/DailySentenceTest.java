package com.dorletro.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvaNo.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's sentence played through checks in; the share card, the attendance calendar and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class DailySentenceTest extends HomeSession {

    @Before
    public void halfSecondVideos() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void playingTodaysSentenceChecksInAndTheStatisticsShowIt() throws Exception {
        signIn(TOM);
        DailySentenceListActivity list = Robolectric.buildActivity(DailySentenceListActivity.class).setup().get();
        waitFor(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        boolean punched = false;
        for (JsonElement e : backend.store.table("punches")) {
            JsonObject p = e.getAsJsonObject();
            punched |= "1".equals(p.get("UserId").getAsString()) && today.equals(p.get("Date").getAsString())
                    && "1".equals(p.get("DailyWordId").getAsString());
        }
        assertTrue("today's check-in was recorded", punched);
        clickRow(list.findViewById(R.id.recyclerView), 0, R.id.shareLayout);
        DailySentenceShareActivity share = Robolectric.buildActivity(DailySentenceShareActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Every day is a new beginning.", ((TextView) share.findViewById(R.id.contentTv)).getText().toString());
        // the statistics: Tom's three check-ins, the weeks of the month, then the ranking
        list.findViewById(R.id.entranceTv).performClick();
        Intent statisticsIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(AttendanceStatisticsActivity.class.getName(), statisticsIntent.getComponent().getClassName());
        AttendanceStatisticsActivity statistics = Robolectric.buildActivity(AttendanceStatisticsActivity.class, statisticsIntent).setup().get();
        TextView allPunch = statistics.findViewById(R.id.allPunchTv);
        RecyclerView calendar = statistics.findViewById(R.id.calendarRv);
        waitFor(() -> "3".equals(allPunch.getText().toString()) && calendar.getAdapter().getItemCount() > 0);
        assertEquals(0, calendar.getAdapter().getItemCount() % 7);
        statistics.findViewById(R.id.entranceTv).performClick();
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, shadowOf(statistics).getNextStartedActivity()).setup().get();
        TextView first = ranking.findViewById(R.id.firstUserNameTv);
        waitFor(() -> first.getText().length() > 0);
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.firstLayout).getVisibility());
    }

    @Test
    public void aGuestsPlayIsKeptAsAPendingCheckIn() throws Exception {
        guest();
        int punches = backend.store.table("punches").size();
        DailySentenceListActivity list = Robolectric.buildActivity(DailySentenceListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.loginTipsTv).getVisibility());
        waitFor(() -> SPUtils.getInstance("daily_sentence").getBoolean("need_punch"));
        assertEquals(1, SPUtils.getInstance("daily_sentence").getInt("punch_recording_id"));
        assertEquals(punches, backend.store.table("punches").size());
        list.findViewById(R.id.entranceTv).performClick();
        assertNull("the statistics need a signed-in user", shadowOf(list).getNextStartedActivity());
    }
}
