/*
 * Static helpers that launch a live classroom from a server enter-result JSON and course info. The
 * first platformLive stores both in static fields and reads MplatformType from data.Rdata. It then
 * builds per-type SDK parameters and starts the tablet or phone classroom activity with the
 * SDK_PARAM, PLATFORM_TYPE and CLASSROOM_INFO extras. The other platformLive and the string-based
 * platformLiveTest go through enterPlatForm instead, which hands off to one of two
 * TeachingPlatformManager singletons or to WebViewActivity. The private packers read the static
 * fields, so those must be set first.
 */
package com.dorletro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.ClassRoomEnterGense;
import com.dorletro.bean.WordsBean;
import com.dorletro.constant.Config;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IEnterClassroomResultCallback;
import com.dorletro.platform.platform.publics.TeachingPlatformManager;
import com.dorletro.platformSaas.Interface.IEnterRoomResult;
import com.dorletro.platformsdk.enums.APITypeEnum;
import com.dorletro.platformsdk.enums.PlatformTypeEnum;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：直播
 */
public class PlatformLive {
    private static String TAG = "PlatformLive";
    /**
     * These three keys name the extras that both Intent-building paths put on the classroom
     * Intent.
     */
    public static final String PLATFORM_TYPE = "MplatformType";
    public static final String SDK_PARAM = "SDKInitParams";
    public static final String CLASSROOM_INFO = "ClassroomInfo";
    /**
     * Set at the start of the first platformLive and read by packingGenseeData, packingTencentData
     * and the private packingInfo; each call overwrites the values of the one before.
     */
    private static ArrangeCourseInfoBean mCourseInfoBean;
    private static String mEnterResult;

    public static void platformLive(Activity activity, String enterResult, ArrangeCourseInfoBean courseInfoBean) {
        // These assignments have to come before the packers run, since those packers read the
        // static fields rather than take parameters.
        PlatformLive.mEnterResult = enterResult;
        PlatformLive.mCourseInfoBean = courseInfoBean;

        String json = "";
        // If parsing fails this is -1, which takes the default branch: json stays "", yet the
        // activity is still started.
        int platformType = getPlatformType(PlatformLive.mEnterResult);
        switch (platformType) {
            case 101:
            case 104:
                json = packingGenseeData(activity);
                break;
            case 106:
                json = packingBokeCCData(activity, PlatformLive.mEnterResult);
                break;
            case 108:
                json = packingTencentData(activity);
                break;
            default:
                LogUtils.e(TAG, "Can't recognize the platform type.");
                break;
        }
        // Any exception while building extras or starting the activity is printed and swallowed,
        // so the caller gets no signal and no classroom opens.
        try {
            LogUtils.d(TAG, "enter room json = " + json);
            LogUtils.d(TAG, "enter room MplatformType = " + PlatformLive.mCourseInfoBean.getPlatformType());
            Intent intent = new Intent(activity, getRightActivityClazz(activity));
            intent.putExtra(SDK_PARAM, json);
            intent.putExtra(PLATFORM_TYPE, platformType);
            intent.putExtra(CLASSROOM_INFO, packingInfo(activity).toString());
            // NEW_TASK lets the start succeed even when the passed activity is not the one in
            // front.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void platformLiveTest(Activity activity, HashMap<String, String> params) {
        Intent intent = new Intent(activity, getRightActivityClazz(activity));
        intent.putExtra(SDK_PARAM, params.get(SDK_PARAM));
        intent.putExtra(CLASSROOM_INFO, params.get(CLASSROOM_INFO));
        // The map must hold a numeric PLATFORM_TYPE entry; a missing or non-numeric value makes
        // parseInt throw NumberFormatException.
        intent.putExtra(PLATFORM_TYPE, Integer.parseInt(params.get(PLATFORM_TYPE)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void platformLive(Activity activity, ArrangeCourseInfoBean courseInfoBean, String enterResult, int platformType) {
        // The course bean is turned into its JSON string first, so enterPlatForm takes the same
        // input as the test variant.
        enterPlatForm(activity, enterResult, packingInfo(courseInfoBean, activity), platformType);
    }

    public static void platformLiveTest(Activity activity, String courseInfo, String enterResult, int platformType) {
        enterPlatForm(activity, enterResult, courseInfo, platformType);
    }

    private static void enterPlatForm(Activity activity, String enterResult, String courseInfo, int platformType) {
        // Type 108 goes to toNewplatform, 109 opens enterResult as a URL in WebViewActivity, and
        // every other value goes to to3_0CCPlatform.
        if (platformType == 108) {
            toNewplatform(activity, enterResult);
        } else if (platformType == 109) {
            // 以网页形式打开链接
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", enterResult);
            intent.putExtra("isTitle", true);
            intent.putExtra("needCheck", false);
            activity.startActivity(intent);
        } else {
            to3_0CCPlatform(activity, enterResult, courseInfo);
        }
    }

    /**
     * 封装课程详情，直播页面数据显示
     */
    public static String packingInfo(ArrangeCourseInfoBean courseInfoBean, Context context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ArrangeCourseId", courseInfoBean.getArrangeCourseId());
        jsonObject.addProperty("CourseCName", courseInfoBean.getCourseCName());
        jsonObject.addProperty("CourseEName", courseInfoBean.getCourseEName());
        jsonObject.add("CourseGrammar", toJsonArray(courseInfoBean.getCourseGrammar()));
        jsonObject.addProperty("CourseIntroduction", !TextUtils.isEmpty(courseInfoBean.getCourseIntroduction()) ? courseInfoBean.getCourseIntroduction() : ResUtil.getString(context, R.string.no_introduce));
        jsonObject.add("CourseLabels", toJsonArray(courseInfoBean.getCourseLabels()));
        jsonObject.addProperty("TeacherAverageScore", courseInfoBean.getTeacherAverageScore());
        jsonObject.addProperty("TeacherCName", courseInfoBean.getTeacherCName());
        jsonObject.addProperty("TeacherEName", courseInfoBean.getTeacherEName());
        jsonObject.addProperty("TeacherId", courseInfoBean.getTeacherId());
        jsonObject.addProperty("TeacherIntroduction", !TextUtils.isEmpty(courseInfoBean.getTeacherIntroduction()) ? courseInfoBean.getTeacherIntroduction() : ResUtil.getString(context, R.string.no_introduce));
        jsonObject.add("TeacherLabels", toJsonArray(courseInfoBean.getTeacherLabels()));
        jsonObject.addProperty("TeacherPhoto", courseInfoBean.getTeacherPhoto());
        jsonObject.addProperty("TeacherSexType", courseInfoBean.getTeacherSexType());
        List<String> words = new ArrayList<>();
        if (courseInfoBean.getWords() != null) {
            for (WordsBean word : courseInfoBean.getWords()) {
                words.add(word.getWordName());
            }
        }
        jsonObject.add("Words", toJsonArray(words));
        return jsonObject.toString();
    }

    private static void to3_0CCPlatform(Activity activity, String enterResult, String clsInfo) {
        // API_TYPE maps PRO to 0 and DEV_TEST to 1; any other value keeps 2, so DEV gives 2.
        int apiType = 2;
        switch (Config.API_TYPE) {
            case PRO:
                apiType = 0;
                break;
            case DEV_TEST:
                apiType = 1;
                break;
            default:
                break;
        }
        TeachingPlatformManager.getInstance().setApiType(apiType);
        // The callback is set on the singleton before enterClassroom is chained onto it. Codes -1
        // to -4 show the server's message, 7103 and 7105 are only logged, and any other code shows
        // a generic retry toast.
        TeachingPlatformManager.getInstance().setEnterClassroomResultCallback(new IEnterClassroomResultCallback() {
            @Override
            public void onEnterClassroomSuccess(int PlatformType) {
                LogUtils.i(TAG, "onEnterClassroomSuccess");
            }

            @Override
            public void onEnterClassroomFailed(int errorCode, String errorMessage) {
                LogUtils.w(TAG, "onEnterClassroomFailed: " + errorCode + " s:" + errorMessage);
                switch (errorCode) {
                    case -4:
                    case -3:
                    case -2:
                    case -1:
                        ToastUtils.getInstance().showInCenter(errorMessage);
                        break;
                    case 7103:
                    case 7105:
                        LogUtils.w(TAG, errorMessage);
                        break;
                    default:
                        ToastUtils.getInstance().showInCenter("进入失败，稍后再试");
                        break;
                }
            }

            @Override
            public void onShowLoad() {

            }

            @Override
            public void onDismissLoad() {

            }
        }).enterClassroom(activity, enterResult, clsInfo);
    }

    private static void toNewplatform(Activity activity, String enterResult) {
        // PRO maps to PRO, DEV to GROUP and DEV_TEST to ONLINE; any other API_TYPE keeps the PRO
        // default.
        APITypeEnum apiType = APITypeEnum.PRO;
        switch (Config.API_TYPE) {
            case PRO:
                apiType = APITypeEnum.PRO;
                break;
            case DEV:
                apiType = APITypeEnum.GROUP;
                break;
            case DEV_TEST:
                apiType = APITypeEnum.ONLINE;
                break;
        }
        com.dorletro.platformSaas.manager.TeachingPlatformManager.getInstance().setApiType(apiType);
        com.dorletro.platformSaas.manager.TeachingPlatformManager.getInstance().setEnterClassroomResultCallback(new IEnterRoomResult() {
            @Override
            public void onEnterRoomSuccess(PlatformTypeEnum platformType) {
                LogUtils.i(TAG, "onEnterClassroomSuccess");
            }

            @Override
            public void onEnterRoomFailed(int errorCode, String errorMessage) {
                LogUtils.w(TAG, "onEnterClassroomFailed: " + errorCode + " s:" + errorMessage);
                switch (errorCode) {
                    case -4:
                    case -3:
                    case -2:
                    case -1:
                        ToastUtils.getInstance().showInCenter(errorMessage);
                        break;
                    case 7103:
                    case 7105:
                        LogUtils.w(TAG, errorMessage);
                        break;
                    // Unlike the callback in to3_0CCPlatform, error code 0 here also shows the
                    // server's message.
                    case 0:
                        ToastUtils.getInstance().showInCenter(errorMessage);
                        break;
                    default:
                        ToastUtils.getInstance().showInCenter("进入失败，稍后再试");
                        break;
                }
            }

            @Override
            public void onShowLoad() {

            }

            @Override
            public void onDismissLoad() {

            }
        }).enterClassroom(activity, enterResult);
    }

    private static JsonArray toJsonArray(List<String> data) {
        // Returning an empty array on null means the course JSON always carries these keys as
        // arrays.
        if (data == null) return new JsonArray();
        JsonArray jsonElements = new JsonArray();
        for (String value : data) {
            jsonElements.add(value);
        }
        return jsonElements;
    }

    /**
     * Holds the same fields as the public packingInfo, but reads the static mCourseInfoBean and
     * returns the object, not a string.
     */
    private static JsonObject packingInfo(Context context) throws JSONException {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ArrangeCourseId", mCourseInfoBean.getArrangeCourseId());
        jsonObject.addProperty("CourseCName", mCourseInfoBean.getCourseCName());
        jsonObject.addProperty("CourseEName", mCourseInfoBean.getCourseEName());
        jsonObject.add("CourseGrammar", toJsonArray(mCourseInfoBean.getCourseGrammar()));
        jsonObject.addProperty("CourseIntroduction", !TextUtils.isEmpty(mCourseInfoBean.getCourseIntroduction()) ? mCourseInfoBean.getCourseIntroduction() : ResUtil.getString(context, R.string.no_introduce));
        jsonObject.add("CourseLabels", toJsonArray(mCourseInfoBean.getCourseLabels()));
        jsonObject.addProperty("TeacherAverageScore", mCourseInfoBean.getTeacherAverageScore());
        jsonObject.addProperty("TeacherCName", mCourseInfoBean.getTeacherCName());
        jsonObject.addProperty("TeacherEName", mCourseInfoBean.getTeacherEName());
        jsonObject.addProperty("TeacherId", mCourseInfoBean.getTeacherId());
        jsonObject.addProperty("TeacherIntroduction", !TextUtils.isEmpty(mCourseInfoBean.getTeacherIntroduction()) ? mCourseInfoBean.getTeacherIntroduction() : ResUtil.getString(context, R.string.no_introduce));
        jsonObject.add("TeacherLabels", toJsonArray(mCourseInfoBean.getTeacherLabels()));
        jsonObject.addProperty("TeacherPhoto", mCourseInfoBean.getTeacherPhoto());
        jsonObject.addProperty("TeacherSexType", mCourseInfoBean.getTeacherSexType());
        List<String> words = new ArrayList<>();
        if (mCourseInfoBean.getWords() != null) {
            for (WordsBean word : mCourseInfoBean.getWords()) {
                words.add(word.getWordName());
            }
        }
        jsonObject.add("Words", toJsonArray(words));
        return jsonObject;
    }


    private static String packingBokeCCData(Context context, String enterResult) {
        try {
            // The "data" field holds JSON text; backslashes are stripped before parsing, so
            // `{\"Rdata\":{}}` becomes `{"Rdata":{}}`. The result is data.Rdata.EnterData as a
            // string, or "" on any JSON error.
            String data = new JSONObject(enterResult).optString("data", "").replaceAll("\\\\", "");
            JSONObject jsonObject = new JSONObject(data).getJSONObject("Rdata").getJSONObject("EnterData");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String packingGenseeData(Context context) {
        try {
            // Reads the static mEnterResult and, unlike packingBokeCCData, uses getString with no
            // backslash stripping, so a missing "data" throws and yields "".
            JSONObject jsonObject = new JSONObject(mEnterResult);
            String data = jsonObject.getString("data");
            jsonObject = new JSONObject(data);
            jsonObject = jsonObject.getJSONObject("Rdata");
            jsonObject = jsonObject.getJSONObject("EnterData");
            data = jsonObject.toString();
            // EnterData is read into ClassRoomEnterGense, then its values are written back under
            // fixed key names for the SDK parameters.
            ClassRoomEnterGense classRoomEnterGense = GsonInstance.getGson().fromJson(data, ClassRoomEnterGense.class);
            jsonObject = new JSONObject();
            jsonObject.put("Domain", classRoomEnterGense.getDomain());
            jsonObject.put("Number", classRoomEnterGense.getNumber());
            jsonObject.put("NickName", classRoomEnterGense.getNickName());
            jsonObject.put("Password", classRoomEnterGense.getPassword());
            jsonObject.put("UserID", classRoomEnterGense.getUserId());
            jsonObject.put("serviceType", classRoomEnterGense.getServiceType());
            jsonObject.put("Subject", classRoomEnterGense.getSubject());
            jsonObject.put("CourseName", classRoomEnterGense.getCourseName());
            // The course info is converted from a Gson object into an org.json JSONObject, so it
            // nests as an object rather than a quoted string.
            jsonObject.put("Info", new JSONObject((packingInfo(context).toString())));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String packingTencentData(Context context) {
        try {
            JsonObject jsonObject = new JsonObject();
            // org.json parses the input while a Gson JsonObject builds the output, which is just
            // {"Url": data.Rdata.Url}.
            JSONObject jsonObject1 = new JSONObject(mEnterResult);
            String data = jsonObject1.getString("data");
            jsonObject1 = new JSONObject(data).getJSONObject("Rdata");
            data = jsonObject1.getString("Url");
            jsonObject.addProperty("Url", data);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static Class getRightActivityClazz(Context context) {
        // Tablets get ClassroomTableActivity; every other device gets ClassroomActivity.
        if (ScreenUtils.isTabletDevice(context)) {
            return ClassroomTableActivity.class;
        }
        return ClassroomActivity.class;
    }

    private static int getPlatformType(String enterResult) {
        try {
            // Unwraps data the same way as packingBokeCCData, then reads Rdata.MplatformType,
            // returning -1 on any JSON error.
            JSONObject jsonObject = new JSONObject(enterResult.toString());
            String data = jsonObject.optString("data", "").replaceAll("\\\\", "");
            jsonObject = new JSONObject(data);
            jsonObject = jsonObject.getJSONObject("Rdata");
            return jsonObject.getInt("MplatformType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
