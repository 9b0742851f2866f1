/*
 * Covers entering a live class from course 3021's detail through the shared Flow helpers. Helpers
 * set the course's platformType in the backend store, open the detail, wait for the enter button
 * and tap it. The tests check which classroom activity the platform number starts, that the
 * started classroom shows the teacher's remote video, and that a class ended meanwhile shows a
 * toast and starts nothing.
 */
package com.dorletro.booking;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dorletro.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Entering a live class from its detail: the enter code, then the classroom module of its platform. */
@RunWith(RobolectricTestRunner.class)
public class EnterClassroomTest extends Flow {

    /** Class 3021 begins 5 minutes after the stand-in started; its detail on that platform, entry enabled. */
    private static CourseDetailActivity detailOn(int platform) throws Exception {
        // The platform is written to the store before the detail opens, so the detail's reply
        // carries it.
        course(3021).addProperty("platformType", platform);
        CourseDetailActivity d = detail("3021", false);
        // Entry is enabled only once the detail allows it, so clicking earlier would do nothing.
        waitFor(d.findViewById(R.id.enterBtn)::isEnabled);
        return d;
    }

    private static String entered(int platform) throws Exception {
        return enter(platform).getComponent().getClassName();
    }

    private static Intent enter(int platform) throws Exception {
        CourseDetailActivity d = detailOn(platform);
        d.findViewById(R.id.enterBtn).performClick();
        return next(d);
    }

    @Test
    public void enterAClassOnTheLivePlatformWithItsTeacher() throws Exception {
        // Platform 106 opens the live module's classroom and 108 the Saas module's.
        Intent room = enter(106);
        assertEquals("com.dorletro.platform.activity.ClassroomActivity", room.getComponent().getClassName());
        // on Wi-Fi, camera and microphone allowed: the classroom joins the room, where the class's teacher is
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The classroom is set up from the started intent and given window focus; permissions and
        // the network above are in place before this.
        controller(room).windowFocusChanged(true);
        // The remote video view exists only once the room has been joined and the teacher found.
        waitFor(() -> CallbackManager.getInstance().remoteVideoCallback.onGetRemoteView() != null);
        assertTrue(CallbackManager.getInstance().remoteVideoCallback.onGetRemoteView().isShown());
        // Leaving the room ends the session the test started in the classroom.
        CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
    }

    @Test
    public void enterAClassOnTheSaasPlatform() throws Exception {
        assertEquals("com.dorletro.platformSaas.activity.ClassroomActivity", entered(108));
    }

    @Test
    public void aClassOverMeanwhileIsNotEntered() throws Exception {
        CourseDetailActivity d = detailOn(106);
        JsonElement end = course(3021).get("endTime");
        // The end time is moved into the past after the detail has loaded, so only the enter
        // request sees the class as over. It is restored before the assertions so later tests get
        // the original.
        course(3021).addProperty("endTime", "2024-01-01 00:00:00");
        View enter = d.findViewById(R.id.enterBtn);
        enter.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        course(3021).add("endTime", end);
        assertEquals("进入课堂失败，课堂进入时间已过", ShadowToast.getTextOfLatestToast());
        assertNull(started(d));
    }
}
