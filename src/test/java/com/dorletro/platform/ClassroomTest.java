/*
 * Walks a pupil through the live classroom one feature at a time. Each test enters room CC1001
 * through ClassroomTestSupport, then clicks, taps or turns the ClassroomActivity and checks its
 * views, the callbacks that CallbackManager holds and the room's DeviceStatus in backend.store.
 * Time passes only through idle and waitFor, which advance the main looper and let backend
 * requests answer, so every action is followed by one of them before its result is read. Lists are
 * laid out by hand before their rows are read, and deviceOf and find read the store and the view
 * tree.
 */
package com.dorletro.platform;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bokecc.ccdocview.DocView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.InProcessRoom;
import com.dorletro.platform.dialog.ExitClassroomTipDialog;
import com.dorletro.platform.dialog.SelectUserDialog;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.view.MoveWindowView;
import com.dorletro.platform.view.PenOptionLinearLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a pupil does in the live classroom (com.dorletro.platform), each from entering a room by its code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassroomTest extends ClassroomTestSupport {

    @Test
    public void entersAndLaysOutInPortraitAndLandscape() throws Exception {
        enter("CC1001");
        // The title is CourseEName from the COURSE JSON.
        assertEquals("Animals Around Us", ((TextView) classroom.findViewById(R.id.tv_classroom_name)).getText().toString());
        ViewGroup top = classroom.findViewById(R.id.relativeLayout);
        View board = classroom.findViewById(R.id.coursewareRelativeLayout);
        // In portrait the board lives outside the top area.
        assertNotSame(top, board.getParent());

        classroom.findViewById(R.id.tv_screen_direction_switch).performClick();
        // The switch only requests landscape; turn then delivers the new configuration, after
        // which the board sits in the top area and that area fills the screen's height.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, classroom.getRequestedOrientation());
        turn("land");
        assertSame(top, board.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, top.getLayoutParams().height);

        // In landscape, back returns to portrait and the screen keeps running instead of
        // finishing.
        classroom.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, classroom.getRequestedOrientation());
        turn("port");
        assertNotSame(top, board.getParent());
        assertFalse(classroom.isFinishing());
    }

    @Test
    public void showsTheTeachersVideoAndKeepsTheStudentWindowForTheStage() throws Exception {
        enter("CC1001");
        // The view handed to the remote-video callback has been placed in the top area and shown.
        View teacher = CallbackManager.getInstance().remoteVideoCallback.onGetRemoteView();
        assertNotNull(teacher);
        assertSame(classroom.findViewById(R.id.relativeLayout), teacher.getParent());
        assertEquals(View.VISIBLE, teacher.getVisibility());
        MoveWindowView own = classroom.getCanMoveVideoView();
        // The pupil's own movable window is absent or hidden while the pupil is not on stage.
        assertTrue(own == null || own.getVisibility() != View.VISIBLE);
    }

    @Test
    public void turnsOwnCameraAndMicrophoneOnAndOff() throws Exception {
        enter("CC1001");
        TextView mic = classroom.findViewById(R.id.tv_microphone);
        classroom.findViewById(R.id.tv_handup).performClick();
        idle(3500); // the teacher lets the raised hand to the mic
        // Once on stage, the pupil's camera view is inside the movable window and the microphone
        // is on.
        View camera = CallbackManager.getInstance().SDKManagerCallback.onGetStudentVideoView();
        assertSame(classroom.getCanMoveVideoView(), camera.getParent());
        assertTrue(mic.isSelected());
        // The DeviceStatus entry of user 1 reads mc 0 and camera 0 while both are on; turning
        // either one off below changes its value to 1.
        waitFor(() -> deviceOf("1").get("mc").getAsInt() == 0);
        assertEquals(0, deviceOf("1").get("camera").getAsInt());

        // Each mic click flips its selected state, and the stored mc value follows.
        mic.performClick();
        waitFor(() -> !mic.isSelected());
        assertFalse(mic.isSelected());
        waitFor(() -> deviceOf("1").get("mc").getAsInt() == 1);
        assertEquals(1, deviceOf("1").get("mc").getAsInt());
        mic.performClick();
        waitFor(() -> mic.isSelected());
        assertTrue(mic.isSelected());

        // tap goes through dispatchTouchEvent: touching the window brings up tv_close, and tapping
        // that takes the camera view out of the window.
        tap(classroom.getCanMoveVideoView());
        tap(classroom.findViewById(R.id.tv_close));
        assertNull(camera.getParent());
        waitFor(() -> deviceOf("1").get("camera").getAsInt() == 1);
        assertEquals(1, deviceOf("1").get("camera").getAsInt());
    }

    @Test
    public void sendsAChatMessageWithEmojiAndMention() throws Exception {
        enter("CC1001");
        ((SlidingTabLayout) classroom.findViewById(R.id.tabLayout)).setCurrentTab(2);
        idle(300);
        EditText input = classroom.findViewById(R.id.et_send_msg);
        input.requestFocus();
        input.append("Hello ");
        // The emoji panel opens from tv_emoji; its list is laid out so the first emoji's row
        // exists to click.
        classroom.findViewById(R.id.tv_emoji).performClick();
        RecyclerView emoji = classroom.findViewById(R.id.emojiRecyclerView);
        layout(emoji);
        emoji.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Adds "@" and picks the teacher, who must show as @Emma in the sent message.
        mentionTheTeacher(input);
        // Sends with the panel's send button; the second message below uses the keyboard action
        // instead.
        classroom.findViewById(R.id.btn_chat_emoji_send).performClick();
        idle(500);

        RecyclerView chat = classroom.findViewById(R.id.chatMessageRecycler);
        layout(chat);
        String shown = text(chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1).itemView);
        assertTrue(shown, shown.contains("Hello") && shown.contains("@Emma"));
        // A sent message empties the input.
        assertEquals("", input.getText().toString());

        // braces beside a mention are sent as typed
        input.append("Page {2} ");
        input.setSelection(input.length()); // the cursor follows what is typed
        mentionTheTeacher(input);
        input.append("ok");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(500);
        layout(chat);
        shown = text(chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1).itemView);
        // The exact sequence checks that the braces, the mention and the text typed after it keep
        // their order.
        assertTrue(shown, shown.contains("Page {2} @Emma ok"));
    }

    /** Types "@" at the end of the chat input and picks the teacher from the list that it opens. */
    private void mentionTheTeacher(EditText input) throws Exception {
        // Typing "@" opens SelectUserDialog once the looper has run.
        input.append("@");
        input.setSelection(input.length());
        idle(300);
        SelectUserDialog users = fragment(SelectUserDialog.class);
        RecyclerView list = users.mView.findViewById(R.id.rv_user);
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // 0 is "All"
    }

    @Test
    public void raisesAndLowersAHand() throws Exception {
        enter("CC1001");
        View hand = classroom.findViewById(R.id.tv_handup);
        hand.performClick();
        // The selected state changes asynchronously, so each toggle is awaited before it is
        // asserted.
        waitFor(() -> hand.isSelected());
        assertTrue(hand.isSelected());
        hand.performClick();
        waitFor(() -> !hand.isSelected());
        assertFalse(hand.isSelected());
        idle(3500); // a lowered hand is not taken to the mic
        View camera = CallbackManager.getInstance().SDKManagerCallback.onGetStudentVideoView();
        // After lowering, no camera view has been attached and the microphone stays off.
        assertTrue(camera == null || camera.getParent() == null);
        assertFalse(classroom.findViewById(R.id.tv_microphone).isSelected());
    }

    @Test
    public void showsTheBoardWithPenOptions() throws Exception {
        enter("CC1001");
        ViewGroup board = classroom.findViewById(R.id.coursewareRelativeLayout);
        View loading = classroom.findViewById(R.id.ll_courseware_loading);
        // The courseware loading view is gone or hidden, and a DocView inside the board is on
        // screen.
        assertTrue(loading == null || loading.getVisibility() != View.VISIBLE);
        assertTrue(find(board, DocView.class).isShown());

        // Searched from the decor view, because the pen options need not sit inside the board.
        PenOptionLinearLayout pen = find(classroom.getWindow().getDecorView(), PenOptionLinearLayout.class);
        assertTrue(pen.isShown());
        View red = pen.findViewById(R.id.btn_doc_pen_red);
        View black = pen.findViewById(R.id.btn_doc_pen_black);
        red.performClick();
        // Picking red makes its button wider than black's.
        assertTrue(red.getLayoutParams().width > black.getLayoutParams().width);
        pen.findViewById(R.id.tv_show_hidden).performClick();
        // tv_show_hidden collapses the pen list to GONE.
        assertEquals(View.GONE, pen.findViewById(R.id.gensee_doc_pen_list).getVisibility());
    }

    @Test
    public void switchesToAnotherLine() throws Exception {
        enter("CC1001");
        classroom.findViewById(R.id.tv_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // tv_optimal_net in the menu opens a second popup listing the lines.
        menu.getContentView().findViewById(R.id.tv_optimal_net).performClick();
        idle(300);
        PopupWindow lines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(lines.isShowing());
        RecyclerView list = lines.getContentView().findViewById(R.id.recyclerView);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> classroom.getString(R.string.switched_for_you_net, "Line 2").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(classroom.getString(R.string.switched_for_you_net, "Line 2"), ShadowToast.getTextOfLatestToast());
        // The tabs stay visible, so the classroom is still open after switching.
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    public void showsClassmatesAndIntroductionTabs() throws Exception {
        enter("CC1001");
        SlidingTabLayout tabs = classroom.findViewById(R.id.tabLayout);
        tabs.setCurrentTab(1);
        idle(300);
        // Tab 1 holds the introduction; its three texts are joined so that the COURSE fields
        // TeacherEName, TeacherIntroduction and CourseIntroduction can be checked together.
        String intro = text(classroom.findViewById(R.id.tv_teacher_name)) + text(classroom.findViewById(R.id.tv_introduction_teacher))
                + text(classroom.findViewById(R.id.tv_introduction_classroom));
        assertTrue(intro, intro.contains("Emma") && intro.contains("Hi, I am Emma.") && intro.contains("认识常见动物"));

        tabs.setCurrentTab(3);
        idle(300);
        RecyclerView classmates = fragment(com.dorletro.platform.fragment.ClassmateFragment.class).getView().findViewById(R.id.recyclerView);
        layout(classmates);
        // Tab 3 lists two people: the teacher's row first, then a classmate.
        assertEquals(2, classmates.getAdapter().getItemCount());
        assertTrue(text(classmates.findViewHolderForAdapterPosition(0).itemView).contains(classroom.getString(R.string.teacher)));
        assertTrue(text(classmates.findViewHolderForAdapterPosition(1).itemView).contains("Tom"));
    }

    @Test
    public void showsTheTeachersChatMessage() throws Exception {
        enter("CC1001");
        ((SlidingTabLayout) classroom.findViewById(R.id.tabLayout)).setCurrentTab(2);
        // teacherSends must return true for the message to count as sent; publish 1 is set in both
        // messages.
        assertTrue(InProcessRoom.get().teacherSends("{\"msg\":\"Look at the cat!\",\"publish\":1}"));
        idle(500);
        RecyclerView chat = classroom.findViewById(R.id.chatMessageRecycler);
        layout(chat);
        String shown = text(chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1).itemView);
        assertTrue(shown, shown.contains("Look at the cat!") && shown.contains("Emma"));
        // a message without text is listed too, under the teacher's name
        assertTrue(InProcessRoom.get().teacherSends("{\"publish\":1}"));
        idle(500);
        layout(chat);
        shown = text(chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1).itemView);
        assertTrue(shown, shown.contains("Emma") && !shown.contains("Look at the cat!"));
    }

    @Test
    public void leavesTheRoomAfterConfirming() throws Exception {
        enter("CC1001");
        // Back inside a running class asks first: ExitClassroomTipDialog shows
        // you_classroom_not_finish, and the screen is not finishing.
        classroom.onBackPressed();
        idle(300);
        ExitClassroomTipDialog confirm = fragment(ExitClassroomTipDialog.class);
        assertEquals(classroom.getString(R.string.you_classroom_not_finish),
                ((TextView) confirm.mView.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(classroom.isFinishing());
        confirm.mView.findViewById(R.id.tv_confim).performClick();
        waitFor(() -> classroom.isFinishing());
        assertTrue(classroom.isFinishing());
        // After confirming, the screen finishes and CCAtlasClient holds no room.
        assertNull(CCAtlasClient.getInstance().getRoom());
    }

    /**
     * Reads the DeviceStatus object of the CC1001 room, keyed by user id, afresh on every call, so
     * waitFor polls see updates; Gson returns null for an id with no entry.
     */
    static JsonObject deviceOf(String userId) {
        JsonObject status = backend.store.find("classrooms", "Code", "CC1001").getAsJsonObject("DeviceStatus");
        return status.getAsJsonObject(userId);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match in
     * child order, or null when nothing matches. Callers use the result directly, so a missing
     * view shows up as a NullPointerException.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
