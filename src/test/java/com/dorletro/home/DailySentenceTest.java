/*
 * Exercises the daily-sentence screens for a signed-in user and for a guest, using HomeSession's
 * sign-in helpers. Opening the list plays today's sentence. For a signed-in user this records a
 * row in the backend's punches table. For a guest it only marks a pending check-in in the
 * daily_sentence preferences. reroute() swaps one route handler in BackendServer's private routes
 * map for a wrapper that changes the reply. The tests that use it put the original back in a
 * finally block. The share, statistics and ranking screens are reached through the intents each
 * screen starts.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.google.gson.JsonArray;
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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.UnaryOperator;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's sentence played through checks in; the share card, the attendance calendar and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class DailySentenceTest extends HomeSession {

    @Before
    public void halfSecondVideos() {
        // Every media source reports a 500 ms duration with no extra delay, so the sentence
        // finishes playing well within the waits.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void playingTodaysSentenceChecksInAndTheStatisticsShowIt() throws Exception {
        signIn(TOM);
        DailySentenceListActivity list = Robolectric.buildActivity(DailySentenceListActivity.class).setup().get();
        // The check-in toast appears only after playback finishes, so the punches table is read
        // after this wait.
        waitFor(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        // Today's date is formatted as yyyy-MM-dd, matching the Date field of the punch rows.
        // Locale.US keeps the digits ASCII.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        boolean punched = false;
        // Scans every punch. The OR keeps the flag true once any row matches user "1", today and
        // sentence "1".
        for (JsonElement e : backend.store.table("punches")) {
            JsonObject p = e.getAsJsonObject();
            punched |= "1".equals(p.get("UserId").getAsString()) && today.equals(p.get("Date").getAsString())
                    && "1".equals(p.get("DailyWordId").getAsString());
        }
        assertTrue("today's check-in was recorded", punched);
        // Clicks the share area inside row 0 rather than the row itself.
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
        // Waits until the total shows 3 and the calendar has items before asserting.
        waitFor(() -> "3".equals(allPunch.getText().toString()) && calendar.getAdapter().getItemCount() > 0);
        // The calendar is laid out in whole weeks, so its item count is a multiple of 7.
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
        // Counts rows before the guest's play, so the assert below can show that no row was added.
        int punches = backend.store.table("punches").size();
        DailySentenceListActivity list = Robolectric.buildActivity(DailySentenceListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.loginTipsTv).getVisibility());
        waitFor(() -> SPUtils.getInstance("daily_sentence").getBoolean("need_punch"));
        // The pending check-in remembers recording id 1, for use once the user signs in.
        assertEquals(1, SPUtils.getInstance("daily_sentence").getInt("punch_recording_id"));
        assertEquals(punches, backend.store.table("punches").size());
        list.findViewById(R.id.entranceTv).performClick();
        // A null next intent means the entrance tapped by a guest started no screen.
        assertNull("the statistics need a signed-in user", shadowOf(list).getNextStartedActivity());
    }

    /** Serves a route of the stand-in through a wrapper of its own handler, until the returned restore runs. */
    @SuppressWarnings("unchecked")
    private static Runnable reroute(String host, String path, UnaryOperator<BackendServer.Handler> wrap) throws Exception {
        // The routes map is private to BackendServer, so it is reached through reflection.
        Field field = BackendServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, BackendServer.Handler> routes = (Map<String, BackendServer.Handler>) field.get(backend);
        // Keys are the host, a space and the lowercased path. For example, host studentApi_new and
        // path /dailyword/getPunchRecordDetail give "studentApi_new
        // /dailyword/getpunchrecorddetail".
        String key = host + " " + path.toLowerCase(Locale.ROOT);
        BackendServer.Handler own = routes.get(key);
        routes.put(key, wrap.apply(own));
        // The returned Runnable puts the original handler back under the same key. Callers run it
        // in finally, so a failed test does not leave the wrapper in place.
        return () -> routes.put(key, own);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theStatisticsShowForAMonthWithoutCheckInPhotos() throws Exception {
        signIn(TOM);
        // The wrapper calls the real handler, then removes punchPhotos from its data before the
        // app sees the reply.
        Runnable restore = reroute("studentApi_new", "/dailyword/getPunchRecordDetail", own -> r -> {
            Map<String, Object> reply = (Map<String, Object>) own.handle(r);
            ((JsonObject) reply.get("data")).remove("punchPhotos");
            return reply;
        });
        try {
            // Counts user "1"'s punches in the store, so the expected total follows the seed data
            // instead of a fixed number.
            int punches = 0;
            for (JsonElement e : backend.store.table("punches")) {
                if ("1".equals(e.getAsJsonObject().get("UserId").getAsString())) punches++;
            }
            String all = String.valueOf(punches);
            AttendanceStatisticsActivity statistics = Robolectric.buildActivity(AttendanceStatisticsActivity.class).setup().get();
            TextView allPunch = statistics.findViewById(R.id.allPunchTv);
            // The total must still appear when the reply has no photos at all.
            waitFor(() -> all.equals(allPunch.getText().toString()));
        } finally {
            restore.run();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLaterPageWithNoDataKeepsTheList() throws Exception {
        signIn(TOM);
        AtomicBoolean secondPage = new AtomicBoolean();
        Runnable restore = reroute("studentApi_new", "/dailyword/getDailyWordDetailList", own -> r -> {
            // Every page after the first gets an ok reply with null data, and the flag records
            // that the app asked for it.
            if (r.integer("pageIndex", 1) > 1) {
                secondPage.set(true);
                return BackendServer.Reply.ok(null);
            }
            Map<String, Object> reply = (Map<String, Object>) own.handle(r);
            JsonArray list = ((JsonObject) reply.get("data")).getAsJsonArray("list");
            // Appends deep copies from the start until the list has 10 items. With 3 items, copies
            // of items 0 to 6 are added, ending at size 10.
            for (int i = 0; list.size() < 10; i++) list.add(list.get(i).deepCopy()); // a full first page
            return reply;
        });
        try {
            DailySentenceListActivity activity = Robolectric.buildActivity(DailySentenceListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // A full page of 10 items lets the list ask for a second page when it is pulled up.
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            // Scrolls to the last row and lets layout settle before the gesture.
            list.scrollToPosition(9);
            idle();
            View layout = activity.findViewById(R.id.refreshLayout);
            // The gesture starts at the middle of the refresh layout.
            float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // Down, two upward moves of 100 and 1000 pixels, then up: a pull-up at the end of the
            // list that asks for the next page.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 100, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 1000, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 1000, 0));
            waitFor(secondPage::get);
            idle();
            // After the empty second page is handled, the list must still hold its first 10 items.
            assertEquals(10, list.getAdapter().getItemCount());
        } finally {
            restore.run();
        }
    }

    /**
     * Ten rounds of a 50 ms real sleep followed by 50 ms of main-looper idling. Background replies
     * can arrive during the sleeps, and the main-thread work they post runs during the idling.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
