/*
 * Serves as the base of the booking tests, holding one backend per test class and static helpers
 * that drive screens as a user would. bookingTab and detail sign in user 1 and open the first
 * screen. open and controller set up each activity from the intent the previous one started, and
 * next or started take that intent. Lookups wait with waitFor or idle because replies arrive on
 * other threads. course, bookedRow and booked read and change the backend store shared by every
 * test in the class.
 */
package com.dorletro.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletro.ApiSetting;
import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean.DataBean.ClassTypeInfoListBean;
import com.dorletro.home.SignedIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the booking tests: the backend stand-in, and following the booking screens the way the app opens them. */
public abstract class Flow {

    /**
     * The server is started for each test class and stopped after it, so store changes made by one
     * test are still present for the later tests of the same class.
     */
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ApiSetting.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Replies still under way are taken in by this test, not by the next test's start. */
    @After
    public void settle() throws InterruptedException {
        idle();
    }

    /** Lets the stand-in's replies come back until the condition holds (at most 15 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A timed-out poll becomes an AssertionError, so a test fails there rather than continuing
        // with missing views.
        if (!SignedIn.poll(condition, 300)) throw new AssertionError("timed out waiting");
    }

    /** Lets the stand-in's replies come back for a second. */
    static void idle() throws InterruptedException {
        // Always waits a full second of wall time; the condition only checks the clock.
        long until = System.currentTimeMillis() + 1000;
        SignedIn.waitFor(() -> System.currentTimeMillis() > until);
    }

    /** The booking tab of MainActivity for the seed user "1", its class types loaded. */
    static MainActivity bookingTab() throws Exception {
        SignedIn.as(backend, "1");
        // The page extra opens MainActivity on the booking tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", "booking")).setup().get();
        rows(main, R.id.myCourseRV);
        return main;
    }

    /** Taps the class type (package) on the booking tab; the screen it starts, or null. */
    static Intent tapClassType(MainActivity main, long classType, int packageId) throws Exception {
        RecyclerView types = main.findViewById(R.id.myCourseRV);
        // A row must match both class type and package id: (1, 0) is the shared course row and (1,
        // 1) the package row of the same type.
        tap(types, position(types, o -> ((ClassTypeInfoListBean) o).getClassType() == classType
                && ((ClassTypeInfoListBean) o).getPackageId() == packageId));
        // peekNextStartedActivity does not consume the intent, so the wait can succeed on either a
        // started screen or a shown dialog.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || dialogText(R.id.contentTv) != null);
        // Returns null when the tap only showed a dialog.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The detail of a course, opened as the lists open it, loaded. */
    static CourseDetailActivity detail(String arrangeCourseId, boolean fromPublicList) throws Exception {
        SignedIn.as(backend, "1");
        CourseDetailActivity d = open(new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("ArrangeCourseId", arrangeCourseId).putExtra("isFromPublicList", fromPublicList));
        // A filled course name shows the detail reply has landed; the idle then lets the other
        // replies arrive.
        waitFor(() -> !text(d, R.id.courseNameTv).isEmpty());
        idle();
        return d;
    }

    static <T extends Activity> T open(Intent intent) throws Exception {
        // The explicit type argument lets the caller's variable type choose T; a wrong type fails
        // with ClassCastException at the caller's assignment.
        return Flow.<T>controller(intent).get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> controller(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** The next screen the activity starts (waiting up to 15 s), or null. */
    static Intent next(Activity a) throws InterruptedException {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Peek first so waiting does not consume, then take the intent off the queue so the next
        // call sees only later starts.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The screen the activity has started by now, or null. */
    static Intent started(Activity a) throws InterruptedException {
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static RecyclerView rows(Activity a, int id) throws InterruptedException {
        RecyclerView rv = a.findViewById(id);
        // Waits until an adapter is set and holds at least one item.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    static int position(RecyclerView rv, Predicate<Object> p) {
        // Scans adapter items rather than views, so rows that are off screen are found too; throws
        // when nothing matches.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) if (p.test(item(rv, i))) return i;
        throw new AssertionError("no such row");
    }

    static Object item(RecyclerView rv, int position) {
        // Works only for lists whose adapter is a CommonAdapter.
        return ((CommonAdapter<?>) rv.getAdapter()).getItem(position);
    }

    static void tap(RecyclerView rv, int position) throws InterruptedException {
        // A view holder exists only for a laid-out row, so callers scroll rows that may be off
        // screen into view first.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The first view under root whose tag matches. */
    static View tagged(View root, Predicate<Object> p) {
        // Searches depth first, checking a view before its children; views without a tag are
        // skipped.
        if (root.getTag() != null && p.test(root.getTag())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = tagged(((ViewGroup) root).getChildAt(i), p);
            if (v != null) return v;
        }
        return null;
    }

    static View popup() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The view of the latest dialog while it shows, else null. */
    static View inDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog yields null, so a stale dialog from an earlier step is not matched.
        return d == null || !d.isShowing() ? null : d.findViewById(id);
    }

    static void tapInDialog(int id) throws InterruptedException {
        waitFor(() -> inDialog(id) != null);
        inDialog(id).performClick();
        idle();
    }

    /** A text of the latest dialog while it shows, else null. */
    static String dialogText(int id) {
        View v = inDialog(id);
        // The view must be a TextView.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject course(Object arrangeCourseId) {
        // The id is compared as a string, so the int 1001 and the string "1001" find the same row.
        return backend.store.find("courses", "arrangeCourseId", String.valueOf(arrangeCourseId));
    }

    /** Adds a course row that user "1" has booked. */
    static void bookedRow(int id, int classType, int courseId, String beginTime) {
        JsonObject c = new JsonObject();
        c.addProperty("arrangeCourseId", id);
        c.addProperty("classType", classType);
        c.addProperty("courseId", courseId);
        c.addProperty("beginTime", beginTime);
        c.addProperty("BookedBy", "1");
        // The row is appended to the courses table that the backend serves.
        backend.store.table("courses").add(c);
    }

    /** The row that user "1" has booked at that time. */
    static JsonObject booked(String beginTime) {
        for (JsonElement e : backend.store.table("courses")) {
            JsonObject c = e.getAsJsonObject();
            // Rows without BookedBy are skipped. beginTime must match exactly, in the form
            // produced by begin().
            if (c.has("BookedBy") && "1".equals(c.get("BookedBy").getAsString()) && beginTime.equals(c.get("beginTime").getAsString())) return c;
        }
        throw new AssertionError("nothing booked at " + beginTime);
    }

    static String begin(Object classTimeBean) {
        com.dorletro.bean.ClassTimeBean t = (com.dorletro.bean.ClassTimeBean) classTimeBean;
        // The hour is zero-padded: getTime() 9 gives the bean's date followed by 09:00:00.
        return String.format("%s %02d:00:00", t.getDate(), t.getTime());
    }

    /** WeChat on the device, for the shares (FileProvider's roots, kept statically, are those of this test's folders). */
    static void installWeChat() throws Exception {
        // The cache is cleared by reflection so the next FileProvider lookup rebuilds its roots
        // for this test.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        // Registering a package with only its name is enough for a share aimed at that package to
        // be started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }
}
