/*
 * Covers the settings, account-cancellation and proxy sign-in screens under Robolectric, against
 * the backend from WithBackend. The signIn, click, confirm, type, next and nextClass helpers come
 * from that base. The user() helper reads the SPUtils "user" store where the app keeps its
 * session. The version-check test swaps one backend route by reflection and restores it in
 * finally, because that route map is shared with every other test on the backend.
 */
package com.dorletro.personal;

import android.content.Intent;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.constant.UserInstance;
import com.dorletro.home.WithBackend;
import com.google.gson.JsonObject;
import com.syvaNo.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings (version check, sign out), account cancellation, proxy sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends WithBackend {

    /**
     * Reads a session value as the app saved it, so a test can check what sign-out, cancellation
     * or proxy sign-in changed.
     */
    private static String user(String key) {
        return SPUtils.getInstance("user").getString(key);
    }

    @Test
    public void settingsCheckTheVersionAndSignOut() throws Exception {
        signIn("1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // idle lets the screen's startup requests finish before any button is clicked.
        idle();
        click(setting, R.id.checkVersionTv);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        click(setting, R.id.signOutBtn);
        confirm();
        // Confirming sign-out clears isLogin and returns to MainActivity.
        assertFalse(SPUtils.getInstance("user").getBoolean("isLogin"));
        assertEquals(MainActivity.class.getName(), nextClass(setting));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedVersionCheckOffersNoUpdate() throws Exception {
        signIn("1");
        // routes is private, so it is reached by reflection. The map is live, so put changes the
        // backend's reply right away.
        Field field = BackendServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, BackendServer.Handler> routes = (Map<String, BackendServer.Handler>) field.get(backend);
        String key = "passportApi_new /app/getandroidversionupdate";
        // put returns the handler it replaced, which is kept so it can be restored.
        BackendServer.Handler own = routes.put(key, r -> BackendServer.Reply.fail("500", "busy"));
        try {
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            idle();
            click(setting, R.id.checkVersionTv);
            // A failed check gives the same up-to-date toast as a successful one, so no update is
            // offered.
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restoring in finally keeps the normal version reply for later tests even if the
            // assertion fails.
            routes.put(key, own);
        }
    }

    @Test
    public void theAccountIsCancelledWithACode() throws Exception {
        signIn("4");
        AccountCancelRuleActivity rules = Robolectric.buildActivity(AccountCancelRuleActivity.class).setup().get();
        click(rules, R.id.enterBtn);
        Intent form = next(rules);
        // The rules screen passes the account's phone number on to the form.
        assertEquals("13600136000", form.getStringExtra("phoneNumber"));
        AccountCancelActivity cancel = Robolectric.buildActivity(AccountCancelActivity.class, form).setup().get();
        // sendCode taps the get-code button and returns the code the backend issued for that
        // number, which is typed into the code field.
        type(cancel, R.id.passwordEt, sendCode(cancel, R.id.getCodeTv, "86 13600136000"));
        click(cancel, R.id.nextBtn);
        // The cancellation request is asynchronous, so the toast is awaited before the backend row
        // is checked.
        waitFor(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.store.find("users", "Id", "4"));
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextClass(cancel));
        // Cancellation also clears the saved UserId.
        assertEquals("", user("UserId"));
    }

    @Test
    public void aRunningContractStopsTheCancellation() throws Exception {
        signIn("3");
        JsonObject contract = new JsonObject();
        contract.addProperty("UserId", "3");
        // An end date far in the future makes the contract still running.
        contract.addProperty("EndDate", "2999-12-31");
        backend.store.table("contracts").add(contract);
        AccountCancelRuleActivity rules = Robolectric.buildActivity(AccountCancelRuleActivity.class).setup().get();
        click(rules, R.id.enterBtn);
        // The running contract blocks the form: no screen opens, and a dialog shows instead.
        assertNull(next(rules));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAgentActsAsAStudentAndBack() throws Exception {
        // signIn returns the value the app saves under UserId. The backend's tokens map turns such
        // a value into a user id.
        String agent = signIn("2");
        ProxySignInActivity proxy = Robolectric.buildActivity(ProxySignInActivity.class).setup().get();
        type(proxy, R.id.proxyAccountEt, "1");
        proxy.findViewById(R.id.proxyLoginBtn).performClick();
        assertEquals(MainActivity.class.getName(), nextClass(proxy));
        assertTrue(SPUtils.getInstance("user").getBoolean("isProxy"));
        // After proxy sign-in, the saved UserId resolves to student 1.
        assertEquals("1", backend.store.tokens.get(user("UserId")));
        // The agent's own value is kept under DeputyToken, which is what the way back uses.
        assertEquals(agent, user("DeputyToken"));

        UserInstance.init();
        ProxySignInActivity back = Robolectric.buildActivity(ProxySignInActivity.class).setup().get();
        // With isProxy set and no account typed, the login button switches back to the agent.
        back.findViewById(R.id.proxyLoginBtn).performClick();
        assertEquals(MainActivity.class.getName(), nextClass(back));
        assertFalse(SPUtils.getInstance("user").getBoolean("isProxy"));
        // The agent's value is under UserId again.
        assertEquals(agent, user("UserId"));
    }
}
