/*
 * Covers booking a public class, which requires a public-class VIP recorded on the user row of the
 * fake backend. The first test takes the free VIP from its dialog and waits for the backend to
 * record it. It then closes the dialog and books, landing on the success page, whose invite button
 * opens a share popup. The second test opens the success page directly from a status bean with a
 * percent-escaped share URL. The third seeds a received VIP that has already ended and expects the
 * dialog offering the formal VIP.
 */
package com.dorletro.booking;

import android.app.Dialog;
import android.content.Intent;

import com.dorletro.R;
import com.dorletro.bean.BookPublicStatusBean;
import com.dorletro.home.SignedIn;
import com.google.gson.JsonObject;
import com.syvaNo.json.GsonInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** A public class needs the public-class VIP: the free one received, the class booked, the success page. */
@RunWith(RobolectricTestRunner.class)
public class PublicVipTest extends Flow {

    @Test
    public void receiveTheFreeVipThenBookAPublicClass() throws Exception {
        CourseDetailActivity d = detail("2001", true);
        d.findViewById(R.id.bookBtn).performClick();
        // The user has no VIP yet, so the first book tap must bring up the free-VIP dialog with
        // btn_get rather than the confirm dialog.
        waitFor(() -> inDialog(R.id.btn_get) != null);
        Dialog freeVip = ShadowDialog.getLatestDialog();
        freeVip.findViewById(R.id.btn_get).performClick();
        JsonObject user = backend.store.find("users", "Id", "1");
        // user is the backend's own row object, so the property appears on it once the request is
        // served.
        waitFor(() -> user.has("PublicVipReceived"));
        assertTrue(user.get("PublicVipReceived").getAsBoolean());
        // The dialog is closed before the second book tap, which, now that the VIP is held, leads
        // to the confirm dialog.
        freeVip.findViewById(R.id.iv_close).performClick();
        d.findViewById(R.id.bookBtn).performClick();
        tapInDialog(R.id.enterBtn);
        Intent done = next(d);
        assertEquals(PublicBookSuccessActivity.class.getName(), done.getComponent().getClassName());
        PublicBookSuccessActivity success = open(done);
        assertEquals("Talking About Animals", text(success, R.id.tv_class_title));
        assertEquals("1", course(2001).get("BookedBy").getAsString());
        // the page invites friends to public classes
        success.findViewById(R.id.btn_invitation).performClick();
        assertTrue(popup().isShown());
    }

    @Test
    public void aShareLinkWithPercentEscapesCanBeShared() throws Exception {
        SignedIn.as(backend, "1");
        // The bean is parsed with the app's Gson, as a server reply would be. The share URL
        // carries a %20 escape, which the share popup must handle.
        BookPublicStatusBean.DataBean status = GsonInstance.getGson().fromJson(
                "{\"bookStatus\": 101, \"bookShareUrl\": \"https://share.example/publicShare?from=Tom%20Lee\"}", BookPublicStatusBean.DataBean.class);
        PublicBookSuccessActivity success = open(new Intent(RuntimeEnvironment.getApplication(), PublicBookSuccessActivity.class)
                .putExtra("statusbean", status));
        success.findViewById(R.id.btn_invitation).performClick();
        assertTrue(popup().isShown());
    }

    @Test
    public void anExpiredVipIsOfferedTheFormalOne() throws Exception {
        JsonObject user = backend.store.find("users", "Id", "1");
        user.addProperty("PublicVipReceived", true);
        user.addProperty("PublicVipUntil", "2024-01-01 00:00:00");
        CourseDetailActivity d = detail("2002", true);
        d.findViewById(R.id.bookBtn).performClick();
        waitFor(() -> inDialog(R.id.btn_open) != null);
        // The seeded VIP fields are removed once the dialog has appeared, putting the user row
        // back as it was.
        user.remove("PublicVipReceived");
        user.remove("PublicVipUntil");
        assertTrue(inDialog(R.id.btn_open).isShown());
    }
}
