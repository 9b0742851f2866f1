/*
 * Tests the sign-in screens as a user would use them: fields are typed in and buttons clicked,
 * then toasts, saved preferences and the backend's store are checked. Password sign-in, its input
 * checks and the captcha step use LoginActivity. WeChat sign-in runs through BindMobileActivity
 * and hands its result back to the login screen. A forgotten password runs through
 * ResetPasswordActivity and then PasswordSetActivity. Codes are never typed from a message;
 * sendCode's return value is typed instead.
 */
package com.dorletro.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.common.CaptchaAction;
import com.dorletro.home.presenter.LoginPresenter;
import com.syvaNo.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in by password (by code: SignInByCodeTest), its checks and captcha; WeChat with a mobile bound; a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WithBackend {

    /**
     * Same reflective read of BaseActivity's presenter field as in HomeSession.signIn, returned as
     * Object for the caller to cast.
     */
    private static Object presenterOf(LoginActivity login) throws Exception {
        java.lang.reflect.Field f = com.syvaNo.base.BaseActivity.class.getDeclaredField("presenter");
        f.setAccessible(true);
        return f.get(login);
    }

    /**
     * Selects the password form before typing, then sets the agreement checkbox as asked. It
     * returns right after the click, so callers wait for the outcome themselves.
     */
    private static LoginActivity passwordLogin(String mobile, String password, boolean agreed) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.passwordTypeTv);
        type(login, R.id.userNameEt, mobile);
        type(login, R.id.passwordEt, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agreed);
        click(login, R.id.loginBtn);
        return login;
    }

    @Test
    public void thePasswordSignsInAndOpensMain() throws Exception {
        LoginActivity login = passwordLogin("13800138000", "abc12345", true);
        assertEquals(MainActivity.class.getName(), nextClass(login));
        assertTrue(SPUtils.getInstance("user").getBoolean("isLogin"));
        // The value saved as UserId is a key of the backend's tokens map, which means the app
        // stores the issued token under that name.
        assertTrue(backend.store.tokens.containsKey(SPUtils.getInstance("user").getString("UserId")));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        passwordLogin("13800138000", "abc99999", true);
        // The toast appears only after the reply, so the test waits for one.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机/密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getInstance("user").getBoolean("isLogin"));
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() throws Exception {
        // Four bad inputs in turn: ten digits, an empty password, the agreement unticked, and a
        // number that starts with 0. Each toast is read straight after its click with no wait,
        // because these checks refuse the input before any request is made.
        passwordLogin("1380013800", "abc12345", true);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        passwordLogin("13800138000", "", true);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        passwordLogin("13800138000", "abc12345", false);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        passwordLogin("03800138000", "abc12345", true);
        assertEquals("首位号码不能为0", ShadowToast.getTextOfLatestToast());
        // Gives any request that went out 300 ms to reach the log before the test asserts that no
        // sign-in call was logged.
        Thread.sleep(300);
        assertFalse(backend.log.contains("passportApi /api/Passport/SignIn/SignIn"));
    }

    @Test
    public void anEmailAccountIsSentForPasswordSignIn() throws Exception {
        // An email address is not stopped by the 11-digit check and reaches the sign-in endpoint.
        passwordLogin("lily@example.com", "abc12345", true);
        waitFor(() -> backend.log.contains("passportApi /api/Passport/SignIn/SignIn"));
        assertFalse("请输入11位手机号".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCodeIsSentOnlyAfterTheCaptcha() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userNameEt, "13800138000");
        click(login, R.id.getCodeTv);
        ((CaptchaAction) shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview)).getJavascriptInterface("jsAction"))
                .captchaSuccess("{\"CaptchaId\":\"t-1\"}");
        // Waits so that a code request caused by the captcha alone would have time to show in
        // issuedCodes.
        Thread.sleep(300);
        // Codes are keyed by country code, a space and the number; passing the captcha alone
        // leaves no code under that key.
        assertFalse(backend.store.issuedCodes.containsKey("86 13800138000"));
        sendCode(login, R.id.getCodeTv, "86 13800138000");
        // The code button turns disabled once a code has been sent.
        waitFor(() -> !login.findViewById(R.id.getCodeTv).isEnabled());
        assertFalse(login.findViewById(R.id.getCodeTv).isEnabled());
    }

    @Test
    public void anUnboundWechatBindsTheMobileAndSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("unionid", "wx-union-7");
        // WeChat's reply once the user authorises (its stand-in can't reach WeChat)
        ((LoginPresenter) presenterOf(login)).onComplete(ShareSDK.getPlatform(Wechat.NAME), Platform.ACTION_USER_INFOR, profile);

        // An unknown union id makes the login screen start the bind screen, with the id passed as
        // the UnionId extra.
        Intent bind = next(login);
        assertEquals("wx-union-7", bind.getStringExtra("UnionId"));
        BindMobileActivity bindMobile = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        type(bindMobile, R.id.numberEt, "13800138000");
        type(bindMobile, R.id.passwordEt, sendCode(bindMobile, R.id.getCodeTv, "86 13800138000"));
        click(bindMobile, R.id.completeBtn);
        waitFor(bindMobile::isFinishing);
        // User "1" is the account of 13800138000, and after binding it carries the WeChat union
        // id.
        assertEquals("wx-union-7", backend.store.find("users", "Id", "1").get("UnionId").getAsString());

        // Activities built on their own do not pass results to each other, so the bind screen's
        // result Intent is handed to the login screen by hand.
        shadowOf(login).receiveResult(bind, Activity.RESULT_OK, shadowOf(bindMobile).getResultIntent());
        assertEquals(MainActivity.class.getName(), nextClass(login));
    }

    @Test
    public void theCodeLetsANewPasswordBeSet() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.numberEt, "13700137000");
        type(reset, R.id.passwordEt, "000000");
        click(reset, R.id.nextBtn);
        idle();
        // The made-up code 000000 must not move the reset screen forward.
        assertEquals(null, shadowOf(reset).getNextStartedActivity());
        // The key has an empty country-code part before the space, which matches what the reset
        // screen sends.
        type(reset, R.id.passwordEt, sendCode(reset, R.id.getCodeTv, " 13700137000"));
        click(reset, R.id.nextBtn);
        Intent set = next(reset);
        assertEquals(PasswordSetActivity.class.getName(), set.getComponent().getClassName());

        PasswordSetActivity password = Robolectric.buildActivity(PasswordSetActivity.class, set).setup().get();
        type(password, R.id.passwordEt, "abcdef");
        click(password, R.id.enterBtn);
        // A password of letters only is refused by the format check, while newpass1, with both
        // letters and digits, passes below.
        assertEquals("格式错误,请输入6~16位的字母和数字", ShadowToast.getTextOfLatestToast());
        type(password, R.id.passwordEt, "newpass1");
        click(password, R.id.enterBtn);
        waitFor(password::isFinishing);
        // User "3" is the account of 13700137000, and its stored password is the new one.
        assertEquals("newpass1", backend.store.find("users", "Id", "3").get("Password").getAsString());
    }
}
