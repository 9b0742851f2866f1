/*
 * Shared base for the home tests. One backend is started per test class. Signing in goes through
 * the real LoginActivity presenter. The polling helpers advance Robolectric's main looper while
 * replies come back on other threads. signIn and guest call fresh first and last, so no Intent
 * that is still queued from sign-in is mistaken for one that the test caused. signOut runs after
 * every test and clears the saved user.
 */
package com.dorletro.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorletro.ApiSetting;
import com.dorletro.constant.UserInstance;
import com.dorletro.home.presenter.LoginPresenter;
import com.syvaNo.base.BaseActivity;
import com.syvaNo.util.SPUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the home-tab, trial and homepage tests: the backend stand-in, signing in through the app's own LoginPresenter, waiting for replies. */
public abstract class HomeSession {

    /**
     * Mobile numbers of accounts that the backend knows; the tests call them Tom and Lily.
     */
    public static final String TOM = "13800138000";
    public static final String LILY = "13700137000";
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ApiSetting.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Leaves no one signed in and clicks armed for the tests that run next in this JVM (SPUtils keeps its preferences). */
    @After
    public void signOut() throws Exception {
        SPUtils.getInstance("user").clear();
        SPUtils.getInstance("daily_sentence").clear();
        UserInstance.release();
        // Resets once more so the next test starts with no queued started activities.
        fresh();
    }

    /**
     * What an earlier test class leaves behind: ButterKnife's click guard, re-armed by a runnable that the end of
     * that test dropped from the looper, and the screens that were started.
     */
    public static void fresh() throws Exception {
        // The loop after this line pops every started-activity Intent still queued on the
        // application until none is left, so a later getNextStartedActivity sees only what the
        // test itself started.
        ApiSetting.newProcess();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** No one signed in. */
    public static void guest() throws Exception {
        fresh();
        SPUtils.getInstance("user").clear();
        UserInstance.release();
        // Initialised again after release, so that the app reads the emptied preferences as no one
        // signed in.
        UserInstance.init();
    }

    /** Signs in by password through LoginActivity's presenter, which saves the user as the app does. */
    public static void signIn(String mobile) throws Exception {
        fresh();
        SPUtils.getInstance("user").clear();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The presenter is a private field of BaseActivity. It is read by reflection so that
        // sign-in runs the screen's own code without typing into its fields.
        Field presenter = BaseActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((LoginPresenter) presenter.get(activity)).singInForCodeOrPassword(100, "86", mobile, "abc12345");
        // The reply arrives asynchronously, so the wait holds until the activity has finished and
        // the isLogin flag has been saved.
        waitFor(() -> activity.isFinishing() && SPUtils.getInstance("user").getBoolean("isLogin"));
        // Drains the screen that sign-in started, so a test's next() does not pick it up.
        fresh();
    }

    /** The view of the first fragment of that type that the activity holds, or null. */
    public static View fragmentView(FragmentActivity activity, Class<?> type) {
        // Only fragments that the support manager currently holds are searched. A match whose view
        // has not been created yet also returns null, so hasFragment reports false for it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    public static boolean hasFragment(FragmentActivity activity, Class<?> type) {
        return fragmentView(activity, type) != null;
    }

    /** Clicks the view with that id in a RecyclerView's row at that position. */
    public static void clickRow(RecyclerView list, int position, int id) throws InterruptedException {
        // The adapter can hold items before the RecyclerView has bound a holder at that position,
        // so the wait runs until the row exists.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the whole row is clicked.
        View target = id == 0 ? row : row.findViewById(id);
        target.performClick();
        // Runs the main-thread work that the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies come back to the main thread until the condition holds (10 s at most); fails if it never does. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each a 50 ms real sleep and then 50 ms of looper time. The sleep lets
        // background threads deliver replies, and idleFor runs what they posted and moves the
        // clock forward for delayed runnables. 200 rounds of 50 ms gives the 10 s limit.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One more 50 ms idle even when the condition already holds, so work posted together with
        // the reply runs before the caller's asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting");
    }
}
