/*
 * Shared harness for the classroom tests. phone runs before each test: it starts the backend,
 * reports a connected Wi-Fi network, grants camera, audio and storage permissions and creates a
 * plain host activity. enter asks TeachingPlatformManager for a room with a callback that records
 * failures, waits for a failure or a started Intent, and builds ClassroomActivity from that
 * Intent. leaveRoom runs after each test to leave the room, destroy the screen and stop the
 * backend. idle and waitFor are the only ways time passes, and both advance the main looper while
 * sleeping so background answers arrive.
 */
package com.dorletro.platform;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletro.ApiSetting;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.callback.IEnterClassroomResultCallback;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.TeachingPlatformManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the classroom tests share: the backend stand-in, a phone on Wi-Fi with camera and microphone allowed,
 * and entering a room the way common.PlatformLive does (TeachingPlatformManager.enterClassroom from a plain
 * activity), then opening the classroom screen it starts.
 */
public abstract class ClassroomTestSupport {

    /**
     * Passed as the course argument of enterClassroom; the introduction texts checked in the tests
     * come from its TeacherEName, TeacherIntroduction and CourseIntroduction fields.
     */
    static final String COURSE = "{\"ArrangeCourseId\":1001,\"CourseCName\":\"身边的动物\",\"CourseEName\":\"Animals Around Us\","
            + "\"CourseGrammar\":[\"I can see a cat.\"],\"CourseIntroduction\":\"认识常见动物\",\"CourseLabels\":[\"动物\"],"
            + "\"TeacherAverageScore\":4.8,\"TeacherCName\":\"艾玛\",\"TeacherEName\":\"Emma\",\"TeacherId\":101,"
            + "\"TeacherIntroduction\":\"Hi, I am Emma.\",\"TeacherLabels\":[\"有耐心\"],\"TeacherPhoto\":\"\",\"TeacherSexType\":102,\"Words\":[\"cat\"]}";

    /**
     * Static so that static helpers such as deviceOf can reach it; phone replaces it before every
     * test.
     */
    static BackendServer backend;
    /**
     * Plain activity that calls enterClassroom; the classroom Intent it starts is read from its
     * shadow.
     */
    Activity host;
    ActivityController<ClassroomActivity> controller;
    ClassroomActivity classroom;
    /**
     * Set only by the failure callback and reset by ask, so a non-null failedMessage means the
     * latest request failed.
     */
    int failedCode;
    String failedMessage;

    @Before
    public void phone() throws Exception {
        backend = ApiSetting.startBackend(); // a fresh store for each test
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Connected Wi-Fi, so the app's network checks pass.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void leaveRoom() throws Exception {
        // onLeaveRoom runs only while the screen is still open and the callback exists, so tests
        // that already left skip it.
        if (classroom != null && !classroom.isFinishing() && CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
            idle(300);
        }
        // The lifecycle is taken down after leaving, and the backend is stopped last.
        if (controller != null) controller.pause().stop().destroy();
        backend.stop();
    }

    /** Asks for the room like PlatformLive; the classroom screen that it starts is opened and joins. */
    ClassroomActivity enter(String code) throws Exception {
        ask(code);
        Intent[] started = new Intent[1];
        // Ends on whichever comes first, the failure callback or a started Intent; the one-slot
        // array keeps the Intent taken from the shadow's queue.
        waitFor(() -> failedMessage != null || (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        if (started[0] == null) return null;
        controller = Robolectric.buildActivity(ClassroomActivity.class, started[0]).setup();
        // windowFocusChanged(true) gives the screen window focus after setup, as a device would.
        controller.windowFocusChanged(true);
        classroom = controller.get();
        // A visible tabLayout marks the screen as joined; the extra idle lets the remaining
        // startup work run.
        waitFor(() -> classroom.findViewById(R.id.tabLayout).getVisibility() == View.VISIBLE);
        idle(500);
        return classroom;
    }

    /** What PlatformLive does for a room code: TeachingPlatformManager.enterClassroom with a result callback. */
    void ask(String code) {
        // Cleared so that a failure from an earlier call cannot end the next wait at once.
        failedCode = 0;
        failedMessage = null;
        // The success and loading callbacks do nothing; success is detected through the started
        // Intent instead.
        TeachingPlatformManager.getInstance().setApiType(0).setEnterClassroomResultCallback(new IEnterClassroomResultCallback() {
            @Override
            public void onEnterClassroomFailed(int code, String msg) {
                failedCode = code;
                failedMessage = msg;
            }

            @Override
            public void onEnterClassroomSuccess(int type) {
            }

            @Override
            public void onShowLoad() {
            }

            @Override
            public void onDismissLoad() {
            }
        }).enterClassroom(host, code, COURSE);
    }

    /** Turns the phone: the screen handles the change itself (configChanges), as on a device. */
    void turn(String orientation) throws Exception {
        Configuration before = new Configuration(classroom.getResources().getConfiguration());
        // "+land" or "+port" adds the orientation to the current qualifiers. The locale and layout
        // direction are copied from before the turn, so orientation is the only change in what
        // configurationChange delivers.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        Configuration after = new Configuration(classroom.getResources().getConfiguration());
        after.setLocales(before.getLocales());
        after.setLayoutDirection(before.getLocales().get(0));
        controller.configurationChange(after);
        idle(500);
    }

    /** A tap at the middle of a view, through the screen's own touch handling. */
    void tap(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Example: a view at (100, 200) sized 80 by 40 is tapped at (140, 220). DOWN at time 0 and
        // UP at 10 ms pass through the activity, so its touch handling runs as it would for a
        // finger.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        classroom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        classroom.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
    }

    <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : classroom.getSupportFragmentManager().getFragments()) {
            // Only fragments of the classroom's support fragment manager are checked; the first of
            // the type is returned, or null.
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Lays a list out so that its rows exist. */
    static void layout(View list) {
        // The width is exactly 720 px, the 360 dp of the qualifiers at xhdpi's density of 2; the
        // height is at most 1200 px, and the list is then laid out at its measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
    }

    /** All the text a view shows. */
    static String text(View view) {
        // Each TextView adds its text and a space so joined texts stay apart; other leaves add
        // nothing, and groups join their children in order.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static void idle(long ms) throws InterruptedException {
        // Each round sleeps 10 ms of real time and advances the looper clock by 50 ms; idle(300)
        // is six rounds, and a value that is not a multiple of 50 is rounded up.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Lets requests reach the stand-in and their answers come back, until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so one that already holds returns without running the
        // looper.
        boolean holds = condition.getAsBoolean();
        // At most 200 rounds of a 50 ms sleep, about 10 s, each advancing the looper by 20 ms; the
        // real sleep lets other threads answer requests.
        for (int i = 0; i < 200 && !holds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            holds = condition.getAsBoolean();
        }
        // Throws AssertionError rather than returning, so a wait that never ends fails the test.
        if (!holds) throw new AssertionError("timed out waiting");
    }
}
