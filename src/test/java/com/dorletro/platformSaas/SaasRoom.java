/*
 * Test helper that enters the classroom through PlatformLive under Robolectric and waits by idling
 * the main looper. device() grants camera, microphone and storage permissions and reports an
 * active Wi-Fi network. enterCode() calls PlatformLive from a bare FragmentActivity host and
 * returns the intent it starts, and open() launches that activity and waits for the room SDK to
 * report a successful init. The static host and controller fields carry state between these calls,
 * so close() must run between tests to leave the room, destroy the activity and release
 * CallbackManager. The find and device helpers then read the resulting views and the backend's
 * stored device row.
 */
package com.dorletro.platformSaas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletro.common.PlatformLive;
import com.dorletro.platformSaas.activity.base.PlatformBaseActivity;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Enters the SaaS classroom the way the app does (PlatformLive, platform type 108) and waits on the main looper. */
final class SaasRoom {

    /**
     * Caller handed to PlatformLive; its shadow queues the activity it starts, so the classroom is
     * not launched on its own.
     */
    static FragmentActivity host;
    /**
     * Controller of the classroom opened last; close() drives its remaining lifecycle and resets
     * it to null.
     */
    static ActivityController<? extends Activity> controller;

    private SaasRoom() {
    }

    /** On Wi-Fi, with camera and microphone granted, as a pupil's device usually is. */
    static void device() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** PlatformLive's entry with an enter code; the intent of the classroom it starts, or null. */
    static Intent enterCode(String code) throws Exception {
        // setup() takes the host through create, start and resume, so PlatformLive sees a live
        // activity.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlatformLive.platformLiveTest(host, "", code, 108);
        // peek rather than get, so polling does not consume the intent; after 10 s with nothing
        // started the next line returns null.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null, 10000);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Opens the classroom that the intent names and joins its room (the join starts when the window gets focus). */
    @SuppressWarnings("unchecked")
    static <T extends PlatformBaseActivity> T open(Intent intent) throws Exception {
        // The intent's component names the classroom class; asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
        // Robolectric never gives focus by itself, and the join waits for it, so it is sent
        // explicitly.
        controller.windowFocusChanged(true);
        // Waits up to 5 s for a room manager whose init succeeded; waitFor's result is ignored, so
        // a failed init still returns the activity.
        waitFor(() -> CallbackManager.getInstance().roomSDKManage != null
                && CallbackManager.getInstance().roomSDKManage.getSDKInitResult(), 5000);
        return (T) controller.get();
    }

    /**
     * A null intent from enterCode makes open throw NullPointerException at getComponent.
     */
    static <T extends PlatformBaseActivity> T enter(String code) throws Exception {
        return open(enterCode(code));
    }

    /** Leaves whatever is left open, so that the next test starts a fresh room. */
    static void close() throws Exception {
        // Leaves only if a room manager is still registered, then gives the activity up to 3 s to
        // finish itself in reply.
        if (CallbackManager.getInstance().roomSDKManage != null) {
            CallbackManager.getInstance().roomSDKManage.onLeaveRoom();
            waitFor(() -> controller == null || controller.get().isFinishing(), 3000);
        }
        // Skipped when the activity is already destroyed, so destroy is never driven twice.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        controller = null;
        // Released before idling, so work that is still posted runs against a cleared manager.
        CallbackManager.getInstance().release();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper, then checks, every 50 ms, so work posted from background threads runs
     * between checks. With 3000 ms that is about 60 tries, then one last idle and check whose
     * value is returned.
     */
    static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        idle();
        return condition.call();
    }

    /** The first view under root that is of the type, or whose text contains the text (type TextView). */
    static View find(View root, Class<?> type, String text) {
        // With text null any view of the type matches; with text set the view is cast to TextView,
        // so a type that is not a TextView throws ClassCastException.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().contains(text))) return root;
        // Depth-first with children in order, so the first match in pre-order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View f = find(((ViewGroup) root).getChildAt(i), type, text);
            if (f != null) return f;
        }
        return null;
    }

    static View withText(View root, String text) {
        return find(root, TextView.class, text);
    }

    static boolean shows(View root, String text) {
        View v = withText(root, text);
        // isShown also needs every ancestor visible and the view attached to a window.
        return v != null && v.isShown();
    }

    /** The user's device row of the room in the stand-in's store: what the client last reported. */
    static JsonObject deviceRow(BackendServer backend, String code, String userId) {
        // Returns null only when the room's devices array has no entry with that userId.
        for (JsonElement e : backend.store.find("saasRooms", "code", code).getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** One entry of the reported devices: 0 camera, 1 microphone, 5 pen, 6 device type. */
    static int device(BackendServer backend, String code, String userId, int index) {
        // The stored string such as "[1,0,3]" loses its brackets and is split on commas, so index
        // 2 gives 3. An entry with a space throws NumberFormatException, and a missing row throws
        // NullPointerException.
        return Integer.parseInt(deviceRow(backend, code, userId).get("userDevices").getAsString().replaceAll("[\\[\\]]", "").split(",")[index]);
    }
}
