/*
 * Fetches junior-course configuration for a business type and class type and hands the parsed list
 * to the view. loadData does nothing, so callers must invoke getConfig directly. Results reach the
 * view only when it implements BookJuniorCourseView, and a failed request is only logged.
 */
package com.dorletro.booking.presenter;

import com.dorletro.bean.JuniorCourseLevelConfigBean;
import com.dorletro.booking.view.BookJuniorCourseView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuniorCourseConfigPreseter extends SyvaNoPresenter<SyvaNoView> {
    public JuniorCourseConfigPreseter(SyvaNoView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    /**
     * juniorBusinessType is final because the callback reads it later to choose between level and
     * materials delivery.
     */
    public void getConfig(final long juniorBusinessType, long classType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("juniorBusinessType", juniorBusinessType);
            jsonObject.put("classType", classType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParameter(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("'");
                if (null == view) {
                    return;
                }
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // getBoolean and getJSONArray throw when their key is missing; the catch-all
                    // below absorbs that, and nothing is delivered.
                    boolean status = responseObject.getBoolean("status");
                    if (status) {
                        // Each array element is converted separately with Gson, e.g. a data array
                        // of three objects yields a three-item list; an empty array yields an
                        // empty list that is still delivered.
                        List<JuniorCourseLevelConfigBean> list = new ArrayList<>();
                        JSONArray jsonArray = responseObject.getJSONArray("data");
                        if (null != jsonArray) {
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                JuniorCourseLevelConfigBean bean = GsonInstance.getGson().fromJson(item.toString(),
                                        JuniorCourseLevelConfigBean.class);
                                list.add(bean);
                            }
                        }
                        // A view that is not a BookJuniorCourseView gets no callback, though the
                        // request and parsing still run.
                        if (view instanceof BookJuniorCourseView) {
                            BookJuniorCourseView juniorView = (BookJuniorCourseView) view;
                            // 101 selects the level config, anything else the materials config
                            if (juniorBusinessType == 101) {
                                juniorView.juniorLevelConfig(list);
                            } else {
                                juniorView.juniorMaterialsConfig(list);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode) {
                // No view method is called on error, so the view gets no signal that the config
                // failed to load.
                LogUtils.d("'");
            }
        }, Api.get_junior_course_config, jsonObject.toString(), this);
    }
}
