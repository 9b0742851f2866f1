/*
 * Walks the placement test under Robolectric, starting on the daily-read tab. prepare() opens the
 * tab for user 1, clears any mobile-data or resume prompt, and presses start on the prepare
 * screen. answerWord() waits for the word fragment at a given index and taps the options its
 * answer code names. Tests move between screens by taking the Intent an activity started (next)
 * and opening that activity (open). They then check the backend tables the app writes to, such as
 * ttnRecords and uploads. One test stops the backend to force a network error.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.home.SignedIn;
import com.dorletro.widget.dailyRead.OptionFillView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvaNo.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.dorletro.dailyRead.DailyReadHomeTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The placement test, from the daily-read tab through the word part and the paper, and the report. */
@RunWith(RobolectricTestRunner.class)
public class PlacementTestTest extends DailyReadTestBase {

    /** Tom (no level yet) starts the test from the tab; the prepare screen starts it. */
    private TestPrepareActivity prepare() throws InterruptedException {
        // Opens MainActivity for user 1. The daily-read page loads asynchronously, so the start
        // button is awaited before it is clicked.
        MainActivity main = tab("1");
        await(() -> page(main).findViewById(R.id.btn_start_test) != null);
        page(main).findViewById(R.id.btn_start_test).performClick();
        // The mobile_hint_show flag is false until the hint has been answered, so the hint's
        // confirm button is pressed only on that first run.
        if (!SPUtils.getInstance("user").getBoolean("mobile_hint_show")) { // asked once, on mobile data
            ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        }
        // A second dialog is open only when an unfinished test exists. The resume test depends on
        // this branch to go on instead of starting over.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick(); // 继续测试
        }
        // next(main) is the Intent that the start button fired. Opening it builds the prepare
        // screen, whose start button leads to the word part.
        TestPrepareActivity prepare = open(TestPrepareActivity.class, next(main));
        prepare.findViewById(R.id.startBtn).performClick();
        return prepare;
    }

    /** Answers the word shown at this index: the options its answer code names, then next. */
    private static void answerWord(WordTestActivity words, int index) throws InterruptedException {
        // The index argument must match. Otherwise the clicks could land on the previous word's
        // fragment while it is still shown.
        await(() -> shown(words, R.id.fl_container) != null && shown(words, R.id.fl_container).getArguments() != null
                && shown(words, R.id.fl_container).getArguments().getInt("index", -1) == index);
        Fragment f = shown(words, R.id.fl_container);
        TopicInfoBean word = (TopicInfoBean) f.getArguments().getSerializable("bean");
        RecyclerView options = f.getView().findViewById(R.id.recyclerView);
        // Each answer letter is the row offset of an option, so 'A' is row 0 and 'C' is row 2. An
        // answer code of "AC" taps rows 0 and 2.
        for (char c : word.getAnswerScode().toCharArray()) options.getChildAt(c - 'A').performClick();
        f.getView().findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void wordPartLeadsToTheSpokenPartOfThePaperThenTheComprehensivePart() throws Exception {
        WordTestActivity words = open(WordTestActivity.class, next(prepare()));
        // Indices 0 to 4 cover all five words of the word part.
        for (int i = 0; i < 5; i++) answerWord(words, i);
        // all five words right: the word score leads to paper B, whose spoken part opens
        Intent spoken = next(words);
        // The paper chosen from the word score travels as the bean extra of the next Intent.
        assertEquals("EVA-B", ((TopicListBean.DataBean) spoken.getSerializableExtra("bean")).getScode());
        SpokenTestActivity test = open(SpokenTestActivity.class, spoken);
        test.findViewById(R.id.nextBtn).performClick();
        for (String title : new String[]{"It is sunny today, let's go to the park.", "The monkey can climb trees."}) {
            // Each spoken item is awaited by its question text, so the loop answers the two items
            // in order.
            await(() -> shown(test, R.id.fl_container) instanceof SpokenTestFragment
                    && title.equals(text(shown(test, R.id.fl_container).getView(), R.id.tv_ques)));
            Fragment item = shown(test, R.id.fl_container);
            // The mic tap starts recording, and the 100-unit poll on a condition that never holds
            // only lets time pass before the wave view is tapped.
            item.getView().findViewById(R.id.cl_btn_mic).performClick();
            SignedIn.poll(() -> false, 100);
            item.getView().findViewById(R.id.iv_wave).performClick();
        }
        ComprehensiveTestActivity rest = open(ComprehensiveTestActivity.class, next(test));
        await(() -> shown(rest, R.id.frameLayout) instanceof HearingChoiceTopicFragment);
        // The comprehensive part opens on a hearing-choice topic, whose id 9102 comes from the
        // paper's data.
        assertEquals(9102, ((TopicInfoBean) shown(rest, R.id.frameLayout).getArguments().getSerializable("bean")).getTopicId());
        assertEquals(2, backend.store.table("uploads").size()); // each recording uploaded with its answer
    }

    @Test
    public void unfinishedTestResumesAfterTheLastAnsweredWord() throws Exception {
        WordTestActivity words = open(WordTestActivity.class, next(prepare()));
        // Two words are answered and then both saves are awaited on the backend, so the resume
        // point is the second word and not an earlier one.
        answerWord(words, 0);
        answerWord(words, 1);
        await(() -> backend.store.table("ttnRecords").size() == 2);
        // Back pressed mid-test raises the exit dialog, and its cancel button leaves the test for
        // now.
        words.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick(); // 暂时退出
        // the tab asks "你有未完成的测试，是否继续？" and goes on from the third word
        Intent resume = next(prepare());
        // 900102 is the id of the last answered item, the second word. The word shown on resuming
        // is the next one, 900103.
        assertEquals(900102, resume.getIntExtra("targetTopicItemId", 0));
        WordTestActivity again = open(WordTestActivity.class, resume);
        await(() -> shown(again, R.id.fl_container) instanceof CompletionWordFragment);
        Fragment first = shown(again, R.id.fl_container);
        assertEquals(900103, ((TopicInfoBean) first.getArguments().getSerializable("bean")).getId());
        // num is the 1-based position of the word, so the third word has num 3.
        assertEquals(3, first.getArguments().getInt("num"));
    }

    @Test
    public void aWordPutBackAndPickedAgainIsSavedInItsBlank() throws Exception {
        WordTestActivity words = open(WordTestActivity.class, next(prepare()));
        // After three words, the fourth one (index 3) is the fragment with several blanks.
        for (int i = 0; i < 3; i++) answerWord(words, i);
        await(() -> shown(words, R.id.fl_container) instanceof CompletionWordsFragment);
        Fragment f = shown(words, R.id.fl_container); // "**": foot + ball
        RecyclerView options = f.getView().findViewById(R.id.recyclerView);
        TextView question = f.getView().findViewById(R.id.tv_question);
        options.getChildAt(0).performClick(); // foot
        options.getChildAt(2).performClick(); // ball
        Spanned filled = (Spanned) question.getText();
        // Of the blank spans, only the one starting at character 1 is clicked, which empties the
        // first blank.
        for (ClickableSpan span : filled.getSpans(0, filled.length(), ClickableSpan.class)) {
            if (filled.getSpanStart(span) == 1) span.onClick(question); // foot taken out of the first blank
        }
        options.getChildAt(0).performClick(); // and put back
        f.getView().findViewById(R.id.btn_next).performClick();
        await(() -> shown(words, R.id.fl_container) != f);
        JsonObject saved = null;
        // The loop keeps the last row, which is the most recent save.
        for (JsonElement e : backend.store.table("ttnRecords")) saved = e.getAsJsonObject();
        assertEquals(900104, saved.get("AnswerId").getAsInt());
        // Option ids are joined with "-" in blank order. 9001041 for foot comes before 9001043 for
        // ball, which shows the re-picked word went back into the first blank.
        assertEquals("9001041-9001043", saved.get("Answer").getAsString());
        answerWord(words, 4); // the last word too: Next stops its countdown, which would save into a later test
        next(words);
    }

    @Test
    public void lostConnectionWhileSavingOffersToLeave() throws Exception {
        WordTestActivity words = open(WordTestActivity.class, next(prepare()));
        // The backend is stopped before the answer, so saving that answer fails.
        backend.stop();
        answerWord(words, 0);
        // Waits until the dialog's content view exists and shows the network message, since the
        // failed save reports back asynchronously.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.contentTv) != null
                && "当前网络连接出现问题".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.contentTv)));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick(); // 退出测试
        // isFinishing shows that the cancel button closed the word screen.
        assertTrue(words.isFinishing());
    }

    @Test
    public void selfEvaluationSetsTheLevelAndShowsTheReport() throws Exception {
        // Signs user 1 in on the backend before the screen is built, because the screen loads its
        // choices at once.
        SignedIn.as(backend, "1");
        SelfEvaluationActivity self = Robolectric.buildActivity(SelfEvaluationActivity.class).setup().get();
        RecyclerView choices = self.findViewById(R.id.recyclerView);
        // Four level choices load. The third (index 2) is the one that leads to L2.
        await(() -> choices.getChildCount() == 4);
        choices.getChildAt(2).performClick();
        self.findViewById(R.id.nextBtn).performClick();
        EvaluationReportActivity report = open(EvaluationReportActivity.class, next(self));
        assertEquals("L2", text(report.getWindow().getDecorView(), R.id.currLevelTv));
        // The chosen level is stored on the learner row as well as shown in the report.
        assertEquals(2, backend.store.find("ttnLearners", "UserId", "1").get("LevelId").getAsInt());
    }

    @Test
    public void aSortedSentenceIsMarkedOnceWithItsResult() {
        // The view is built on the application context, with no activity around it.
        OptionFillView fill = new OptionFillView(RuntimeEnvironment.getApplication());
        // Two slots, with the correct order being B then A.
        fill.initOption(2, "BA");
        List<Boolean> marks = new ArrayList<>();
        fill.setOnOptionCancelListener(new OptionFillView.IOnOptionCancelListener() {
            @Override public void onCancel(int position) {}
            @Override public void onAnswerMatch(boolean match) { marks.add(match); }
        });
        for (String code : new String[]{"B", "A"}) { // "This" then "is": both in place
            // Gson's lenient parsing accepts the unquoted keys and values. Both options get id 7,
            // so the answer reads "7-7".
            fill.addChoiceItem(code, 0, new Gson().fromJson("{id: 7, answerScode: " + code + "}", TopicInfoBean.TopicItemOptionListBean.class));
        }
        assertEquals("7-7", fill.getAnswer());
        // onAnswerMatch fires a single time, once both slots are filled, and reports a match.
        assertEquals(Collections.singletonList(true), marks);
    }
}
