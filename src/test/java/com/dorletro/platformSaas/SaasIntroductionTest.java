/*
 * Checks the classroom's introduction panel: teacher details and star score, course goal,
 * courseware preview, word lookup with the word book, and grammar. introduction() enters a room
 * from a host FragmentActivity through TeachingPlatformManager, using either a prepared
 * CourseDetailModel or an arranged-course id with request headers. It then opens the activity that
 * the host started and adds an IntroductionFragment to it. Word lookups need the ONLINE API type
 * set by online(), and leave always restores PRO and applies settings again, so later tests start
 * from the default. The final test checks that the section fragments are found again after the
 * screen is recreated.
 */
package com.dorletro.platformSaas;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.ApiSetting;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.activity.CoursePreviewActivity;
import com.dorletro.platformSaas.dialog.WordDialog;
import com.dorletro.platformSaas.fragment.IntroductionFragment;
import com.dorletro.platformSaas.fragment.introduction.PCourseIntroductionFragment;
import com.dorletro.platformSaas.fragment.introduction.PCoursewareListFramgent;
import com.dorletro.platformSaas.fragment.introduction.PGrammarFragment;
import com.dorletro.platformSaas.fragment.introduction.PTeacherInfoFragment;
import com.dorletro.platformSaas.fragment.introduction.PWordFragment;
import com.dorletro.platformSaas.manager.TeachingPlatformManager;
import com.dorletro.platformsdk.enums.APITypeEnum;
import com.dorletro.platformsdk.model.CourseDetailModel;
import com.dorletro.platformsdk.model.CoursewaresModel;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classroom's introduction: course and teacher, stars, courseware, words and grammar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaasIntroductionTest {

    static BackendServer backend;
    /**
     * Set by introduction() and used afterwards to find dialogs and to read the activities that
     * the room starts.
     */
    ClassroomActivity room;

    @BeforeClass
    public static void start() throws Exception {
        backend = ApiSetting.startBackend();
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Before
    public void device() {
        SaasRoom.device();
    }

    @After
    public void leave() throws Exception {
        SaasRoom.close();
        TeachingPlatformManager.getInstance().setApiType(APITypeEnum.PRO);
        ApiSetting.apply();
    }

    static CourseDetailModel course() {
        // A score of 3.5 must draw three full stars, one half star and one empty star. The preview
        // address is stored percent-encoded, and the preview must receive it decoded.
        CourseDetailModel m = new CourseDetailModel();
        m.teacherCName = "艾玛";
        m.teacherLevelTypeName = "L1-L6";
        m.teacherAverageScore = 3.5f;
        m.teacherIntroduction = "Hi, I'm Emma from Canada.";
        m.teacherLabels = Arrays.asList("发音标准", "活泼有趣");
        m.courseTeachingGoal = "Name ten animals and say what they eat.";
        m.words = Arrays.asList("rabbit", "elephant");
        m.courseGrammar = Arrays.asList("There is / There are", "Plural nouns");
        CoursewaresModel slides = new CoursewaresModel();
        slides.cName = "动物课件";
        slides.fileName = "Animals";
        slides.fileExt = ".pptx";
        slides.previewUrl = "https%3A%2F%2Fdocs.example%2Fpreview%3Ffile%3Danimals.pptx";
        m.coursewares = Collections.singletonList(slides);
        return m;
    }

    /** Enters the room with a course detail (the module's own entry) and shows the introduction in it. */
    View introduction(CourseDetailModel model, String arrangeCourseId, Map<String, String> header) throws Exception {
        // The host is kept in SaasRoom.host, so SaasRoom can reach it later.
        SaasRoom.host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        if (model != null) TeachingPlatformManager.getInstance().enterClassroom(SaasRoom.host, "SAAS1001", model);
        else TeachingPlatformManager.getInstance().enterClassroom(SaasRoom.host, "SAAS1001", arrangeCourseId, "1", header);
        // Entry starts the classroom asynchronously, so the test waits for the host's next started
        // intent and opens that intent as the room.
        SaasRoom.waitFor(() -> shadowOf(SaasRoom.host).peekNextStartedActivity() != null, 10000);
        room = SaasRoom.open(shadowOf(SaasRoom.host).getNextStartedActivity());
        IntroductionFragment introduction = new IntroductionFragment();
        // commitNow creates the fragment's view synchronously, so getView() below is not null.
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, introduction).commitNow();
        SaasRoom.idle();
        return introduction.getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the list row that shows the text. */
    static void tap(View list, String text) {
        ((View) SaasRoom.withText(list, text).getParent()).performClick();
    }

    /** The test environment, where the word gateway's token is the one the app carries. */
    static void online() throws Exception {
        // Switches the API type and applies the settings again so the change takes effect for
        // requests made after this call.
        TeachingPlatformManager.getInstance().setApiType(APITypeEnum.ONLINE);
        ApiSetting.apply();
    }

    @Test
    public void showsTheCourseIntroductionAndTheTeacher() throws Exception {
        View v = introduction(course(), null, null);
        assertEquals("Name ten animals and say what they eat.", text(v, R.id.tv_text));
        assertEquals("艾玛", text(v, R.id.tv_name));
        assertEquals("Hi, I'm Emma from Canada.", text(v, R.id.tv_teacherIntroduction));
        assertTrue(SaasRoom.withText(v.findViewById(R.id.tagFlowLayout), "活泼有趣") != null);
    }

    @Test
    public void showsTheTeachersScoreInStars() throws Exception {
        View v = introduction(course(), null, null);
        ViewGroup stars = (ViewGroup) v.findViewById(R.id.starView);
        // Expected drawables in order for a score of 3.5; seen counts only ImageView children, so
        // any other views in the star row are skipped and exactly five stars must be found.
        int[] expected = {R.drawable.ic_full_star_saas, R.drawable.ic_full_star_saas, R.drawable.ic_full_star_saas,
                R.drawable.ic_half_star_saas, R.drawable.ic_empty_star_saas};
        int seen = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (!(stars.getChildAt(i) instanceof ImageView)) continue;
            Drawable d = ((ImageView) stars.getChildAt(i)).getDrawable();
            assertEquals(expected[seen++], shadowOf(d).getCreatedFromResId());
        }
        assertEquals(5, seen);
    }

    @Test
    public void loadsTheArrangedCoursesTeacherFromTheServer() throws Exception {
        Map<String, String> header = new HashMap<>();
        // Issues a real store token for user Id 1, so the arranged-course request is authorised
        // and returns the teacher's name.
        header.put("Authorization", "Bearer " + backend.store.issueToken(backend.store.find("users", "Id", "1")));
        View v = introduction(null, "1001", header);
        assertTrue(SaasRoom.waitFor(() -> v.findViewById(R.id.tv_name) != null && "艾玛".equals(text(v, R.id.tv_name)), 10000));
    }

    @Test
    public void listsTheCoursewareAndPreviewsIt() throws Exception {
        View v = introduction(course(), null, null);
        tap(v.findViewById(R.id.fl_courseware), "动物课件");
        Intent preview = shadowOf(room).getNextStartedActivity();
        // The stored address was percent-encoded, so this checks that the extra holds the decoded
        // form and that the WebView loads that same form.
        assertEquals("https://docs.example/preview?file=animals.pptx", preview.getStringExtra("url"));
        CoursePreviewActivity screen = Robolectric.buildActivity(CoursePreviewActivity.class, preview).setup().get();
        assertEquals("https://docs.example/preview?file=animals.pptx", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void looksUpAWordAndAddsItToTheWordBook() throws Exception {
        online();
        View v = introduction(course(), null, null);
        tap(v.findViewById(R.id.fl_wordList), "rabbit");
        assertTrue(SaasRoom.waitFor(() -> wordDialog() != null, 10000));
        View d = wordDialog().getDialog().getWindow().getDecorView();
        assertEquals("n. 兔子\nn. 兔肉", text(d, R.id.tv_definitions));
        d.findViewById(R.id.btn_add_word).performClick();
        // The add button becomes disabled once the add request succeeds, and the word book table
        // must then hold a row for rabbit.
        assertTrue(SaasRoom.waitFor(() -> !d.findViewById(R.id.btn_add_word).isEnabled(), 10000));
        boolean saved = false;
        for (JsonElement e : backend.store.table("saasWordBooks")) saved |= e.getAsJsonObject().get("word").getAsString().equals("rabbit");
        assertTrue(saved);
    }

    @Test
    public void showsTheGrammar() throws Exception {
        View v = introduction(course(), null, null);
        assertEquals("There is / There are\nPlural nouns", text(v, R.id.tv_grammer));
    }

    DialogFragment wordDialog() {
        // Skips a WordDialog whose dialog has not been created yet, so a non-null result means the
        // word card actually exists.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) if (f instanceof WordDialog && ((WordDialog) f).getDialog() != null) return (DialogFragment) f;
        return null;
    }

    @Test
    public void aWordLookupWithoutAGatewayTokenEndsWithoutTheWordCard() throws Exception {
        View v = introduction(course(), null, null);
        tap(v.findViewById(R.id.fl_wordList), "elephant");
        // Without online() the type stays PRO: the translate request is still logged, and the test
        // then pauses a fixed 300 ms, since the condition never holds, before checking that
        // neither the word card nor a showing loading dialog remains.
        assertTrue(SaasRoom.waitFor(() -> backend.log.contains("LIKECLASS_TEACHING_DOMAIN /api/word/translate"), 10000));
        SaasRoom.waitFor(() -> false, 300);
        assertNull(wordDialog());
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof com.syvaNo.dialog.LoadingDialog && ((com.syvaNo.dialog.LoadingDialog) f).isShowing());
        }
    }

    @Test
    public void aWordTheDictionaryDoesNotKnowEndsWithoutTheWordCard() throws Exception {
        online();
        CourseDetailModel model = course();
        model.words = Arrays.asList("rabbit", "giraffe");
        View v = introduction(model, null, null);
        // Clears the log after entry, so only the lookup's request can match below.
        backend.log.clear();
        tap(v.findViewById(R.id.fl_wordList), "giraffe");
        assertTrue(SaasRoom.waitFor(() -> backend.log.contains("LIKECLASS_TEACHING_DOMAIN /api/word/translate"), 10000));
        // For a word the dictionary does not know, the loading dialog must close within three
        // seconds and no word card may open.
        assertTrue("the loading dialog stays up", SaasRoom.waitFor(() -> room.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.syvaNo.dialog.LoadingDialog && ((com.syvaNo.dialog.LoadingDialog) f).isShowing()), 3000));
        assertNull(wordDialog());
    }

    @Test
    public void aWordAlreadyInTheBookCannotBeAddedAgain() throws Exception {
        online();
        com.google.gson.JsonObject saved = new com.google.gson.JsonObject();
        // Pre-saves elephant with wordId 50002 in the word book, so the card opens with the add
        // button already disabled.
        saved.addProperty("owner", "YOUR_ONLINE_TOKEN");
        saved.addProperty("word", "elephant");
        saved.addProperty("wordId", 50002);
        backend.store.table("saasWordBooks").add(saved);
        View v = introduction(course(), null, null);
        tap(v.findViewById(R.id.fl_wordList), "elephant");
        assertTrue(SaasRoom.waitFor(() -> wordDialog() != null, 10000));
        assertFalse(wordDialog().getDialog().findViewById(R.id.btn_add_word).isEnabled());
    }

    @Test
    public void coursewareWithoutAPreviewAddressOpensThePreviewWithItsTip() throws Exception {
        CourseDetailModel model = course();
        // With no preview address, the preview screen still opens and must show its tip view.
        model.coursewares.get(0).previewUrl = null;
        View v = introduction(model, null, null);
        tap(v.findViewById(R.id.fl_courseware), "动物课件");
        Intent preview = shadowOf(room).getNextStartedActivity();
        CoursePreviewActivity screen = Robolectric.buildActivity(CoursePreviewActivity.class, preview).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_tips).getVisibility());
    }

    @Test
    public void theArrangedCourseIsNotLoadedWithoutASignedInUser() throws Exception {
        // An empty header carries no Authorization. The arranged-course request is still made, and
        // the panel must show its no-data view.
        View v = introduction(null, "1001", new HashMap<>());
        assertTrue(SaasRoom.waitFor(() -> backend.log.toString().contains("/api/arrange-courses/1001")
                && v.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void theIntroductionsSectionsAreRestoredWhenTheScreenIsRecreated() throws Exception {
        ActivityController<android.support.v4.app.FragmentActivity> screen = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        // Each section fragment is built with the model and tagged. After recreate, the fragment
        // manager rebuilds them by class, and the test only checks that every tag is found again.
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PTeacherInfoFragment(course()), "teacher")
                .add(android.R.id.content, new PCourseIntroductionFragment(course()), "introduction")
                .add(android.R.id.content, new PCoursewareListFramgent(course()), "courseware")
                .add(android.R.id.content, new PGrammarFragment(course()), "grammar")
                .add(android.R.id.content, new PWordFragment(course()), "words")
                .commitNow();
        screen.recreate();
        for (String tag : Arrays.asList("teacher", "introduction", "courseware", "grammar", "words")) {
            assertNotNull(tag, screen.get().getSupportFragmentManager().findFragmentByTag(tag));
        }
    }
}
