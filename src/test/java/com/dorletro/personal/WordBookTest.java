/*
 * Exercises the word book screens through the PersonalScreens helpers. book() opens the list and
 * waits for its three rows. lookUp() types a word into the search field and fires the IME search
 * action, as the keyboard's search key would. Tests that add or remove a book entry undo that
 * change on the backend table. readAppleAloud feeds ShadowAudioRecord a generated tone, so the
 * recorder gets voiced audio to evaluate.
 */
package com.dorletro.personal;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletro.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import static org.robolectric.Shadows.shadowOf;

/** The word book: the list, adding a word looked up, a word's detail, and reading a word aloud with evaluation. */
public class WordBookTest extends PersonalScreens {

    private static WordActivity book() throws InterruptedException {
        WordActivity book = open(WordActivity.class);
        // Waits until the list has its three rows, so later clicks by row index land on loaded
        // words.
        rows(book.findViewById(R.id.recyclerView), 3); // apple, cat, happy
        return book;
    }

    private static AddNewWordActivity lookUp(String word) {
        AddNewWordActivity a = open(AddNewWordActivity.class);
        ((EditText) a.findViewById(R.id.searchEt)).setText(word);
        ((EditText) a.findViewById(R.id.searchEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return a;
    }

    /** A view's text in the word's detail, which AddNewWordActivity shows once the word is found (else null). */
    private static String found(AddNewWordActivity a, int id) {
        // The first fragment is the word's detail. It stays hidden when nothing was found, so null
        // means no result.
        Fragment f = a.getSupportFragmentManager().getFragments().get(0);
        return f.isHidden() ? null : ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aWordLookedUpIsAddedToTheBook() throws Exception {
        WordActivity book = book();
        assertEquals("共3个英文单词可练习", text(book, R.id.pronouncingNumTv));
        book.findViewById(R.id.searchEt).performClick();
        // Tapping the search field opens the lookup screen rather than taking input in place.
        assertEquals(AddNewWordActivity.class.getName(), started(book));
        AddNewWordActivity add = lookUp("Banana");
        waitFor(() -> "banana".equals(found(add, R.id.wordTv)));
        assertEquals("加入单词本", found(add, R.id.collectionBtn));
        add.findViewById(R.id.collectionBtn).performClick();
        waitFor(() -> "已加入单词本".equals(found(add, R.id.collectionBtn)));
        // remove returns true only if the row exists, so this one line both checks that the add
        // reached the backend and undoes it.
        assertTrue(backend.store.table("wordBook").remove(backend.store.find("wordBook", "wordName", "banana")));
    }

    @Test
    public void aWordOfTheBookLookedUpIsTakenOutOfIt() throws Exception {
        // The cat row is kept so it can be put back once the test has removed it.
        JsonObject cat = backend.store.find("wordBook", "wordName", "cat");
        AddNewWordActivity add = lookUp("cat");
        waitFor(() -> "已加入单词本".equals(found(add, R.id.collectionBtn)));
        add.findViewById(R.id.collectionBtn).performClick();
        waitFor(() -> "加入单词本".equals(found(add, R.id.collectionBtn)));
        assertNull(backend.store.find("wordBook", "wordName", "cat"));
        // Puts cat back so the book again holds its three words.
        backend.store.table("wordBook").add(cat);
    }

    @Test
    public void onlyEnglishWordsOfTheDictionaryAreFound() throws Exception {
        lookUp("苹果");
        assertEquals("请输入英文单词", toast());
        // The empty log entry proves the non-English input was refused before any request was
        // sent.
        assertFalse(backend.log.contains("studentApi_new /word/getWord"));
        AddNewWordActivity add = lookUp("zebra");
        ViewGroup box = (ViewGroup) add.findViewById(R.id.frameLayout).getParent();
        // The state tips view is the second-last child of the container, a choice that depends on
        // the layout's child order.
        View tips = box.getChildAt(box.getChildCount() - 2); // the screen's own, over the (hidden) detail
        waitFor(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("没有查询到结果", ((TextView) tips.findViewById(R.id.stateTipsTv)).getText().toString());
        assertNull(found(add, R.id.wordTv));
    }

    @Test
    public void aWordsDetailLeadsToTheNextWordAndToReadingItAloud() throws Exception {
        WordActivity book = book();
        // Row 1 is cat, since the rows run apple, cat, happy.
        click(book.findViewById(R.id.recyclerView), 1, R.id.content);
        WordDetailActivity d = follow(book, WordDetailActivity.class);
        waitFor(() -> "cat".equals(text(d, R.id.wordTv)));
        assertEquals("n. 猫", text(d, R.id.cnDefinitionTv));
        // Next moves to the following row's word, happy.
        d.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> "happy".equals(text(d, R.id.wordTv)));
        d.findViewById(R.id.recodingTv).performClick();
        // The reading screen gets the word in its "content" extra.
        assertEquals("happy", next(d).getStringExtra("content"));
    }

    /** Reads "apple" aloud: holds the mic long enough to record, ends the hold with that action, waits for the evaluation. */
    private static ReadActivity readAppleAloud(int end) throws InterruptedException {
        // Both permissions are granted so the recorder can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReadActivity read = open(ReadActivity.class, "type", 1, "content", "apple");
        waitFor(() -> "n. 苹果".equals(text(read, R.id.cnDefinitionTv)));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long n; // syllables: 150 ms of voice, 100 ms of quiet

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Samples are 16-bit little-endian, two bytes each. The loop stops when fewer than
                // two bytes remain, and n counts samples across calls.
                for (int i = offset; i + 1 < offset + size; i += 2, n++) {
                    // At 16000 samples a second, a 4000-sample cycle is 250 ms, of which the first
                    // 2400 samples (150 ms) carry a 180 Hz tone at amplitude 8000.
                    short v = (short) (n % 4000 < 2400 ? Math.sin(2 * Math.PI * 180 * n / 16000.0) * 8000 : 0);
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                // The full size is always reported as read.
                return size;
            }
        });
        View mic = read.findViewById(R.id.recodingTv);
        // The press starts at (1, 1) with a down time of 0.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        long held = System.currentTimeMillis() + 2500; // held: a long press starts the recording after 1 s
        waitFor(() -> System.currentTimeMillis() > held);
        // The end action is either ACTION_UP or ACTION_CANCEL, chosen by the caller.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, end, 1, 1, 0));
        waitFor(() -> read.findViewById(R.id.evalResultLayout).getVisibility() == View.VISIBLE);
        // The source is cleared so later tests do not get this tone.
        ShadowAudioRecord.clearSource();
        return read;
    }

    @Test
    public void readingAWordAloudIsEvaluated() throws Exception {
        ReadActivity read = readAppleAloud(MotionEvent.ACTION_UP);
        assertEquals("英 [ˈæpl]", text(read, R.id.ukPronunciationTv));
        assertEquals(View.VISIBLE, read.findViewById(R.id.playbackTv).getVisibility());
        // A completion other than 0% shows the generated tone was scored as speech.
        assertNotEquals("0%", text(read, R.id.completeTv));
    }

    @Test
    public void aHoldOnTheMicThatTheSystemCancelsEndsTheReading() throws Exception {
        // e.g. a system gesture takes the touch: the recording stops and is evaluated at once, not after 30 s
        ReadActivity read = readAppleAloud(MotionEvent.ACTION_CANCEL);
        // Playback is offered, which shows the recording was ended and evaluated after the cancel.
        assertEquals(View.VISIBLE, read.findViewById(R.id.playbackTv).getVisibility());
    }
}
