/*
 * Covers the class message board inside course 1001's detail through the shared Flow helpers. It
 * translates the first message, sends a new message with the send action, and checks both the list
 * on screen and the stored message.
 */
package com.dorletro.booking;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The class's message board: reading and translating a message, leaving one. */
@RunWith(RobolectricTestRunner.class)
public class CourseMessageTest extends Flow {

    @Test
    public void translateTheTeachersMessageAndLeaveOne() throws Exception {
        CourseDetailActivity d = detail("1001", false);
        RecyclerView messages = rows(d, R.id.messageRv);
        // The translation view is taken before the click so the wait below can watch the same
        // view.
        TextView translation = messages.getChildAt(0).findViewById(R.id.translationTv);
        messages.getChildAt(0).findViewById(R.id.translationBtn).performClick();
        waitFor(() -> translation.getText().length() > 0);
        assertEquals("你好，汤姆！请在课前预习新单词。", translation.getText().toString());
        EditText input = d.findViewById(R.id.inputEt);
        input.setText("Hello teacher");
        // Sending is triggered by the keyboard's send action on the input, not by a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The list grows from one message to two once the send reply arrives; the idle lets the
        // new row lay out.
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        idle();
        // The sent message shows in row 0's right-hand content view.
        assertEquals("Hello teacher", ((TextView) messages.getChildAt(0).findViewById(R.id.rightContentTv)).getText().toString());
        assertEquals("Hello teacher", backend.store.find("courseMessages", "sender", "1").get("mContent").getAsString());
    }
}
