/*
 * Checks the rules for entering the SaaS classroom under Robolectric, on a fixed 360x640 dp xhdpi
 * screen. One backend serves the whole class: it starts before the first test and stops after the
 * last. SaasRoom.close() runs after each test, so every test begins outside a room.
 * SaasRoom.device() is called first in every test except the off-Wi-Fi one, which is the only test
 * where the Wi-Fi tip is expected. enterCode returns the Intent of the next screen or null, and
 * open builds the classroom from it. Some tests add or change rows of the shared saasRooms table.
 */
package com.dorletro.platformSaas;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dorletro.ApiSetting;
import com.dorletro.platformSaas.Interface.IEnterRoomResult;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.manager.TeachingPlatformManager;
import com.dorletro.platformsdk.enums.PlatformTypeEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules that entering the SaaS classroom rests on: the enter code, the room's vendor data, Wi-Fi, permissions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaasEnterRulesTest {

    /**
     * Static, because one server started in start() serves every test of the class.
     */
    static BackendServer backend;

    @BeforeClass
    public static void start() throws Exception {
        // Starts the backend once for the whole class.
        backend = ApiSetting.startBackend();
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @After
    public void leave() throws Exception {
        // Leaves the room after each test so the next test can enter again.
        SaasRoom.close();
    }

    static DialogFragment dialog(ClassroomActivity room, Class<?> type) {
        // Returns the first fragment of the given type, cast to DialogFragment, or null when none
        // is attached.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (DialogFragment) f;
        return null;
    }

    @Test
    public void theHostIsToldTheRoomWasEntered() throws Exception {
        SaasRoom.device();
        // A plain FragmentActivity acts as host, so entering goes through the manager with no app
        // screen.
        SaasRoom.host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Object> entered = new ArrayList<>();
        TeachingPlatformManager.getInstance().setEnterClassroomResultCallback(new IEnterRoomResult() {
            @Override public void onEnterRoomSuccess(PlatformTypeEnum type) { entered.add(type); }
            @Override public void onEnterRoomFailed(int errorCode, String errorMessage) { }
            @Override public void onShowLoad() { }
            @Override public void onDismissLoad() { }
        }).enterClassroom(SaasRoom.host, "SAAS1001");
        // waitFor returns false if no success callback arrived within the wait.
        assertTrue(SaasRoom.waitFor(() -> !entered.isEmpty(), 10000));
    }

    @Test
    public void anUnknownCodeShowsTheServersMessageAndOpensNothing() throws Exception {
        SaasRoom.device();
        // Null means no classroom screen was started.
        assertNull(SaasRoom.enterCode("NO-SUCH-CODE"));
        assertEquals("开课码无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCodeIsRefusedBeforeAnyRequest() throws Exception {
        SaasRoom.device();
        // The log size is noted first, so only requests made after this point are checked.
        int served = backend.log.size();
        assertNull(SaasRoom.enterCode(""));
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        // No room config request follows an empty code.
        assertFalse(backend.log.subList(served, backend.log.size()).toString().contains("/room/config"));
    }

    @Test
    public void aRoomWithoutItsVendorGroupShowsTheJoinFailure() throws Exception {
        SaasRoom.device();
        // The copy keeps the SAAS1001 row itself unchanged while the new row loses its groupId.
        JsonObject room = backend.store.find("saasRooms", "code", "SAAS1001").deepCopy();
        room.addProperty("code", "SAAS1001-NOGROUP");
        room.getAsJsonObject("platform").remove("groupId");
        backend.store.table("saasRooms").add(room);
        ClassroomActivity classroom = SaasRoom.open(SaasRoom.enterCode("SAAS1001-NOGROUP"));
        assertTrue(classroom.currentIsErrorLayout());
        // The error layout shows a reason text that contains -9.
        assertTrue(((TextView) classroom.findViewById(R.id.tv_error_reason)).getText().toString().contains("-9"));
    }

    @Test
    public void offWifiTheRoomIsJoinedOnlyAfterKeepWatching() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        ClassroomActivity room = SaasRoom.open(SaasRoom.enterCode("SAAS1001"));
        // The SDK has not initialised while the tip is waiting for an answer.
        assertFalse(CallbackManager.getInstance().roomSDKManage.getSDKInitResult());
        DialogFragment tip = dialog(room, com.dorletro.platformSaas.dialog.NoWifiTipDialog.class);
        // Only after this confirm does SDK initialisation complete.
        tip.getDialog().findViewById(R.id.tv_confim).performClick();
        assertTrue(SaasRoom.waitFor(() -> CallbackManager.getInstance().roomSDKManage.getSDKInitResult(), 10000));
    }

    @Test
    public void withoutCameraAndMicrophonePermissionThePupilJoinsWithoutDevices() throws Exception {
        SaasRoom.device();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // the pupil's first class in this room: no devices remembered
        backend.store.find("saasRooms", "code", "SAAS1001").getAsJsonArray("devices").remove(SaasRoom.deviceRow(backend, "SAAS1001", "1"));
        ClassroomActivity room = SaasRoom.open(SaasRoom.enterCode("SAAS1001"));
        DialogFragment explain = dialog(room, com.dorletro.platformSaas.dialog.PermissionExplainDialog.class);
        explain.getDialog().findViewById(R.id.tv_cancel).performClick();
        // Joining writes a fresh row for pupil 1, with 5 in both device slots 0 and 1.
        assertTrue(SaasRoom.waitFor(() -> SaasRoom.deviceRow(backend, "SAAS1001", "1") != null
                && SaasRoom.device(backend, "SAAS1001", "1", 0) == 5 && SaasRoom.device(backend, "SAAS1001", "1", 1) == 5, 10000));
    }

    @Test
    public void theCameraAndThePenStayOffUntilTheTeacherAllows() throws Exception {
        SaasRoom.device();
        // enter goes all the way into the room, unlike enterCode followed by open.
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        room.topContainer.tv_camera.performClick();
        // idle lets the refusal toast post before it is read.
        SaasRoom.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不能自主打开摄像头"));
        room.topContainer.tv_draw.performClick();
        SaasRoom.idle();
        assertEquals("不能自主打开画笔", ShadowToast.getTextOfLatestToast());
    }
}
