/*
 * Robolectric tests drive PersonalInfoActivity against the backend that WithBackend runs. Each
 * test signs a user in and opens the screen. It then feeds input through typed fields, clicks,
 * popup windows and hand-delivered activity results. Toasts or rows in backend.store are read only
 * after waitFor, because the screen's requests finish asynchronously. The mobile test chains three
 * activities: each started intent builds the next one, and the results are handed back in reverse
 * order.
 */
package com.dorletro.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.home.BindMobileActivity;
import com.dorletro.home.PreChangeMobileActivity;
import com.dorletro.home.WithBackend;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The personal info screen shows the user, saves an edited English name, uploads a picked avatar and changes the mobile once the old one is verified. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends WithBackend {

    /**
     * Builds the activity through create, start and resume, then waits until the mobile field
     * starts with "+86". That prefix only appears once the user's profile has loaded, so fields
     * read earlier could still be empty.
     */
    private static PersonalInfoActivity open() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitFor(() -> text(info, R.id.mobileTv).startsWith("+86"));
        return info;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anEditedEnglishNameIsSaved() throws Exception {
        signIn("1");
        PersonalInfoActivity info = open();
        // Joins the three views with single spaces, so one assertion covers the Chinese name, the
        // English name field and the sex.
        assertEquals("**明 Tom 男", text(info, R.id.CNameTv) + " " + text(info, R.id.englishEt) + " " + text(info, R.id.sexTv));
        type(info, R.id.englishEt, "Tommy");
        click(info, R.id.entranceTv);
        // The save is asynchronous, so the test waits for its toast before reading the store;
        // reading sooner could still find the old EName.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tommy", backend.store.find("users", "Id", "1").get("EName").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: the picture is decoded from its file
    public void aPickedAvatarIsCompressedAndUploaded() throws Exception {
        signIn("1");
        PersonalInfoActivity info = open();
        click(info, R.id.headLayout);
        // Clicking the avatar row opens a popup window. Its album entry is clicked through the
        // popup's content view, which starts the picker that next() then takes.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photoAlbumTv).performClick();
        Intent picker = next(info);
        // Writes a real 40x30 PNG into the cache directory so the activity has a file it can
        // decode, which needs the native graphics mode on this test.
        File picture = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(picture.getPath()));
        // Delivers the picker's result by hand, with RESULT_CODE_ITEMS and the picked list, which
        // is the only way the activity learns of the picture.
        shadowOf(info).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        JsonObject user = backend.store.find("users", "Id", "1");
        // Photo ends in ".jpg" only after the upload has gone through, so waiting for that suffix
        // keeps an earlier value from being read.
        waitFor(() -> user.get("Photo").getAsString().endsWith(".jpg"));
        String photo = user.get("Photo").getAsString();
        // The upload row is keyed by the photo name minus its four-character suffix; for example
        // "abc.jpg" gives "abc".
        JsonObject upload = backend.store.find("uploadData", "fileName", photo.substring(0, photo.length() - 4));
        byte[] jpeg = Base64.getDecoder().decode(upload.get("data").getAsString());
        // A JPEG always begins with the bytes FF D8. Formatter prints a negative byte unsigned, so
        // 0xFF gives "ff". A match shows the PNG was re-encoded rather than sent as it was.
        assertEquals("ffd8", String.format("%02x%02x", jpeg[0], jpeg[1]));
    }

    @Test
    public void theMobileChangesOnlyAfterTheOldOneIsVerified() throws Exception {
        signIn("3");
        PersonalInfoActivity info = open();
        click(info, R.id.mobileLayout);
        Intent pre = next(info);
        PreChangeMobileActivity verify = Robolectric.buildActivity(PreChangeMobileActivity.class, pre).setup().get();
        String code = sendCode(verify, R.id.getCodeTv, "86 13700137000");
        // Picks a code that can't match the one sent: "111111" when the real code is "000000",
        // otherwise "000000". The first attempt is therefore always wrong.
        type(verify, R.id.passwordEt, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.completeBtn);
        confirm();
        waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.passwordEt, code);
        click(verify, R.id.completeBtn);
        confirm();

        // Only the correct code makes the verify screen start the bind screen; this intent is what
        // builds it.
        Intent replace = next(verify);
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, replace).setup().get();
        type(bind, R.id.numberEt, "13500135000");
        type(bind, R.id.passwordEt, sendCode(bind, R.id.getCodeTv, "86 13500135000"));
        click(bind, R.id.completeBtn);
        waitFor(bind::isFinishing);
        assertEquals("13500135000", backend.store.find("users", "Id", "3").get("Mobile").getAsString());
        // Results travel back in reverse order, bind to verify and then verify to info. Info then
        // shows the new number masked, so "13500135000" becomes "135****5000".
        shadowOf(verify).receiveResult(replace, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        shadowOf(info).receiveResult(pre, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertEquals("+86 - 135****5000", text(info, R.id.mobileTv));
    }
}
