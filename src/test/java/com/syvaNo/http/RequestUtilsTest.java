/*
 * Robolectric tests of RequestUtils.doPost against a local backend that is started once for the
 * class. Each test posts and then polls with await, which idles the main looper so that callbacks
 * posted there run. Result records each success body, each error code and the thread that called
 * back. The backend's issued-code store and request log show whether a request arrived and under
 * which host. The tag given as the last argument lets cancelTag drop a call that is still pending.
 */
package com.syvaNo.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dorletro.ApiSetting;
import com.dorletro.constant.Api;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

    /**
     * Shared by every test, so its log and store build up across tests; assertions check for
     * containment or compare sizes rather than exact contents.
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

    /** Collects what reaches the callback, and on which thread. */
    static class Result implements IRequestCallback {
        final List<String> successes = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();
        /**
         * Thread of the last callback, written by the caller of the callback and read by the test
         * after await.
         */
        Thread thread;

        @Override
        public void onSuccess(String result) {
            thread = Thread.currentThread();
            successes.add(result);
        }

        @Override
        public void onError(int code) {
            thread = Thread.currentThread();
            errors.add(code);
        }

        /**
         * True after the first callback of either kind.
         */
        boolean done() {
            return !successes.isEmpty() || !errors.isEmpty();
        }
    }

    /**
     * Sleeps 20 ms, then idles the main looper, until a callback arrives or millis pass; a timeout
     * returns silently and leaves the assertions to fail.
     */
    static void await(Result result, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!result.done() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsJsonToTheBackendAndAnswersOnTheMainThread() throws Exception {
        Result result = new Result();
        RequestUtils.doPost(result, Api.send_SingIn_code, "{\"Account\":\"13800138000\",\"Prefix\":\"86\"}", this);
        await(result, 5000);
        assertEquals(1, result.successes.size());
        // The answer must come through the main looper, not on the thread that did the request.
        assertSame(Looper.getMainLooper().getThread(), result.thread);
        assertTrue(new JSONObject(result.successes.get(0)).getBoolean("Rstatus"));
        // Issued codes are keyed by prefix, a space, then the account.
        assertTrue(backend.store.issuedCodes.containsKey("86 13800138000"));
        assertTrue(backend.log.contains("passportApi /api/Passport/SignIn/SendSignInCode"));
    }

    @Test
    public void postsAMapAsAForm() throws Exception {
        Result result = new Result();
        Map<String, Object> params = new HashMap<>();
        params.put("Account", "13900139000");
        params.put("Prefix", "852");
        // Same request sent as a Map; the backend must still read both fields, giving the key "852
        // 13900139000".
        RequestUtils.doPost(result, Api.send_SingIn_code, params, this);
        await(result, 5000);
        assertEquals(1, result.successes.size());
        assertTrue(backend.store.issuedCodes.containsKey("852 13900139000"));
    }

    @Test
    public void aFixedAddressThatTheCodeNamesReachesTheStandIn() throws Exception {
        Result result = new Result();
        RequestUtils.doPost(result, "http://203.0.113.10:10001/api/Passport/SignIn/SendSignInCode", "{\"Account\":\"13700137000\",\"Prefix\":\"86\"}", this);
        await(result, 5000);
        assertEquals(1, result.successes.size());
        // The backend logs requests by host, so this entry shows that the literal address was
        // routed to the local backend.
        assertTrue(backend.log.contains("203.0.113.10 /api/Passport/SignIn/SendSignInCode"));
    }

    @Test
    public void cancelTagDropsThePendingRequest() throws Exception {
        Result result = new Result();
        Object tag = new Object();
        RequestUtils.doPost(result, Api.send_SingIn_code, "{\"Account\":\"1\",\"Prefix\":\"86\"}", tag);
        // Cancelled right after posting, before the looper runs; 1.5 s with both lists empty means
        // that neither a success nor an error was delivered.
        RequestUtils.cancelTag(tag);
        await(result, 1500);
        assertTrue(result.successes.isEmpty());
        assertTrue(result.errors.isEmpty());
    }

    @Test
    public void aServerErrorIsReportedAsAnException() throws Exception {
        Result result = new Result();
        // An unknown path under the api.base root gives a server error, which doPost reports as
        // ERROR_EXCEPTION rather than an HTTP status.
        RequestUtils.doPost(result, System.getProperty("api.base") + "/passportApi/no/such/endpoint", "{}", this);
        await(result, 5000);
        assertEquals(RequestUtils.ERROR_EXCEPTION, (int) result.errors.get(0));
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request must fail with ERROR_NO_NETWORK; an unchanged log
        // size shows that nothing reached the backend.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = backend.log.size();
        Result result = new Result();
        RequestUtils.doPost(result, Api.send_SingIn_code, "{}", this);
        await(result, 2000);
        assertEquals(RequestUtils.ERROR_NO_NETWORK, (int) result.errors.get(0));
        assertEquals(before, backend.log.size());
    }
}
