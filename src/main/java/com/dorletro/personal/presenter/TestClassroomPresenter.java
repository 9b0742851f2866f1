/*
 * Prepares and launches a test classroom through PlatformLive, in two ways. enterClassroom starts
 * the inherited version check, and the onNext override calls buildBokeCCData. That method posts
 * the check parameters to the enter-test endpoint and passes the returned data string on with
 * platform type 108. buildGenseeData instead builds the SDK init parameters locally, adds the
 * fixed course info from getInfoData, and launches with platform type 104. Each launch casts view
 * to Activity, so the view must be a live Activity at that point.
 */
package com.dorletro.personal.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.common.PlatformLive;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.home.presenter.AppVersionCheckPresenter;
import com.dorletro.personal.view.TestClassroomView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TestClassroomPresenter extends AppVersionCheckPresenter<TestClassroomView> {
    public TestClassroomPresenter(TestClassroomView view) {
        super(view);
    }

    /**
     * Sent as ArrangeCourseId in the course info built by getInfoData.
     */
    private static final String ARRANGE_CLASS_ID = "3454907";

    @Override
    public void loadData() {

    }

    @Override
    protected void onNext(boolean isForceUpdate) {
        // The force-update flag plays no part here, so entry always goes through the server
        // request.
        buildBokeCCData();
    }

    public void buildGenseeData() {
        HashMap<String, String> extraData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // platform type of the Gensee test room
            extraData.put("MplatformType", "104");
            jsonObject.put("Domain", "classroom.example");
            // Debug builds and release builds join different room numbers.
            jsonObject.put("Number", AppUtils.isAppDebug() ? "99871699" : "32937093");
            // TextUtils.isEmpty covers both null and empty, so a user with no English name joins
            // as VIP.
            jsonObject.put("NickName", TextUtils.isEmpty(UserInstance.getUser().getEName()) ? "VIP" : UserInstance.getUser().getEName());
            jsonObject.put("ServiceType", "training");
            jsonObject.put("Password", "YOUR_ROOM_PASSWORD");
            jsonObject.put("Subject", "Test");
            // Adding the long literal makes the sum a long, so it does not wrap at int range; for
            // example, user id 42 becomes 1000000042.
            jsonObject.put("UserID", UserInstance.getUser().getId() + 1000000000L);
            // The classroom reads its course info under this key.
            extraData.put("ClassroomInfo", getInfoData().toString());
            extraData.put("SDKInitParams", jsonObject.toString());
            // The launch sits inside the try, so a JSONException while building either payload
            // means no classroom opens and only a stack trace is printed.
            PlatformLive.platformLiveTest((Activity) view, extraData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns fixed course and teacher details as a JSON object; on a JSONException it returns the
     * object holding only the keys put before the failure.
     */
    private JSONObject getInfoData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ArrangeCourseId", ARRANGE_CLASS_ID);
            jsonObject.put("CourseCName", "用英语过年6--春节传统3");
            jsonObject.put("CourseEName", "用英语过年6--春节传统3");
            jsonObject.put("CourseGrammar", toJSONArray(new String[]{"在本节课中，我们将了解连词as 的用法。",
                    "在本节课中，我们将了解连词meanwhile的用法。",
                    "在本节课中，我们将了解before引导的时间状语从句。"}));
            jsonObject.put("CourseIntroduction", "这节课让我们聊聊用英语过春节。你知道十二生肖用英语怎么说吗？春节是怎么来的呢？我们一起来学习一下，用英语介绍春节的来源吧！");
            jsonObject.put("CourseLabels", toJSONArray(new String[]{"春节传统"}));
            jsonObject.put("TeacherAverageScore", 4.9);
            jsonObject.put("TeacherCName", "FT-Daniel Moore");
            jsonObject.put("TeacherEName", "FT-Daniel Moore");
            jsonObject.put("TeacherId", 494148);
            jsonObject.put("TeacherIntroduction", "Hello there students, my name is Daniel! Great to see you here on my page.↵↵I am from Australia, a big country with many beautiful places. I enjoy riding motorbikes in my free time and traveling the world when I am able to. I have traveled to Beijing and Shanghai before, it was a very interesting experience, I love the food along with the Chinese culture. ↵↵One of my Interests is music, I love to hear various artists from all around the world because I believe there are many talented people that a worth listening to and artists share stories with you if you really listen closely to the lyrics. ↵↵Life is full of varying experiences and teaching English to people who come from different countries is one aspect I really am passionate about. Giving you the skills to succeed in your future endeavors in life, makes me highly content. ↵↵Whatever goals you have in life, I believe you should start where you are, use what you have and do what you can to get there. ↵↵I hope to teach you soon and have some fun together. ");
            jsonObject.put("TeacherLabels", toJSONArray(new String[]{"美式发音", "澳大利亚", "互动性强", "逗比型", "有活力"}));
            jsonObject.put("TeacherPhoto", "https://attachment.example/user/1159ef10-1ea5-43e7-9a7a-a4daacede119.jpg?Expires=1565661118&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&x-oss-process=style%2Fuser-medium");
            jsonObject.put("Words", toJSONArray(new String[]{"improve", "change", "perfect"}));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void buildBokeCCData() {
        // The dialog is cancelled first thing in both callbacks, before the view check, so it
        // closes even when the view is gone.
        showLoadingDialog();
        JSONObject jsonObject = addCheckParams(new JSONObject());
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                cancelLoadingDialog();
                LogUtils.i(TAG, "buildBokeCCData..." + result);
                if (view == null) {
                    return;
                }
                // A false status ends the attempt with a toast, and the data field is read only
                // after this check passes.
                if (!handleJsonForStatus(result)) {
                    view.showToast(R.string.failure_to_enter_the_classroom);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if data is absent or null, which lands in the catch below
                    // and only logs, with no toast.
                    String data = jsonObject.getString("data");
                    // platform type of the BokeCC test room
                    handEnterDataNew(data, 108);
                } catch (JSONException e) {
                    LogUtils.e("enter class room failed");
                }
            }

            @Override
            public void onError(int errorCode) {
                cancelLoadingDialog();
                if (view != null) {
                    view.showToast(R.string.failure_to_enter_the_classroom);
                }
                LogUtils.e(Api.study_detail_enter_test + "request failed with code:" + errorCode);
            }
        }, Api.study_detail_enter_test, jsonObject.toString(), this);
    }

    private void handEnterDataNew(String data, int platformType) {
        PlatformLive.platformLiveTest((Activity) view, "", data, platformType);
    }

    /**
     * Parses a nested layout: the outer result holds an Rdata string, which is itself JSON whose
     * own Rdata object carries EnterData. A missing outer Rdata yields an empty string, and
     * parsing that throws, so the catch ends the call without launching.
     */
    private void handEnterData(String result) {
        try {
            HashMap<String, String> extraData = new HashMap<>();
            JSONObject jsonObject = new JSONObject(result);
            String rdata = jsonObject.optString("Rdata", "");
            // The string is parsed before its status is checked, so malformed JSON fails here
            // rather than at the status check.
            JSONObject rjsonObject = new JSONObject(rdata);
            if (!handleJsonForStatus(rdata)) {
                return;
            }
            JSONObject dataJson = rjsonObject.getJSONObject("Rdata");
            JSONObject infoData = getInfoData();
            JSONObject enterData = dataJson.getJSONObject("EnterData");
            extraData.put("SDKInitParams", enterData.toString());
            extraData.put("ClassroomInfo", infoData.toString());
            // This route tags the launch as platform type 106 and reuses the local course info.
            extraData.put("MplatformType", "106");
            PlatformLive.platformLiveTest((Activity) view, extraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry begins with the inherited version check rather than directly with the request.
     */
    public void enterClassroom() {
        checkVersionInfo();
    }
}
