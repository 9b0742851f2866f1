/*
 * Fetches the list of student level types and delivers it to whichever screen owns the presenter.
 * The presenter is typed on the general SyvaNoView, so the reply is routed by checking whether the
 * view is a BookJuniorCourseView or a StudentLevelTypeView. A view of neither type receives
 * nothing.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.StudentLevelTypeBean;
import com.dorletro.booking.view.BookJuniorCourseView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.StudentLevelTypeView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentLevelTypePresenter extends SyvaNoPresenter<SyvaNoView> {

    public StudentLevelTypePresenter(SyvaNoView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getStudentLevelType();
    }

    public void getStudentLevelType(){

        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("");

                if(view == null){
                    return;
                }

                try {

                    JSONObject mainObj = new JSONObject(result);

                    // This reply uses lowercase status and data keys; a missing key throws and is
                    // caught below.
                    boolean status = mainObj.getBoolean("status");

                    if(!status){
                        return;
                    }

                    JSONArray dataArray = mainObj.getJSONArray("data");
                    // An empty array sends no callback, so the view keeps whatever list it had.
                    if(dataArray != null && dataArray.length() > 0){

                        List<StudentLevelTypeBean> levelTypeBeanList = new ArrayList<>();

                        int len = dataArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject tempObj = dataArray.getJSONObject(i);
                            // Each element is turned back into text and parsed by Gson on its own,
                            // and the list keeps the server's order.
                            StudentLevelTypeBean levelTypeBean = GsonInstance.getGson().fromJson(tempObj.toString(), StudentLevelTypeBean.class);
                            levelTypeBeanList.add(levelTypeBean);
                        }

                        // BookJuniorCourseView is tested first, so a view implementing both
                        // interfaces receives only that call.
                        if(view instanceof BookJuniorCourseView){
                            ((BookJuniorCourseView) view).studentLevelInfo(levelTypeBeanList);
                        }else if(view instanceof StudentLevelTypeView){
                            ((StudentLevelTypeView) view).studentLevelInfo(levelTypeBeanList);
                        }
                    }

                } catch (Exception e) {
                    // Any parsing or type error lands here and is only printed; the view is not
                    // told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                // Request failures are logged with an empty message and reach no view.
                LogUtils.d("");
            }
        },Api.get_student_level_types,jsonObject.toString(), this);

    }
}
