/*
 * Loads the favourite-classmate list for one arranged course and sends invitations to the chosen
 * classmates. setParams must run before loadData or inviteClassmate, because both put
 * arrangeCourseId into their request bodies. A loaded list goes to view.onClassmateList, and a
 * successful invite goes to view.inviteSuccess. Every callback returns early once the view is
 * gone, and network errors go to the view's failure handler or a toast.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ClassmateBean;
import com.dorletro.booking.view.InviteClassmateView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteClassmatePresenter extends SyvaNoPresenter<InviteClassmateView>{
    /**
     * Id of the course being shared; until setParams is called it stays null.
     */
    private String arrangeCourseId;

    public InviteClassmatePresenter(InviteClassmateView view) {
        super(view);
    }

    public void setParams(String arrangeCourseId){
        this.arrangeCourseId = arrangeCourseId;
    }

    @Override
    public void loadData() {
        getClassmateList();
    }

    /**
     * The loading gif is hidden only on success; an empty handleJson result delivers no list at
     * all, not an empty one.
     */
    private void getClassmateList(){
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId",arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null){
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseText) {
                LogUtils.i(TAG, "getClassmateList..." + responseText);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                String json = handleJson(responseText, true);
                if (TextUtils.isEmpty(json) || view == null){
                    return;
                }
                // The data string is parsed with the shared Gson instance into ClassmateBean items
                // for the view.
                List<ClassmateBean> classmateBeans = ClassmateBean.listForJson(GsonInstance.getGson(),json);
                view.onClassmateList(classmateBeans);
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.get_favorite_classmate_list, object.toString(), this);
    }

    /**
     * The ids are sent as inviteeIds through toJSONArrayInteger. A JSONException is only logged,
     * and the request is still posted with whatever fields were already put.
     */
    public void inviteClassmate(List<Integer> classmateIds){
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId",arrangeCourseId);
            object.put("inviteeIds",toJSONArrayInteger(classmateIds));
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseText) {
                LogUtils.i(TAG, "inviteClassmate..." + responseText);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                // inviteSuccess fires only when handleJsonForStatus accepts the reply.
                if (handleJsonForStatus(responseText,true)){
                    view.inviteSuccess();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    // A network failure shows the fixed invite-failed string rather than the error
                    // code.
                    view.showToast(R.string.invite_failed);
                }
            }
        }, Api.invitation_classmates, object.toString(), InviteClassmatePresenter.this);
    }
}
