/*
 * Runs the whole app under Robolectric as one JUnit test that walks through screens and records
 * them rather than asserting anything. The static backend is started once before the test, stopped
 * after it, and its request log is printed at the end. The test grants permissions and a Wi-Fi
 * network first and builds the first intent. It then repeats a cycle: set up the activity, idle so
 * replies arrive, draw the window and any new dialog to PNG files, and take the next explicit
 * intent the activity started.
 */
package com.dorletro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B -q test -Pstart): Robolectric is the app's host. It starts the backend stand-in,
 * applies the api.base setting, lets Robolectric create LksApplication from the manifest, launches the manifest's
 * launcher activity (or -Dscreen=fully.qualified.Activity, with -Dextra.NAME=value extras; "int:", "long:" and
 * "bool:" prefixes give typed values), follows the activities that each screen starts, and writes a PNG of each
 * screen (and of the dialog it shows) under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Set by the class-level start hook, stopped by the stop hook, and read by the test for its
     * request log.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ApiSetting.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        // the host is on Wi-Fi, and its user has granted the app's permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        Intent intent = firstIntent();
        File dir = new File("target/screens");
        dir.mkdirs();
        // At most this many screens are followed (-Dsteps, default 8), so screens that keep
        // starting one another still end; with -Dsteps=3 only files 1- to 3- are written.
        int steps = Integer.getInteger("steps", 8);
        android.app.Dialog lastDialog = null;
        for (int i = 1; intent != null && i <= steps; i++) {
            // Class.forName needs an explicit component, which is why only intents with one are
            // followed; asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: screen " + i + ": " + type.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // as on a device, the started screen's window has the focus
            controller.windowFocusChanged(true);
            idle();
            Activity activity = controller.get();
            // Files are numbered by step: step 2 showing MainActivity writes 2-MainActivity.png.
            shoot(activity.getWindow().getDecorView(), new File(dir, i + "-" + type.getSimpleName() + ".png"));
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may still be the previous screen's, so it is drawn only when it
            // differs from the last one seen and is still showing.
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                shoot(dialog.getWindow().getDecorView(), new File(dir, i + "-" + type.getSimpleName() + "-dialog.png"));
            }
            lastDialog = dialog;
            // getNextStartedActivity removes the intent from the queue. Intents without a
            // component, such as implicit ones, are skipped until an explicit one or null turns
            // up, and only that first explicit intent is followed.
            intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println("start: backend served " + backend.log);
    }

    private static Intent firstIntent() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen");
        Intent intent;
        if (screen != null && !screen.isEmpty()) {
            intent = new Intent().setClassName(app, screen);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        // Each property extra.NAME becomes an extra. -Dextra.count=int:3 gives the int 3, because
        // substring(4) cuts the four-character prefix; the long: and bool: prefixes are five
        // characters. A plain value such as -Dextra.page=booking stays a string, and a malformed
        // number throws NumberFormatException.
        for (Map.Entry<Object, Object> p : System.getProperties().entrySet()) {
            String key = p.getKey().toString();
            if (!key.startsWith("extra.")) continue;
            String name = key.substring("extra.".length());
            String v = p.getValue().toString();
            if (v.startsWith("int:")) intent.putExtra(name, Integer.parseInt(v.substring(4)));
            else if (v.startsWith("long:")) intent.putExtra(name, Long.parseLong(v.substring(5)));
            else if (v.startsWith("bool:")) intent.putExtra(name, Boolean.parseBoolean(v.substring(5)));
            else intent.putExtra(name, v);
        }
        return intent;
    }

    /** Lets the screen's requests reach the stand-in and their replies come back to the main thread. */
    static void idle() throws InterruptedException {
        // Each of the 20 rounds sleeps 100 ms of real time so background threads can answer, then
        // runs 200 ms of main-looper time, including delayed tasks due by then. In all this is
        // about 2 s of wall time and 4 s of looper time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    private static void shoot(View root, File file) throws Exception {
        // A view that has not been laid out is 0 wide or high, which Bitmap.createBitmap rejects,
        // so each side is at least 1 pixel.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: wrote " + file);
    }
}
