/*
 * Checks what the app does when the server ends a session. sessionEndedWith drops the user's token
 * and records it in revokedTokens together with a reply code. It then runs one LoginCheckService
 * check directly instead of waiting for the service's timer. Codes 2061 and 2303 each bring their
 * own prompt. The third test opens WelcomeActivity with a saved session and checks that it moves
 * to Main and asks the server for the login status.
 */
package com.dorletro.home;

import android.widget.TextView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.common.logincheck.LoginCheckService;
import com.google.gson.JsonObject;
import com.syvaNo.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A saved session is checked at launch; the 10-minute check ends a session that the server ended. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends WithBackend {

    /** Main open, then the server ends the session with rcode and LoginCheckService's timer task runs once. */
    private static MainActivity sessionEndedWith(int rcode) throws Exception {
        // This signIn returns the token, which is used to end the session on the backend.
        String token = signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The token is dropped from the valid tokens and added as a revoked one with the given
        // Rcode, so a check that sends it gets that code back.
        backend.store.tokens.remove(token);
        JsonObject ended = new JsonObject();
        ended.addProperty("Token", token);
        ended.addProperty("Rcode", rcode);
        backend.store.table("revokedTokens").add(ended);
        // LoopTimerTask is an inner class, so it is created on the service instance; run() is
        // called once on the test thread.
        Robolectric.buildService(LoginCheckService.class).create().get().new LoopTimerTask().run();
        // Waits for the prompt that has an enterBtn, not for just any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn) != null);
        return main;
    }

    @Test
    public void aSessionEndedElsewhereSignsOutAfterThePrompt() throws Exception {
        MainActivity main = sessionEndedWith(2061);
        assertEquals("你已进行密码变更，请重新登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentTv)).getText().toString());
        // The user is still signed in while the prompt is open, and sign-out happens only once it
        // is confirmed.
        assertTrue(SPUtils.getInstance("user").getBoolean("isLogin"));
        confirm();
        assertFalse(SPUtils.getInstance("user").getBoolean("isLogin"));
        // After signing out, the app starts MainActivity again.
        assertEquals(MainActivity.class.getName(), nextClass(main));
    }

    @Test
    public void anAbnormalSignInShowsTheSecurityRules() throws Exception {
        sessionEndedWith(2303);
        // Only the prompt for code 2303 has a urlTv.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.urlTv) != null);
        confirm();
        // Confirming empties the saved UserId.
        assertEquals("", SPUtils.getInstance("user").getString("UserId"));
    }

    @Test
    public void aSavedSessionIsCheckedAndEntersMain() throws Exception {
        signIn("1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Welcome starts Main before the status check is logged, so the check is waited for
        // afterwards.
        assertEquals(MainActivity.class.getName(), nextClass(welcome));
        waitFor(() -> backend.log.contains("passportApi /Api/Shared/CheckLoginStatus"));
        assertTrue(backend.log.contains("passportApi /Api/Shared/CheckLoginStatus"));
    }
}
