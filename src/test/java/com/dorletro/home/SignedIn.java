/*
 * Signs a seed user in by writing the same preferences a real sign-in leaves behind, and lets
 * tests wait for asynchronous replies by stepping Robolectric's paused main looper. Call as before
 * building screens that read the signed-in user. waitFor and poll are what WithBackend's helpers
 * build on, and both move the looper's clock in 50 ms steps.
 */
package com.dorletro.home;

import android.os.Looper;

import com.dorletro.constant.UserInstance;
import com.google.gson.JsonObject;
import com.syvaNo.util.SPUtils;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** For the tests: a user signed in the way LoginPresenter saves one (with a token the stand-in issued), and waiting for replies. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Signs in the seed user with this Id and returns the token. */
    public static String as(BackendServer backend, String id) {
        // The Id must match a user row, because every field read below assumes one was found.
        JsonObject u = backend.store.find("users", "Id", id);
        String token = backend.store.issueToken(u);
        SPUtils sp = SPUtils.getInstance("user");
        // The issued token goes under UserId, not the user's Id; AccountTest looks it up in
        // backend.store.tokens to find the user.
        sp.put("UserId", token);
        sp.put("DeputyToken", "");
        sp.put("DeputyId", -1);
        sp.put("Language", 101);
        sp.put("TimeZone", u.get("TimeZone").getAsString());
        sp.put("TimeZoneValue", 8f);
        sp.put("PlineType", u.get("PlineType").getAsInt());
        sp.put("UserType", u.get("UserType").getAsInt());
        sp.put("StudentStageType", u.get("StudentStageType").getAsInt());
        sp.put("UserTypeName", u.get("UserTypeName").getAsString());
        sp.put("CName", u.get("CName").getAsString());
        sp.put("EName", u.get("EName").getAsString());
        sp.put("Mobile", u.get("Mobile").getAsString());
        sp.put("IsStudent", true);
        sp.put("isLogin", true);
        SPUtils.getInstance("setting").put("agree_agreement", true);
        SPUtils.getInstance("setting").put("last_operating_time", System.currentTimeMillis());
        // Runs only after every value is written; WithBackend.freshState releases it again before
        // each test.
        UserInstance.init();
        return token;
    }

    /** Runs the main looper until the condition holds (at most 10 s), letting replies of the stand-in come back. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit.
        if (!poll(condition, 200)) throw new AssertionError("timed out waiting");
    }

    /** Runs the main looper for at most that many rounds of 50 ms until the condition holds; says whether it does. */
    public static boolean poll(BooleanSupplier condition, int rounds) throws InterruptedException {
        // The condition is checked once before any step, so a condition that already holds returns
        // at once, and zero rounds just reports the current state.
        boolean holds = condition.getAsBoolean();
        for (int i = 0; i < rounds && !holds; i++) {
            // The real sleep gives work on other threads time to finish. idleFor then moves the
            // main looper's clock 50 ms and runs whatever has come due, such as posted replies and
            // delayed tasks.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            holds = condition.getAsBoolean();
        }
        return holds;
    }
}
