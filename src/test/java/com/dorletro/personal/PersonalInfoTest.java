package com.dorletro.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.home.BindMobileActivity;
import com.dorletro.home.PreChangeMobileActivity;
import com.dorletro.home.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J41: the personal info screen shows the user, saves an edited English name and changes the mobile once the old one is verified. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends WithBackend {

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
        assertEquals("**明 Tom 男", text(info, R.id.CNameTv) + " " + text(info, R.id.englishEt) + " " + text(info, R.id.sexTv));
        type(info, R.id.englishEt, "Tommy");
        click(info, R.id.entranceTv);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tommy", backend.store.find("users", "Id", "1").get("EName").getAsString());
    }

    @Test
    public void theMobileChangesOnlyAfterTheOldOneIsVerified() throws Exception {
        signIn("3");
        PersonalInfoActivity info = open();
        click(info, R.id.mobileLayout);
        Intent pre = next(info);
        PreChangeMobileActivity verify = Robolectric.buildActivity(PreChangeMobileActivity.class, pre).setup().get();
        String code = sendCode(verify, R.id.getCodeTv, "86 13700137000");
        type(verify, R.id.passwordEt, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.completeBtn);
        confirm();
        waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.passwordEt, code);
        click(verify, R.id.completeBtn);
        confirm();

        Intent replace = next(verify);
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, replace).setup().get();
        type(bind, R.id.numberEt, "13500135000");
        type(bind, R.id.passwordEt, sendCode(bind, R.id.getCodeTv, "86 13500135000"));
        click(bind, R.id.completeBtn);
        waitFor(bind::isFinishing);
        assertEquals("13500135000", backend.store.find("users", "Id", "3").get("Mobile").getAsString());
        shadowOf(verify).receiveResult(replace, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        shadowOf(info).receiveResult(pre, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertEquals("+86 - 135****5000", text(info, R.id.mobileTv));
    }
}
