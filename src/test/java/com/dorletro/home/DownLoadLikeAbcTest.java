/*
 * Checks where DownLoadLikeAbcActivity sends a signed-in Tom after the not-download link is
 * clicked, depending on the orders table. Both tests share skipDownload. The second test adds a
 * paid order before the flow and removes it afterwards, so that tests run later in the JVM see the
 * table as it was.
 */
package com.dorletro.home;

import android.content.Intent;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.pay.WebViewPayUtilActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app-download page: not downloading leads to the new-student offer when it can be bought, else home. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadLikeAbcTest extends HomeSession {

    /**
     * Signs in, opens the page, clicks the link and waits until the activity finishes. It returns
     * the Intent the activity started on the way out, or null if it started none.
     */
    private Intent skipDownload() throws Exception {
        signIn(TOM);
        DownLoadLikeAbcActivity activity = Robolectric.buildActivity(DownLoadLikeAbcActivity.class).setup().get();
        activity.findViewById(R.id.tv_not_download).performClick();
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void skippingTheDownloadOpensTheOfferToBuy() throws Exception {
        Intent intent = skipDownload();
        assertEquals(WebViewPayUtilActivity.class.getName(), intent.getComponent().getClassName());
        // The pay screen receives the offer's page as its url extra, with plineType=2 in the
        // query.
        assertTrue(intent.getStringExtra("url").endsWith("/marketApi/app/juniorAbility?plineType=2"));
    }

    @Test
    public void anOfferAlreadyBoughtLeadsHome() throws Exception {
        JsonObject paid = new JsonObject();
        paid.addProperty("UserId", "1");
        paid.addProperty("Kind", "newForce");
        paid.addProperty("PlineType", 2);
        paid.addProperty("Paid", true);
        backend.store.table("orders").add(paid);
        Intent intent = skipDownload();
        // Removed right after the flow and before the asserts, so that the row is not left for
        // later tests.
        backend.store.table("orders").remove(paid);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }
}
