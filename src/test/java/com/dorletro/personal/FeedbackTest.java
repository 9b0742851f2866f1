/*
 * Fills in the feedback form with a type, a text and one picture, sends it, and then checks the
 * stored feedback and the history list. The picture is written as a small PNG and handed to the
 * screen through onActivityResult in the image picker's result form, so no picker screen runs.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorletro.R;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Help and feedback: a feedback of a type with a picture is sent and shows in the history. */
public class FeedbackTest extends PersonalScreens {

    @Test
    public void aFeedbackWithAPictureIsSentAndListed() throws Exception {
        FeedbackActivity a = open(FeedbackActivity.class);
        ViewGroup types = a.findViewById(R.id.typeLayout);
        // The type chips appear later, so the test waits until all four are there.
        waitFor(() -> types.getChildCount() == 4);
        types.getChildAt(1).performClick(); // 产品建议
        EditText input = a.findViewById(R.id.inputEt);
        input.setText(" 好 ");
        // Padded with spaces, a single character is still too short, and the button stays
        // disabled.
        assertFalse(a.findViewById(R.id.createBtn).isEnabled()); // too short
        input.setText("播放录像时声音太小");
        assertTrue(a.findViewById(R.id.createBtn).isEnabled());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(picture.getPath()));
        // Request code 11 and the result extra match the picker's reply; the counter then reads
        // one of four pictures.
        a.onActivityResult(11, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", picked)); // the picker's answer
        waitFor(() -> "1/4".equals(text(a, R.id.numTv)));
        a.findViewById(R.id.createBtn).performClick();
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
        JsonObject sent = backend.store.find("feedbacks", "subject", "播放录像时声音太小");
        // Type chip 1 is sent as feedbackType "2".
        assertEquals("2", sent.get("feedbackType").getAsString());
        assertEquals(1, sent.getAsJsonArray("files").size());
        MyFeedBackActivity history = open(MyFeedBackActivity.class);
        // The history list waits for two rows, with the new feedback first.
        assertEquals("播放录像时声音太小", rowText(rows(history.findViewById(R.id.recyclerView), 2), 0, R.id.contentTv));
    }
}
