/*
 * Fetches one arranged course by id from the teaching domain, sending the caller's headers
 * unchanged. From the response's "data" it builds a CourseDetailModel holding the subject name and
 * the teacher's id, English name and Chinese name, then hands it to onSuccess. Transport errors
 * and parse failures do not reach the subclass, which sees only onSuccess.
 */
package com.dorletro.platformsdk.request;

import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;
import com.dorletro.platformsdk.model.CourseDetailModel;

import java.text.MessageFormat;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class GetCourseDetailApi {

    /**
     * Reassigned on every parsed response, so it holds the model from the latest parse. The same
     * instance is then passed to onSuccess.
     */
    private CourseDetailModel result;

    public synchronized void execute(String arrangeCourseId, Map<String, String> headers) {

        // MessageFormat puts the id in place of {0}, so "123" gives ".../api/arrange-courses/123".
        String urlPath = MessageFormat.format(ApiConfig.LIKECLASS_TEACHING_DOMAIN + "/api/arrange-courses/{0}", arrangeCourseId);

        OkHttpUtils
                .get()
                .url(urlPath)
                .headers(headers)
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Object response, Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {

                                JSONObject jsonObject;
                                try {
                                    // getJSONObject throws when "data" is missing, which jumps to
                                    // the catch and skips onSuccess. A missing "classType" or
                                    // "teacher" is null and is skipped by the checks below.
                                    jsonObject = new JSONObject(response).getJSONObject("data");
                                    result = new CourseDetailModel();
                                    JSONObject classType = jsonObject.optJSONObject("classType");
                                    if (classType != null) {
                                        // optString returns "" for a missing key, so a classType
                                        // without "cnName" leaves subject as an empty string, not
                                        // null.
                                        result.subject = classType.optString("cnName");
                                    }

                                    JSONObject teacher = jsonObject.optJSONObject("teacher");
                                    if (teacher != null) {
                                        // The same optString rule applies to each of the three
                                        // teacher fields: a missing key gives "".
                                        result.teacherId = teacher.optString("id");
                                        result.teacherEName = teacher.optString("fnName");
                                        result.teacherCName = teacher.optString("cnName");
                                    }
                                    // onSuccess is called inside the try, so an exception it
                                    // throws is caught below and only printed.
                                    onSuccess(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    public abstract void onSuccess(CourseDetailModel result);
}
