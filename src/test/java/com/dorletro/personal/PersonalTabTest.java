/*
 * Tests the personal tab of MainActivity for user 1. personalTab() waits until the name, the level
 * and a time zone label are all shown. The tests then check the menu's targets, a time zone taken
 * from the user row, sharing the poster, and what a signed-out visitor can open. A test that
 * changes the shared user row restores it in finally.
 */
package com.dorletro.personal;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.PopupWindow;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.constant.UserInstance;
import com.dorletro.home.WelcomeActivity;
import com.google.gson.JsonObject;
import com.syvaNo.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The personal tab: the profile summary, the menu, the user's time zone and sharing the QR poster. */
public class PersonalTabTest extends PersonalScreens {

    private static MainActivity personalTab() throws InterruptedException {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.personalBtn).performClick();
        // All three fields must be filled before any test reads the tab, so none of them sees
        // half-loaded text.
        waitFor(() -> "Tom".equals(text(main, R.id.userNameTv)) && "Level 1".equals(text(main, R.id.levelTypeNameTv))
                && text(main, R.id.addressTv).length() > 0);
        return main;
    }

    @Test
    public void theTabSummarisesTheUserAndItsMenuOpensTheScreens() throws Exception {
        MainActivity main = personalTab();
        assertEquals("120", text(main, R.id.UCoinNumTv));
        assertEquals("北京时间", text(main, R.id.addressTv));
        // Parallel arrays: button i must start screen i. started() removes each intent, so every
        // click is checked against its own start.
        int[] buttons = {R.id.myMeetingBtn, R.id.wordBookBtn, R.id.myServiceBtn, R.id.UCoinNumLayout};
        Class<?>[] screens = {MyMeetingListActivity.class, WordActivity.class, MyServiceActivity.class, MyUCoinActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void anotherTimeZoneOfTheUserIsSaved() throws Exception {
        JsonObject user = backend.store.find("users", "Id", "1");
        // The row is changed before the tab opens, so the tab loads these values.
        user.addProperty("TimeZone", "Tokyo Standard Time");
        user.addProperty("TimeZoneName", "东京时间");
        user.addProperty("TimeZoneValue", 9);
        try {
            MainActivity main = personalTab();
            assertEquals("东京时间", text(main, R.id.addressTv));
            // The value 9 must also be stored as a float in the "user" preferences, compared
            // within 0.001, and the zone id must reach UserInstance.
            assertEquals(9f, SPUtils.getInstance("user").getFloat("TimeZoneValue"), 0.001);
            assertEquals("Tokyo Standard Time", UserInstance.getUser().getTimeZone());
        } finally {
            // Runs even when an assertion fails, putting back the row's plain TimeZone for the
            // other tests.
            user.remove("TimeZoneName");
            user.remove("TimeZoneValue");
            user.addProperty("TimeZone", "China Standard Time");
        }
    }

    @Test
    public void theQrPosterIsSharedToWeChat() throws Exception {
        // Registers an installed package with that name, so the app finds the share target
        // present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        MainActivity main = personalTab();
        main.findViewById(R.id.myQRCodeBtn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.shareToFriendsBtn).performClick();
        assertEquals("分享成功", toast());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", started(main));
        // The backend log must show the poster request, proving the image came from the server.
        assertTrue(backend.log.contains("studentApi /api/Shared/CreatePosterImage"));
    }

    @Test
    public void aVisitorIsAskedToSignInButMayTakeTheLevelTest() throws Exception {
        // Clears the "user" preferences and re-runs UserInstance.init so MainActivity starts with
        // no user.
        SPUtils.getInstance("user").clear();
        UserInstance.init();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.personalBtn).performClick();
        waitFor(() -> "立即登录".equals(text(main, R.id.userNameTv)));
        main.findViewById(R.id.myMeetingBtn).performClick(); // asks to sign in and opens nothing
        // Lets the sign-in prompt's posted work finish before the next click, so any start it
        // queued would show up in the check below.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.userNameTv).performClick();
        assertEquals(WelcomeActivity.class.getName(), started(main));
        main.findViewById(R.id.myLevelBtn).performClick();
        assertEquals(ExaminationTypeActivity.class.getName(), started(main));
    }
}
