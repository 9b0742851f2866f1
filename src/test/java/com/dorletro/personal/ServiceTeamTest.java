/*
 * Tests MyServiceActivity. Opened with fromPersonalPage true, a click on a team member opens a
 * confirm dialog. Confirming asks for CALL_PHONE while it is denied; once it is granted,
 * confirming starts a call to the member's number. Opened with fromPersonalPage false, the screen
 * shows cl_add_wechat_container, and closing it starts MainActivity.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorletro.MainActivity;
import com.dorletro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

/** My service team: calling a team member, and the page shown right after a sign-in. */
public class ServiceTeamTest extends PersonalScreens {

    @Test
    public void aTeamMemberIsCalledOnceThePhonePermissionIsGiven() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Denied first, so the first confirm has to ask for the permission.
        app.denyPermissions("android.permission.CALL_PHONE");
        MyServiceActivity a = open(MyServiceActivity.class, "fromPersonalPage", true);
        RecyclerView team = rows(a.findViewById(R.id.recyclerView), 2);
        click(team, 0, 0);
        dialog().findViewById(R.id.enterBtn).performClick();
        assertEquals("android.permission.CALL_PHONE", shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started intent. next() removes it, so
        // the later next() gets the call intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(a).getAction());
        app.grantPermissions("android.permission.CALL_PHONE");
        click(team, 0, 0);
        // With the permission granted, the dialog shows the member's number.
        assertEquals("13500000001", text(dialog(), R.id.contentTv));
        dialog().findViewById(R.id.enterBtn).performClick();
        Intent call = next(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13500000001", call.getDataString());
    }

    @Test
    public void afterSignInThePageOffersTheServiceWeChatAndGoesOnHome() throws Exception {
        MyServiceActivity a = open(MyServiceActivity.class, "fromPersonalPage", false);
        View add = a.findViewById(R.id.cl_add_wechat_container);
        // The container only becomes visible once the page has loaded.
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, add.getVisibility());
        a.findViewById(R.id.closeTv).performClick();
        // user 1 has chosen a product line, so the app goes on to the main page
        assertEquals(MainActivity.class.getName(), started(a));
    }
}
