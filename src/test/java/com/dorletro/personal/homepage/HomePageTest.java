/*
 * Drives the personal homepage screens under Robolectric and checks what they do through the rows
 * of backend.store, the in-memory tables inherited from HomeSession along with signIn, waitFor,
 * hasFragment, fragmentView and clickRow. Each test signs in, builds an activity from an Intent
 * and waits for its asynchronous loads. It then clicks views and waits until the store or the
 * screen shows the result. Activities started by a click are not run on their own, so each started
 * Intent is taken from the shadow and built by hand. The likers test adds rows to momentLikes and
 * takes them out again in a finally block.
 */
package com.dorletro.personal.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.dorletro.R;
import com.dorletro.home.HomeSession;
import com.dorletro.home.PostNewsActivity;
import com.dorletro.personal.presenter.FocusPresenter;
import com.syvaNo.base.BaseActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another student's homepage and feed: counts, moments, like, comment, follow. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends HomeSession {

    /**
     * Scans every row of the table in order and returns true at the first row that has both fields
     * with values equal to the given strings. Values are read with getAsString, so a numeric 3 in
     * the store matches "3". Rows lacking either field are skipped instead of throwing, and an
     * empty table gives false. For example, has("follows", "UserId", "3", "FollowId", "1") is true
     * only while a follow row from user 3 to user 1 exists.
     */
    private static boolean has(String table, String field1, String value1, String field2, String value2) {
        for (JsonElement e : backend.store.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field1) && row.has(field2) && value1.equals(row.get(field1).getAsString())
                    && value2.equals(row.get(field2).getAsString())) return true;
        }
        return false;
    }

    @Test
    public void lilyVisitsTomsPageLikesCommentsAndUnfollows() throws Exception {
        signIn(LILY);
        // USER_ID 1 opens another user's page; the visit row checked below shows that the
        // signed-in account is user 3.
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class,
                new Intent().putExtra(HomePageActivity.USER_ID, 1)).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        // The name and the moments fragment arrive from separate asynchronous loads, so both are
        // awaited before any count is read.
        waitFor(() -> "Tom".equals(name.getText().toString()) && hasFragment(page, PageLiveMomentFragment.class));
        // Fans start at 1; after the unfollow at the end of the test the same field must read 0.
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_fans_num)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_focus_num)).getText().toString());
        TextView follow = page.findViewById(R.id.tv_btn_focus);
        // The follow button starts as focus_each_other; the unfollow click below must turn it into
        // focuse.
        assertEquals(page.getString(R.string.focus_each_other), follow.getText().toString());
        assertTrue("the visit was recorded", has("visits", "UserId", "3", "VisitId", "1"));
        // Tom's moment, which Lily liked before: the heart takes the like back
        RecyclerView moments = fragmentView(page, PageLiveMomentFragment.class).findViewById(R.id.rv_my_active);
        waitFor(() -> moments.getAdapter() != null && moments.getAdapter().getItemCount() > 0);
        int first = moments.getAdapter().getItemCount() - 1; // his first moment, the oldest
        // The heart on a moment that user 3 already likes removes the like; the wait below shows
        // that this moment's DynamicId is 3.
        clickRow(moments, first, R.id.tv_heart);
        waitFor(() -> !has("momentLikes", "DynamicId", "3", "UserId", "3"));
        // a comment from the moment's detail
        clickRow(moments, first, R.id.tv_news);
        // getNextStartedActivity returns the Intent sent by the news click, and the detail screen
        // is built from it with its extras.
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.tv_news).performClick();
        // The tv_news click on the detail screen opens the comment input as a popup, the latest
        // one the application shadow recorded.
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText text = input.getContentView().findViewById(R.id.et_input);
        text.setText("Nice class!");
        // The editor's send action submits the comment without any button; the wait then looks for
        // a momentComments row by user 3 with exactly this text.
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> has("momentComments", "commentBy", "3", "subject", "Nice class!"));
        // unfollow: the button and Tom's fans follow the server
        follow.performClick();
        waitFor(() -> page.getString(R.string.focuse).equals(follow.getText().toString()));
        // Checked only after the button text has changed, so the reply has been applied; the fans
        // count refreshes after that and gets its own wait.
        assertFalse(has("follows", "UserId", "3", "FollowId", "1"));
        waitFor(() -> "0".equals(((TextView) page.findViewById(R.id.tv_fans_num)).getText().toString()));
    }

    @Test
    public void aSecondPageOfLikersThatFailsKeepsTheFirstPageShown() throws Exception {
        signIn(LILY);
        // ten more likers of moment 1, which Lily liked, make two pages of ten
        List<JsonObject> added = new ArrayList<>();
        // The existing like plus these ten gives 11 rows: the first page holds 10 and the second
        // would hold 1.
        for (String id : new String[]{"1", "2", "4", "101", "102", "103", "104", "105", "106", "107"}) {
            JsonObject like = new JsonObject();
            like.addProperty("DynamicId", "1");
            like.addProperty("UserId", id);
            backend.store.table("momentLikes").add(like);
            added.add(like);
        }
        // The finally block strips the ten rows even when an assertion fails, so momentLikes ends
        // as it began.
        try {
            FocusActivity likers = Robolectric.buildActivity(FocusActivity.class, new Intent()
                    .putExtra(FocusActivity.TYPE, FocusActivity.TYPE_LIKED).putExtra(FocusActivity.MOMENT_ID, 1)).setup().get();
            RecyclerView rows = likers.findViewById(R.id.rv_focus);
            // Ten rows means the first page arrived in full before the network is cut.
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
            // the network drops before the user loads more
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network info the app sees no connection, so the next request fails.
            shadowOf(cm).setActiveNetworkInfo(null);
            // presenter is a private field declared on BaseActivity, so it is read by reflection;
            // calling loadData again asks for the page after the one shown.
            Field presenter = BaseActivity.class.getDeclaredField("presenter");
            presenter.setAccessible(true);
            ((FocusPresenter) presenter.get(likers)).loadData();
            // Running the main looper delivers the failure before the checks: the list must still
            // hold 10 rows, and hintLayout must not cover them.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(10, rows.getAdapter().getItemCount());
            assertTrue("the loaded likers stay in view", likers.findViewById(R.id.hintLayout).getVisibility() != View.VISIBLE);
        } finally {
            // JsonArray.remove drops the first element equal to each added object.
            for (JsonObject like : added) backend.store.table("momentLikes").remove(like);
        }
    }

    @Test
    public void tomPostsAMomentAndEditsHisIntroductionOnHisOwnPage() throws Exception {
        signIn(TOM);
        // HomePageType 0 with no USER_ID opens the signed-in user's own page, which shows the
        // introduction tab.
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("HomePageType", 0)).setup().get();
        waitFor(() -> hasFragment(page, PageSelfIntroductionFragment.class));
        page.findViewById(R.id.bt_post).performClick();
        PostNewsActivity post = Robolectric.buildActivity(PostNewsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // While the input is empty the publish control is disabled.
        assertFalse("nothing to publish yet", post.findViewById(R.id.entranceTv).isEnabled());
        ((EditText) post.findViewById(R.id.inputEt)).setText("I can count to one hundred!");
        post.findViewById(R.id.entranceTv).performClick();
        // The post screen finishing marks a completed publish; the moments row below shows that
        // the signed-in account is user 1.
        waitFor(post::isFinishing);
        assertTrue(has("moments", "userId", "1", "subject", "I can count to one hundred!"));
        // the introduction, edited from its tab
        fragmentView(page, PageSelfIntroductionFragment.class).findViewById(R.id.tv_edit).performClick();
        // The tv_edit click inside the fragment starts its Intent through the page, so the page's
        // shadow holds it.
        IntroductionEditActivity edit = Robolectric.buildActivity(IntroductionEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_introduction)).setText("I love English songs and games.");
        edit.findViewById(R.id.btn_commit).performClick();
        // Polls the users row with Id 1 until its Introduction field carries the committed text.
        waitFor(() -> "I love English songs and games.".equals(backend.store.find("users", "Id", "1").get("Introduction").getAsString()));
    }
}
