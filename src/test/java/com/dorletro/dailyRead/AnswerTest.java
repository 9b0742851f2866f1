/*
 * Runs daily-read unit tasks as a signed-in user, feeding the recorder from a fake audio source so
 * the oral evaluation scores actual samples. speak() installs that source. record() taps the mic,
 * waits in real time and taps the wave to stop. task() opens a unit's task list and then the
 * chosen task. The tests check three things: follow-read needs a passing score to continue and
 * saves both recordings, a right choice tapped twice counts once, and a wrong choice shows the
 * word's definition before the spelling and result screens.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.home.SignedIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Answering a unit's tasks, the spoken ones scored by the oral evaluation from the recording; then the result. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest extends DailyReadTestBase {

    /** The microphone hears syllables: 150 ms of voice, 100 ms of quiet, over and over. */
    static void speak() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // n counts 16-bit samples across calls, so the pattern carries on from one read to the
            // next instead of restarting.
            long n;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes little-endian 16-bit samples two bytes at a time. The i + 1 bound leaves
                // a trailing odd byte unwritten.
                for (int i = offset; i + 1 < offset + size; i += 2, n++) {
                    // At 16000 samples a second (the divisor below), a 4000-sample cycle lasts 250
                    // ms and its first 2400 samples last 150 ms. For example, n = 6000 gives t =
                    // 2000, which is voiced, and n = 7000 gives t = 3000, which is quiet.
                    long t = n % 4000;
                    // A 180 Hz tone under a half-sine envelope that peaks at 8000, well inside the
                    // short range.
                    short v = (short) (t < 2400 ? Math.sin(Math.PI * t / 2400) * 8000 * Math.sin(2 * Math.PI * 180 * n / 16000.0) : 0);
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                // Reports the whole request as filled, so the recorder never gets a short read.
                return size;
            }
        });
    }

    /** Records for about this long (the recorder takes audio at its real rate). */
    static void record(Fragment item, long millis) throws InterruptedException {
        item.getView().findViewById(R.id.cl_btn_mic).performClick();
        // Uses wall time rather than a simulated clock, because the recorder takes audio at its
        // real rate.
        long end = System.currentTimeMillis() + millis;
        SignedIn.waitFor(() -> System.currentTimeMillis() > end);
        item.getView().findViewById(R.id.iv_wave).performClick();
    }

    /** Lily opens a task of a unit from its task list. */
    private StudyAnswerActivity task(int topicId, int position) throws InterruptedException {
        SignedIn.as(backend, "3");
        UnitTaskActivity unit = Robolectric.buildActivity(UnitTaskActivity.class, new Intent().putExtra("topicId", topicId)).setup().get();
        RecyclerView list = unit.findViewById(R.id.recyclerView);
        // The units used here have four tasks each.
        await(() -> list.getAdapter().getItemCount() == 4);
        click(list, position);
        return open(StudyAnswerActivity.class, next(unit));
    }

    @Test
    public void followReadIsScoredFromTheRecordingAndMustPassToGoOn() throws Exception {
        StudyAnswerActivity answer = task(111, 3);
        // The fragment is swapped in after the task loads, so the test waits for the right type
        // before reading it.
        await(() -> shown(answer, R.id.frameLayout) instanceof FollowReadFragment);
        Fragment first = shown(answer, R.id.frameLayout);
        assertEquals("This is my family.", text(first.getView(), R.id.contentTv));
        View next = first.getView().findViewById(R.id.nextBtn);
        // speak() has not been called yet, so this take has no voice and must score 0.
        record(first, 300); // silence
        await(() -> next.getVisibility() == View.VISIBLE);
        assertEquals("0", text(first.getView(), R.id.tv_score));
        assertFalse(next.isEnabled()); // below the pass mark: read again
        speak();
        record(first, 1600);
        await(() -> !"0".equals(text(first.getView(), R.id.tv_score)));
        // 60 is the pass mark at which the next button must become enabled.
        assertTrue(Integer.parseInt(text(first.getView(), R.id.tv_score)) >= 60);
        assertTrue(next.isEnabled());
        next.performClick();
        // Waits for a different fragment instance, because the next item uses the same fragment
        // type.
        await(() -> shown(answer, R.id.frameLayout) != first);
        Fragment second = shown(answer, R.id.frameLayout);
        assertEquals("I love my mother.", text(second.getView(), R.id.contentTv));
        record(second, 1400);
        View next2 = second.getView().findViewById(R.id.nextBtn);
        await(() -> next2.getVisibility() == View.VISIBLE && next2.isEnabled());
        next2.performClick();
        // After the last follow-read item, the spoken ranking screen is started.
        Intent ranking = next(answer);
        assertEquals(SpokenRankingActivity.class.getName(), ranking.getComponent().getClassName());
        // the read-aloud part is saved with the scores the evaluation gave, and both recordings
        JsonObject result = lastResult();
        // The saved result must carry AnswerType 103, a score of at least 60 and one URL for each
        // of the two recordings.
        assertEquals(103, result.get("AnswerType").getAsInt());
        assertTrue(result.get("Score").getAsInt() >= 60);
        assertEquals(2, result.getAsJsonArray("Urls").size());
    }

    /** Words task 112: the read-aloud item recorded and passed on, then the choice item with its four options. */
    private static FragmentManager choiceAfterReadingAloud(StudyAnswerActivity answer) throws Exception {
        await(() -> shown(answer, R.id.frameLayout) instanceof ListenAndRepeatFragment);
        Fragment repeat = shown(answer, R.id.frameLayout);
        speak();
        // A short voiced take is enough, because only the next button is needed here, not a
        // particular score.
        record(repeat, 400);
        View next = repeat.getView().findViewById(R.id.btn_next);
        await(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        await(() -> shown(answer, R.id.frameLayout) instanceof MultipleChoiceMainFragment);
        FragmentManager choice = shown(answer, R.id.frameLayout).getChildFragmentManager();
        await(() -> choice.findFragmentById(R.id.cl_container) != null);
        RecyclerView options = choice.findFragmentById(R.id.cl_container).getView().findViewById(R.id.recyclerView);
        // Waits for four laid-out option rows so getChildAt(0) and getChildAt(1) exist.
        await(() -> options.getChildCount() == 4);
        return choice;
    }

    @Test
    public void aRightChoiceTappedTwiceCountsAndSavesOnce() throws Exception {
        StudyAnswerActivity answer = task(112, 0);
        FragmentManager choice = choiceAfterReadingAloud(answer);
        RecyclerView options = choice.findFragmentById(R.id.cl_container).getView().findViewById(R.id.recyclerView);
        // The combo is read before answering so the single increment can be checked.
        int combo = answer.getComboCount();
        View right = options.getChildAt(0).findViewById(R.id.tv_name); // 蓝色 for blue
        right.performClick();
        // The second tap must change nothing: the combo does not rise again and no second record
        // is written.
        right.performClick(); // a double tap
        await(() -> shown(answer, R.id.frameLayout) instanceof SpellFragment);
        // one right answer: the combo goes up by one and the choice is saved once
        assertEquals(combo + 1, answer.getComboCount());
        int saves = 0;
        for (JsonElement e : backend.store.table("ttnRecords")) {
            // AnswerId 11202 is this choice item's record in the ttnRecords table.
            if (e.getAsJsonObject().get("AnswerId").getAsInt() == 11202) saves++;
        }
        assertEquals(1, saves);
    }

    @Test
    public void wordsTaskWithAWrongChoiceShowsTheWordThenTheResult() throws Exception {
        StudyAnswerActivity answer = task(112, 0);
        FragmentManager choice = choiceAfterReadingAloud(answer);
        RecyclerView options = choice.findFragmentById(R.id.cl_container).getView().findViewById(R.id.recyclerView);
        options.getChildAt(1).findViewById(R.id.tv_name).performClick(); // 红色 for blue: wrong, the word is explained
        await(() -> choice.findFragmentById(R.id.cl_container) instanceof WordDefinitionFragment);
        choice.findFragmentById(R.id.cl_container).getView().findViewById(R.id.btn_continue).performClick();
        await(() -> shown(answer, R.id.frameLayout) instanceof SpellFragment);
        Fragment spell = shown(answer, R.id.frameLayout);
        RecyclerView tiles = spell.getView().findViewById(R.id.recyclerView);
        // Five tiles, one for each letter of "green".
        await(() -> tiles.getChildCount() == 5);
        View done = spell.getView().findViewById(R.id.btn_next);
        done.performClick(); // letters still missing
        await(() -> "请完成题目！".equals(ShadowToast.getTextOfLatestToast()));
        // For each letter, the first tile showing it with a null tag is tapped. The tag check
        // skips tiles that are taken to be used, so the second e goes to the other e tile.
        for (char c : "green".toCharArray()) {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                TextView tile = tiles.getChildAt(i).findViewById(R.id.tv_tag);
                if (tile.getText().toString().equals(String.valueOf(c)) && tile.getTag() == null) {
                    tiles.getChildAt(i).performClick();
                    break;
                }
            }
        }
        // A condition that is never true turns this into a plain wait of about 100 ms, letting the
        // tile taps settle before done is tapped.
        SignedIn.poll(() -> false, 100);
        done.performClick();
        AnswerResultActivity result = open(AnswerResultActivity.class, next(answer));
        JsonObject saved = lastResult();
        assertEquals(112, saved.get("TopicId").getAsInt());
        // The wrong answer to choice item 11202 must be the first entry in the saved Wrong list.
        assertEquals(11202, saved.getAsJsonArray("Wrong").get(0).getAsJsonObject().get("AnswerId").getAsInt());
        // the result screen shows the score saved and the one word answered wrong
        RecyclerView wrong = result.findViewById(R.id.recyclerView);
        await(() -> wrong.getAdapter().getItemCount() == 1);
        // The score shown must equal the saved score, compared as text.
        assertEquals(saved.get("Score").getAsString(), text(result.getWindow().getDecorView(), R.id.scoreTv));
    }
}
