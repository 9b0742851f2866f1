/*
 * Base for screen tests that need the backend. One server is started per test class and shared by
 * its tests, and the state of each test is reset before it runs. The static helpers wrap
 * SignedIn's looper polling into short waits, lookups of started intents, clicks that flush the
 * main looper, and the captcha and code steps of screens that send codes. Because backend is
 * shared, a row a test adds or changes stays for the later tests in its class.
 */
package com.dorletro.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorletro.ApiSetting;
import com.dorletro.R;
import com.dorletro.common.CaptchaAction;
import com.dorletro.constant.UserInstance;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the sign-in, account, main-shell and schedule tests: the backend stand-in, a fresh app state per test, and driving screens. */
public abstract class WithBackend {

    /**
     * Set in startBackend; null until the class setup has run.
     */
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ApiSetting.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Each test starts with no signed-in user and no survey answer. */
    @Before
    public void freshState() throws Exception {
        UserInstance.release();
        // -1 clears any survey answer an earlier test left in these statics.
        WelcomeActivity.AppSurveyItemId = -1;
        WelcomeActivity.AppSurveyItemOptionId = -1;
    }

    protected static String signIn(String id) {
        return SignedIn.as(backend, id);
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedIn.waitFor(condition);
    }

    protected static void idle() throws InterruptedException {
        // 100 rounds of 50 ms: 5 s of looper time, with no early exit.
        SignedIn.poll(() -> false, 100);
    }

    /** The next activity the screen starts (waiting for it), or null. */
    protected static Intent next(Activity activity) throws InterruptedException {
        // A one-element array, because the lambda may not assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity is returned only once; after 5 s without one, the result is null.
        SignedIn.poll(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 100);
        return next[0];
    }

    protected static String nextClass(Activity activity) throws InterruptedException {
        // Throws NullPointerException when nothing was started.
        return next(activity).getComponent().getClassName();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs only tasks that are already due; it does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Confirms the dialog on top (PromptDialog, BookCourseDialog...). */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.enterBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Passes the slider captcha that the screen shows (its page is not served) as its page reports a pass. */
    protected static void passCaptcha() {
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        ((CaptchaAction) shadowOf(page).getJavascriptInterface("jsAction"))
                .captchaSuccess("{\"CaptchaId\":\"t-1\",\"Randstr\":\"r-1\",\"Captcha\":\"ok\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for a code on the screen (button, captcha) and returns the code the stand-in issued for "prefix mobile". */
    protected static String sendCode(Activity activity, int button, String key) throws InterruptedException {
        // Removing the old code first means the wait below ends only on a newly issued one.
        backend.store.issuedCodes.remove(key);
        click(activity, button);
        passCaptcha();
        // The key is the prefix, a space and the mobile number, as in AccountTest's "86 " followed
        // by the number.
        waitFor(() -> backend.store.issuedCodes.containsKey(key));
        return backend.store.issuedCodes.get(key);
    }
}
