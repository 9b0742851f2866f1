/*
 * Gives the daily-read Robolectric tests a fresh BackendServer from ApiSetting for each test, plus
 * helpers that sign a seed user in, open screens, wait for asynchronous work and read views. A
 * flow across screens is written as pairs of calls: next() takes the intent a screen started, and
 * open() builds the activity that intent names. After each test, the backend is stopped and
 * ApiSetting.newProcess runs before the next test starts its own backend.
 */
package com.dorletro.dailyRead;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorletro.ApiSetting;
import com.dorletro.MainActivity;
import com.dorletro.home.SignedIn;
import com.dorletro.manager.oral.SmartOralManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the daily-read tests: a fresh backend stand-in for each test, and moving between the daily-read screens. */
public abstract class DailyReadTestBase {

    /**
     * Assigned anew in start() for every test. Subclasses read its store to check what the app
     * saved.
     */
    protected BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = ApiSetting.startBackend();
        SmartOralManager.release(); // the manager keeps the first screen that used it
        // Grants the recording and storage permissions up front, so the tested screens find them
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() throws Exception {
        // Clears any audio source a test set for recording, before the backend stops.
        ShadowAudioRecord.clearSource();
        backend.stop();
        ApiSetting.newProcess();
    }

    /** The daily-read tab of MainActivity for this seed user, signed in. */
    MainActivity tab(String userId) {
        // Signs in first, so the activity built on the next line starts with this user.
        SignedIn.as(backend, userId);
        // The "page" extra selects the daily-read tab. setup() takes the activity through create,
        // start and resume.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", "dailyReadBtn")).setup().get();
    }

    /** Waits for the condition (replies, timers) and fails when it does not come. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        SignedIn.waitFor(condition);
        // Asserting the condition again turns a wait that ended without it into a test failure.
        assertTrue(condition.getAsBoolean());
    }

    static Intent next(Activity a) throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it polled.
        Intent[] next = new Intent[1];
        // Each poll removes the next started intent from the shadow's queue. The intent returned
        // here is used up, and a later call sees the one after it.
        SignedIn.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        // Checks that the intent really targets the expected class before building it, so a flow
        // that started the wrong screen fails at this point.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Fragment shown(FragmentActivity a, int container) {
        // Returns the fragment now in the given container, or null when the container is empty.
        return a.getSupportFragmentManager().findFragmentById(container);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(RecyclerView list, int position) throws InterruptedException {
        // Scrolls first so the RecyclerView binds a holder for the row. Without it,
        // findViewHolderForAdapterPosition returns null for rows off screen.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The finished part of a unit saved last. */
    JsonObject lastResult() {
        JsonObject last = null;
        // Walks the whole ttnResults table and keeps the last element, which is the row appended
        // last. Returns null when the table is empty.
        for (JsonElement e : backend.store.table("ttnResults")) last = e.getAsJsonObject();
        return last;
    }
}
