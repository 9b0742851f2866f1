/*
 * Shared base for the personal-centre Robolectric tests. One BackendServer serves each test class;
 * it is started before the first test and stopped after the last, and ApiSetting.newProcess runs
 * before every test. The helpers open screens signed in as user 1 and wait on conditions through
 * SignedIn.waitFor. They read text views, list rows, dialogs, toasts and started intents.
 * Extending Assert lets subclasses call assertions unqualified.
 */
package com.dorletro.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorletro.ApiSetting;
import com.dorletro.home.HomeSession;
import com.dorletro.home.SignedIn;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What the personal-centre tests share: the backend stand-in, user 1 signed in, opening screens, reading what they show. */
@RunWith(RobolectricTestRunner.class)
public abstract class PersonalScreens extends Assert {

    /**
     * Static, so one server is shared by every test of a class and by the static helpers;
     * startBackend sets it before any test runs.
     */
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ApiSetting.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void newProcess() throws Exception {
        ApiSetting.newProcess();
    }

    /** Signs in user 1 and opens the screen with the extras given as key, value pairs. */
    static <T extends Activity> T open(Class<T> screen, Object... extras) {
        // Signs in before the activity is built, so the screen's first requests already run as
        // user 1.
        SignedIn.as(backend, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in key, value pairs, with the key cast to String. An odd count makes
        // extras[i + 1] throw. Integers and booleans keep their types so getIntExtra and
        // getBooleanExtra find them; anything else is stored as String.valueOf, so null becomes
        // "null".
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) intent.putExtra((String) extras[i], (int) (Integer) v);
            else if (v instanceof Boolean) intent.putExtra((String) extras[i], (boolean) (Boolean) v);
            else intent.putExtra((String) extras[i], String.valueOf(v));
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T follow(Activity from, Class<T> screen) throws InterruptedException {
        // Builds the screen from the intent the activity started, so it sees the same extras the
        // app passed.
        return Robolectric.buildActivity(screen, next(from)).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedIn.waitFor(condition);
    }

    /** Clicks the view with that id in a list's row (0: the row). */
    static void click(RecyclerView list, int position, int id) throws InterruptedException {
        // Scrolls first so the row's view holder is bound before HomeSession.clickRow looks for
        // it.
        list.scrollToPosition(position);
        HomeSession.clickRow(list, position, id);
    }

    static RecyclerView rows(RecyclerView list, int count) throws InterruptedException {
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // Repeats the check after the wait, so a wait that ends without the count fails with the
        // real number.
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    static String rowText(RecyclerView list, int position, int id) throws InterruptedException {
        list.scrollToPosition(position);
        // After scrolling, the holder is bound asynchronously; reading it earlier could give null.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** null while there is no such view. */
    static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // A missing view gives null instead of throwing, so callers can wait for a view that isn't
        // laid out yet.
        return v == null ? null : v.getText().toString();
    }

    static Dialog dialog() {
        // The latest dialog shown in this test, or null when none has been.
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static String toast() throws InterruptedException {
        // Returns the latest toast, which may be one shown earlier in the same test if no newer
        // one has come.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity started (waiting for one). */
    static Intent next(Activity a) throws InterruptedException {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Idles the main looper so work posted with the start finishes first.
        // getNextStartedActivity then removes the intent, so a second call waits for a newer
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static String started(Activity a) throws InterruptedException {
        Intent next = next(a);
        // Gives the started component's class name, to compare with an activity's getName().
        return next == null ? null : next.getComponent().getClassName();
    }
}
