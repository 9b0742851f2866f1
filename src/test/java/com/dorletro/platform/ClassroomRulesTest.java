/*
 * Checks behaviour that the other classroom tests assume, on the fixed 360 by 640 dp screen of the
 * Config qualifiers, using ClassroomTestSupport to enter rooms and to read the chat and the
 * backend log. Failure tests read failedCode and failedMessage, which the result callback fills,
 * and expect no classroom Intent to be started. Room rules are set up by editing classrooms rows
 * in backend.store before asking for a room. say and row drive and read the discuss tab of the
 * open classroom.
 */
package com.dorletro.platform;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bokecc.sskt.base.CCAtlasClient;
import com.dorletro.platform.dialog.EnterMeetInputInfoDialog;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.syvaNo.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the other classroom tests rest on: the order of the chat list, entering that fails, leaving twice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassroomRulesTest extends ClassroomTestSupport {

    @Test
    public void chatListKeepsTheRoomHistoryBeforeNewMessages() throws Exception {
        // nanoTime makes the text unique to this run, so finding it in a row proves it is the
        // message sent here.
        String first = "first" + System.nanoTime();
        enter("CC1001");
        say(first);
        assertTrue(row(1).contains(first));
        // leaveRoom and phone are the @After and @Before methods, called by hand to leave the room
        // and come back on a new host activity before entering again.
        leaveRoom();

        phone();
        enter("CC1001");
        say("second");
        // After re-entry the earlier message must sit one row above the new one: row(2) is second
        // from the end, row(1) is the last.
        assertTrue(row(2).contains(first));
        assertTrue(row(1).contains("second"));
    }

    @Test
    public void aWrongOrEmptyCodeFailsWithoutOpeningTheClassroom() throws Exception {
        // enter returns null when the failure callback fires before any classroom Intent is
        // started.
        assertNull(enter("NOPE"));
        assertEquals(7101, failedCode); // the stand-in's "no such room"
        // The class-data request is never logged, so a failed lookup stops before the room's data
        // is fetched.
        assertFalse(backend.log.contains("CC_DOMAIN /api/data/class"));

        // The log size taken here lets the empty-code case prove that it sends no request at all.
        int asked = backend.log.size();
        assertNull(enter(""));
        // An empty code is refused locally with code -1 and the code_can_not_be_empty message.
        assertEquals(-1, failedCode);
        assertEquals(host.getString(R.string.code_can_not_be_empty), failedMessage);
        assertEquals(asked, backend.log.size());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aMeetingAsksForNameAndPasswordAndRefusesAWrongOne() throws Exception {
        // ask rather than enter, because a meeting code first opens the name and password dialog
        // instead of starting the classroom.
        ask("MT2002");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EnterMeetInputInfoDialog);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_name)).setText("Tom");
        ((EditText) input.findViewById(R.id.et_pwd)).setText("1234");
        input.findViewById(R.id.btn_determine).performClick();
        // failedMessage is set by the refusal; the dialog shows the error text in tv_error and
        // stays open for another try.
        waitFor(() -> failedMessage != null);
        assertEquals("密码错误", ((TextView) input.findViewById(R.id.tv_error)).getText().toString());
        assertTrue(input.isShowing());

        ((EditText) input.findViewById(R.id.et_pwd)).setText("8888");
        input.findViewById(R.id.btn_determine).performClick();
        // A one-slot array lets the lambda keep the Intent, because getNextStartedActivity hands
        // each Intent out only once.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        // The name typed in the dialog reaches the classroom as NickName inside the SDKInitParams
        // JSON extra.
        assertTrue(started[0].getStringExtra("SDKInitParams").contains("\"NickName\":\"Tom\""));
        assertFalse(input.isShowing());
    }

    @Test
    public void aFullMeetingIsRefused() throws Exception {
        JsonObject room = backend.store.find("classrooms", "Code", "MT2002");
        // Adding a member to the MT2002 room is the only change from the password test, and it
        // makes the same correct password be refused with 7104.
        room.getAsJsonArray("Members").add("Lily");
        ask("MT2002");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EnterMeetInputInfoDialog);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_name)).setText("Tom");
        ((EditText) input.findViewById(R.id.et_pwd)).setText("8888");
        input.findViewById(R.id.btn_determine).performClick();
        waitFor(() -> failedMessage != null);
        assertEquals(7104, failedCode);
        // The input dialog closes, and a different dialog, now the latest, is left showing.
        assertFalse(input.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theTeachersVideoWaitsForTheTeachersCamera() throws Exception {
        JsonObject status = backend.store.find("classrooms", "Code", "CC1001").getAsJsonObject("DeviceStatus");
        // camera is set to 1 on the teacher's device entry before entering, so the screen reads it
        // while joining.
        status.getAsJsonObject("teacher-cc-room-1001").addProperty("camera", 1);
        enter("CC1001");
        View teacher = CallbackManager.getInstance().remoteVideoCallback.onGetRemoteView();
        // The teacher's view is either absent or hidden, and the top area shows
        // teacher_not_open_camera in its place.
        assertTrue(teacher == null || teacher.getVisibility() != View.VISIBLE);
        assertTrue(text(classroom.findViewById(R.id.relativeLayout)).contains(classroom.getString(R.string.teacher_not_open_camera)));
    }

    @Test
    public void leavingTwiceClosesTheClassroomOnce() throws Exception {
        enter("CC1001");
        classroom.findViewById(R.id.tv_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_exit_classroom).performClick();
        // Lets the ConfirmDialog fragment be added before it is looked up.
        idle(300);
        ConfirmDialog confirm = fragment(ConfirmDialog.class);
        confirm.mView.findViewById(R.id.tv_confim).performClick();
        waitFor(() -> classroom.isFinishing());
        assertTrue(classroom.isFinishing());
        // Confirming leaves the room: CCAtlasClient no longer holds one.
        assertNull(CCAtlasClient.getInstance().getRoom());

        classroom.onBackPressed(); // the room is left already: no confirmation, no second leave
        idle(300);
        assertTrue(classroom.isFinishing());
        // A second back press adds no ExitClassroomTipDialog.
        assertNull(fragment(com.dorletro.platform.dialog.ExitClassroomTipDialog.class));
    }

    /** Sends a chat message from the discuss tab with the keyboard's send key. */
    void say(String message) throws Exception {
        ((SlidingTabLayout) classroom.findViewById(R.id.tabLayout)).setCurrentTab(2);
        // Lets the tab change run before the input is looked up.
        idle(300);
        EditText input = classroom.findViewById(R.id.et_send_msg);
        input.setText(message);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Half a second of looper time lets the message go out and come back into the chat list.
        idle(500);
    }

    /** The text of the chat list's row n from the end (1 = the last). */
    String row(int fromEnd) {
        // Example: with 5 messages, row(1) reads position 4 and row(2) position 3. layout sizes
        // the list first, because findViewHolderForAdapterPosition returns null for rows that were
        // never laid out.
        RecyclerView chat = classroom.findViewById(R.id.chatMessageRecycler);
        layout(chat);
        return text(chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - fromEnd).itemView);
    }
}
