/*
 * Drives what a pupil does in the SaaS classroom under Robolectric, against a local BackendServer
 * that is started once for the whole class. Each test enters a room through SaasRoom by its enter
 * code and asserts on views, toasts, dialog fragments and the device rows the backend stores.
 * Setup always runs SaasRoom.device() first, and teardown always runs SaasRoom.close(), so every
 * test begins from a freshly entered room. Remote events such as teacher messages, custom commands
 * and peer video are injected through RoomPeer. Asynchronous results are polled with waitFor,
 * usually with a 10-second limit. The helper methods reach the chat, input container, popups and
 * dialogs that the entered room creates.
 */
package com.dorletro.platformSaas;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorletro.ApiSetting;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.activity.ClassroomTableActivity;
import com.dorletro.platformSaas.dialog.ExitClassroomTipDialog;
import com.dorletro.platformSaas.dialog.LikeDialog;
import com.dorletro.platformSaas.widget.InputMessageContainer;
import com.dorletro.platformsdk.Interface.IRoomDiscuss;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.tencent.imsdk.RoomPeer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

import static android.content.pm.ActivityInfo.CONFIG_ORIENTATION;
import static android.content.pm.ActivityInfo.CONFIG_SCREEN_SIZE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static com.dorletro.platformSaas.SaasRoom.shows;
import static com.dorletro.platformSaas.SaasRoom.waitFor;
import static com.dorletro.platformSaas.SaasRoom.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a pupil does in the SaaS classroom, entered from PlatformLive with type 108, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaasClassroomTest {

    /**
     * Shared by every test in the class: start sets it once and stop ends it once, so store rows
     * written by one test stay visible to the tests that run after it.
     */
    static BackendServer backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = ApiSetting.startBackend();
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Before
    public void onWifiWithPermissions() {
        // Sets up the device state that each test enters with; SaasEnterRulesTest skips this call
        // in the tests where it grants or denies permissions itself.
        SaasRoom.device();
    }

    @After
    public void leave() throws Exception {
        // Runs after every test, including failed ones, so the next test never finds a room left
        // open.
        SaasRoom.close();
    }

    /** What the pupil's client last reported of its devices to the stand-in (-1 before any report). */
    static int device(int index) {
        // Looks up the pupil's row first, so a missing row gives -1 instead of a read from null.
        // Pupil "1" in room SAAS1001 is the user these tests enter as. The tests read slots 0 and
        // 1 for camera and microphone, 5 for the pen and 6 for the device kind.
        return SaasRoom.deviceRow(backend, "SAAS1001", "1") == null ? -1 : SaasRoom.device(backend, "SAAS1001", "1", index);
    }

    static InputMessageContainer input() {
        // Reads roomDiscuss from the CallbackManager singleton, which is only set once a room has
        // been entered; the cast assumes its input container is an InputMessageContainer.
        return (InputMessageContainer) CallbackManager.getInstance().roomDiscuss.getInputMessageContainer();
    }

    static View chat() {
        return CallbackManager.getInstance().roomDiscuss.getChatListView();
    }

    static boolean hasVideo(ClassroomActivity room) {
        // Video counts as shown as soon as a TXCloudVideoView exists anywhere under the teacher
        // fragment's view.
        return SaasRoom.find(room.getTeacherFragment().getView(), TXCloudVideoView.class, null) != null;
    }

    static PopupWindow popup() {
        // Returns whichever popup the application showed last, so callers must read it right after
        // the click that opens the popup they want.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static <T> T dialog(ClassroomActivity room, Class<T> type) {
        // Gives the first fragment of the requested type, or null if no such dialog has been added
        // yet; callers idle or poll before calling it.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void entersInPortraitAndReportsItsDevices() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        assertTrue(((TextView) room.findViewById(R.id.tv_classroom_name)).getText().toString().contains("Animals Around Us"));
        // The client reports its devices asynchronously, so the test polls the backend row until
        // slot 6 holds 4.
        assertTrue(waitFor(() -> device(6) == 4, 10000)); // an Android phone
        assertEquals(1, SaasRoom.deviceRow(backend, "SAAS1001", "1").get("onLine").getAsInt());
    }

    @Test
    public void turnsToLandscapeOnceTheClassIsOn() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        // The click only requests landscape. Robolectric does not rotate by itself, so the test
        // adds the land qualifier and pushes an orientation and screen-size change through the
        // controller before it checks the layout.
        room.findViewById(R.id.tv_switch_direction).performClick();
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        Application app = RuntimeEnvironment.getApplication();
        SaasRoom.controller.configurationChange(app.getResources().getConfiguration(), app.getResources().getDisplayMetrics(),
                CONFIG_ORIENTATION | CONFIG_SCREEN_SIZE);
        SaasRoom.idle();
        // the course fills the screen, with camera and pen in its bottom bar
        assertEquals(room.getWindow().getDecorView().getHeight(), room.topContainer.getHeight());
        assertTrue(room.topContainer.tv_camera.isShown() && room.topContainer.tv_draw.isShown());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-large-land-mdpi")
    public void entersTheTabletLayoutOnATablet() throws Exception {
        // A large landscape configuration makes entry start ClassroomTableActivity instead, which
        // is why the variable is typed as Activity.
        Activity room = SaasRoom.enter("SAAS1001");
        assertTrue(room instanceof ClassroomTableActivity);
        assertTrue(shows(room.findViewById(R.id.fl_classmate), "Lily"));
    }

    @Test
    public void showsTheTeachersVideo() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        assertTrue(waitFor(() -> hasVideo(room), 10000));
    }

    @Test
    public void goesOnOnceTheTeacherStartsTheClass() throws Exception {
        // In SAAS1002 the class has not started yet. The title first ends with the waiting text;
        // after the main looper is advanced ten minutes, it must end with the live text and the
        // teacher's video must appear.
        ClassroomActivity room = SaasRoom.enter("SAAS1002");
        TextView name = room.findViewById(R.id.tv_classroom_name);
        assertTrue(waitFor(() -> name.getText().toString().endsWith(room.getString(R.string.wait_for_class)), 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(waitFor(() -> name.getText().toString().endsWith(room.getString(R.string.liveing)) && hasVideo(room), 10000));
    }

    @Test
    public void listsTheClassmatesAndShowsTheAssistantsVideo() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        // Tab 1 holds the member list that the pager shows.
        room.tabLayout.setCurrentTab(1);
        SaasRoom.idle();
        View members = room.findViewById(R.id.viewPager);
        assertTrue(shows(members, "Lily") && shows(members, "Amy") && shows(members, "Anna"));
        // Simulates user 201 publishing video in room 1001; the teacher fragment must then show
        // that id.
        RoomPeer.video("1001", "201");
        assertTrue(waitFor(() -> shows(room.getTeacherFragment().getView(), "201"), 10000));
    }

    @Test
    public void opensOwnCameraAndMicrophoneWhenTheTeacherAllowsAndClosesThem() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        // User 101 sends camera and phone value 2 for user 1, and the client answers by reporting
        // 3 in both slots. The two clicks that follow turn both devices off, and the client then
        // reports 4.
        RoomPeer.custom("group-1001", "101", "LikeChangeDevicesExt", "{\"1\":{\"camera\":2,\"phone\":2}}");
        assertTrue(waitFor(() -> device(0) == 3 && device(1) == 3, 10000)); // in use
        assertTrue(room.topContainer.tv_camera.isSelected());
        room.topContainer.tv_camera.performClick();
        room.topContainer.tv_microphone.performClick();
        assertTrue(waitFor(() -> device(0) == 4 && device(1) == 4, 10000)); // off
    }

    @Test
    public void discussesWithEmoji() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        room.tabLayout.setCurrentTab(2);
        InputMessageContainer input = input();
        input.findViewById(R.id.tv_emoji).performClick();
        // Emoji load asynchronously, so the test waits for children before tapping the first one
        // after the typed text.
        assertTrue(waitFor(() -> input.emojiContainer.getChildCount() > 0, 10000));
        ((EditText) input.findViewById(R.id.et_message)).append("Hello teacher");
        input.emojiContainer.getChildAt(0).performClick();
        input.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> shows(chat(), "Hello teacher"), 10000));
    }

    @Test
    public void mentionsAClassmate() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        InputMessageContainer input = input();
        input.findViewById(R.id.tv_message).performClick();
        // Each typed @ opens a SelectUserDialog. Tapping the parent of the text view that shows a
        // name inserts that mention. Doing this for two names gives "@Lily @Amy", with the space
        // between them.
        for (String name : new String[]{"Lily", "Amy"}) {
            ((EditText) input.findViewById(R.id.et_message)).append("@");
            SaasRoom.idle();
            DialogFragment picker = dialog(room, com.dorletro.platformSaas.dialog.SelectUserDialog.class);
            ((View) withText(picker.getDialog().getWindow().getDecorView(), name).getParent()).performClick();
            SaasRoom.idle();
        }
        input.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> shows(chat(), "@Lily @Amy"), 10000));
    }

    @Test
    public void translatesAMessageFromTheLongPressMenu() throws Exception {
        SaasRoom.enter("SAAS1001");
        // A plain text message from user 3 in group-1001; the long-press menu is then opened on
        // the row that shows it.
        RoomPeer.text("group-1001", "3", "I like rabbits");
        assertTrue(waitFor(() -> shows(chat(), "I like rabbits"), 10000));
        withText(chat(), "I like rabbits").performLongClick();
        // The latest popup is the long-press menu; its translate entry must make the chat show the
        // expected translated text.
        popup().getContentView().findViewById(R.id.ll_translate).performClick();
        assertTrue(waitFor(() -> shows(chat(), "我喜欢兔子"), 10000));
    }

    @Test
    public void likesTheTeacherAndIsLiked() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        assertTrue(waitFor(() -> hasVideo(room), 10000));
        // The like icon text is only there once the teacher's video is shown; tapping it must
        // raise a toast naming the teacher.
        withText(room.getTeacherFragment().getView(), room.getString(R.string.lks_icon_like_)).performClick();
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Emma"), 10000));
        // A LikeThumbsExt message aimed at id 1, the pupil, must open a LikeDialog.
        RoomPeer.custom("group-1001", "101", "LikeThumbsExt", "{\"to\":{\"id\":\"1\"},\"msg\":\"给你点赞\"}");
        assertTrue(waitFor(() -> dialog(room, LikeDialog.class) != null, 10000));
    }

    @Test
    public void drawsWithThePenInAColourOnceTheTeacherAllows() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        RoomPeer.custom("group-1001", "101", "LikeChangeDevicesExt", "{\"1\":{\"paint\":2}}");
        // The pen container is only created after the teacher allows the pen, so the test waits
        // for it to be non-null before using it.
        assertTrue(waitFor(() -> room.mDrawPenContainer != null && room.topContainer.tv_draw.isSelected(), 10000));
        room.mDrawPenContainer.findViewById(R.id.iv_red).performClick();
        // The red swatch selects colour DA4866, after which the backend's slot 5 must read 2.
        assertEquals("DA4866", room.mDrawPenContainer.getSelectColor());
        assertTrue(waitFor(() -> device(5) == 2, 10000));
    }

    @Test
    public void switchesToAnotherLine() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAASCC2002");
        room.findViewById(R.id.tv_menu).performClick();
        // The menu's network entry replaces the latest popup with a list of lines. Tapping the
        // second line must raise a toast that starts with the fixed switch prefix.
        popup().getContentView().findViewById(R.id.tv_optimal_net).performClick();
        SaasRoom.idle();
        RecyclerView lines = popup().getContentView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> lines.getChildCount() > 1, 10000));
        lines.getChildAt(1).performClick();
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已为你切换"), 10000));
    }

    @Test
    public void leavesTheRoom() throws Exception {
        ClassroomActivity room = SaasRoom.enter("SAAS1001");
        // Back does not finish the room: it shows ExitClassroomTipDialog. Only its confirm button
        // finishes the activity and clears roomSDKManage.
        room.onBackPressed();
        SaasRoom.idle();
        dialog(room, ExitClassroomTipDialog.class).getDialog().findViewById(R.id.tv_confim).performClick();
        assertTrue(waitFor(room::isFinishing, 10000));
        assertNull(CallbackManager.getInstance().roomSDKManage);
    }

    @Test
    public void listsAClassmatesMessageThatHasNoText() throws Exception {
        SaasRoom.enter("SAAS1001");
        // The message carries only sender fields and no text, and the chat must still list it
        // under the sender's name.
        CallbackManager.getInstance().roomDiscuss.onMsgReceived(new ChatMsgModel.ChatMsgModelBuilder()
                .fromId("3").userId("1").userName("Mia").identity(IdentityEnum.STUDENT).time(System.currentTimeMillis()).build(), false, false);
        assertTrue(waitFor(() -> shows(chat(), "Mia"), 10000));
    }

    @Test
    public void isGaggedAgainAfterTenMoreFilteredMessagesOnceTheGagEnds() throws Exception {
        SaasRoom.enter("SAAS1001");
        IRoomDiscuss discuss = CallbackManager.getInstance().roomDiscuss;
        TextView message = input().tv_message;
        // Ten filtered messages with both flags true must bring up the gag notice.
        // onChatGagMyself(false, null) lifts it, and ten more must gag again, which shows the
        // count starts over after a gag ends.
        for (int i = 0; i < 10; i++) discuss.onMsgReceived(filtered(), true, true);
        assertTrue(waitFor(() -> message.getText().toString().contains("已被禁言"), 10000));
        discuss.onChatGagMyself(false, null); // what the gag's countdown calls when it runs out
        SaasRoom.idle();
        assertFalse(message.getText().toString().contains("已被禁言"));
        for (int i = 0; i < 10; i++) discuss.onMsgReceived(filtered(), true, true);
        assertTrue(waitFor(() -> message.getText().toString().contains("已被禁言"), 10000));
        // Lifting the gag a second time ends its countdown, so no timer thread stays alive into
        // the next test.
        discuss.onChatGagMyself(false, null); // stops the countdown's timer
        SaasRoom.idle();
    }

    @Test
    public void theFilterGagsCountdownStopsWhenTheRoomCloses() throws Exception {
        SaasRoom.enter("SAAS1001");
        // Takes a snapshot of the live threads before the gag, so the countdown's thread can be
        // singled out later as a new thread named with java.util.Timer's default "Timer-" prefix.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        for (int i = 0; i < 10; i++) CallbackManager.getInstance().roomDiscuss.onMsgReceived(filtered(), true, true);
        assertTrue(waitFor(() -> input().tv_message.getText().toString().contains("已被禁言"), 10000));
        List<Thread> countdown = new ArrayList<>(Thread.getAllStackTraces().keySet());
        countdown.removeIf(t -> before.contains(t) || !t.getName().startsWith("Timer-"));
        assertFalse(countdown.isEmpty());
        // Once the room closes, every such timer thread must end within three seconds.
        SaasRoom.close();
        assertTrue("the countdown's timer thread is still running",
                waitFor(() -> countdown.stream().noneMatch(Thread::isAlive), 3000));
    }

    /** The pupil's own message as the SDK reports it when the server filtered it out. */
    static ChatMsgModel filtered() {
        // Sender and user are both id 1, the pupil's own id, and no identity is set, unlike
        // classmates' messages.
        return new ChatMsgModel.ChatMsgModelBuilder().fromId("1").userId("1").userName("Tom").time(System.currentTimeMillis()).build();
    }
}
