/*
 * Signs in by SMS code through LoginPresenter.getSingInCode and the login screen, using its own
 * backend and its own waitFor. The code is read from the backend's issuedCodes map. The wrong-code
 * test derives a six-digit code that differs from the issued one. Success means the token saved as
 * UserId is one the backend issued. Failure means no new token was issued and the error toast was
 * shown.
 */
package com.dorletro.home;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorletro.ApiSetting;
import com.dorletro.R;
import com.dorletro.home.presenter.LoginPresenter;
import com.syvaNo.base.BaseActivity;
import com.syvaNo.util.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path's sign-in by code, through the app's own LoginActivity and LoginPresenter, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInByCodeTest {

    /**
     * The issued code for this number is stored under "86 " followed by the number.
     */
    private static final String MOBILE = "13800138000";
    /**
     * One backend for the class, started once before its tests and stopped once after them.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ApiSetting.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Checks once before sleeping, so a condition that already holds returns at once. Otherwise it
     * runs up to 100 rounds of a 50 ms sleep plus idle() of the main looper, about 5 s in all.
     * Unlike HomeSession.waitFor, idle() runs only work that is already due and does not move the
     * clock forward.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean holds = condition.getAsBoolean();
        for (int i = 0; i < 100 && !holds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            holds = condition.getAsBoolean();
        }
        if (!holds) throw new AssertionError("timed out waiting");
    }

    private LoginActivity loginWith(boolean rightCode) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Field presenter = BaseActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        // Cleared so that the wait below only sees the code issued by this call, not one left over
        // from an earlier test.
        backend.store.issuedCodes.clear();
        ((LoginPresenter) presenter.get(activity)).getSingInCode("86", MOBILE);
        waitFor(() -> backend.store.issuedCodes.containsKey("86 " + MOBILE));
        String code = backend.store.issuedCodes.get("86 " + MOBILE);
        // The wrong code is the issued one plus one, wrapped to six digits. For example, 123456
        // becomes 123457, and 999999 becomes (999999 + 1) % 1000000 = 0, which is formatted as
        // 000000. So it always differs from the issued code.
        String typed = rightCode ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        ((EditText) activity.findViewById(R.id.userNameEt)).setText(MOBILE);
        ((EditText) activity.findViewById(R.id.codeEt)).setText(typed);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.loginBtn).performClick();
        return activity;
    }

    @Test
    public void theIssuedCodeSignsIn() throws Exception {
        loginWith(true);
        // UserId stays empty until a successful sign-in saves it.
        waitFor(() -> !SPUtils.getInstance("user").getString("UserId", "").isEmpty());
        String token = SPUtils.getInstance("user").getString("UserId", "");
        assertTrue("the saved user id is a token the backend issued", backend.store.tokens.containsKey(token));
        assertEquals(MOBILE, SPUtils.getInstance("user").getString("Mobile", ""));
    }

    @Test
    public void anotherCodeIsRefused() throws Exception {
        // Token count before the attempt, used to show that a refused code issues no token.
        int tokens = backend.store.tokens.size();
        loginWith(false);
        // Waits for the logged sign-in request as well as a toast, so the toast checked below
        // follows the request.
        waitFor(() -> backend.log.contains("passportApi /api/Passport/SignIn/SignIn") && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("", SPUtils.getInstance("user").getString("UserId", ""));
        assertEquals(tokens, backend.store.tokens.size());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
