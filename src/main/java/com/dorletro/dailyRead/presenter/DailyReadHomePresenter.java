/*
 * Queries the daily-read status and the study status for the home screen. Each query is a single
 * POST whose response is parsed with Gson and passed to the view, or replaced by null when the
 * status flag is false. The latest status data is kept in the static ttnStatus so that other code
 * can read it without holding this presenter. isShowDialog controls whether a loading dialog is
 * shown, and for the status query it is handed back to the view together with the result.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.DailyReadStatusBean;
import com.dorletro.bean.TtnStudyStatusBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.DailyReadHomeView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyReadHomePresenter extends SyvaNoPresenter<DailyReadHomeView> {

    /**
     * Static and overwritten from every onSuccess response before the status flag is checked, so
     * it may hold null or the data from a false status.
     */
    public static DailyReadStatusBean.DataBean ttnStatus;
    public static boolean isRefreshHomeData = false;


    public DailyReadHomePresenter(DailyReadHomeView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    public void getTtnStatus(boolean isShowDialog){
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        try {
            // forcedUpdate is sent as true on every call.
            jsonObject.put("forcedUpdate",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view!=null&&isShowDialog)view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG,"getTtnStatus..."+s);
                if (view==null)return;
                // The dialog is cancelled even when isShowDialog was false and no dialog was
                // shown.
                view.cancelLoadingDialog();
                handleJson(s,true);
                DailyReadStatusBean dailyReadStatusBean = GsonInstance.getGson().fromJson(s,DailyReadStatusBean.class);
                ttnStatus = dailyReadStatusBean.getData();
                if (dailyReadStatusBean.isStatus()){
                    // On a false status the view receives null instead of the bean, along with the
                    // same isShowDialog value.
                    view.onDailyReadStatus(dailyReadStatusBean,isShowDialog);
                }else view.onDailyReadStatus(null,isShowDialog);
            }

            @Override
            public void onError(int i) {
                if (view==null)return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(i);
            }
        },Api.ttn_get_status,jsonObject.toString(),this);
    }

    public void getStudyStatus(boolean isShowDialog){
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        if (view!=null&&isShowDialog)
            view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG,"getStudyStatus..."+"dd"+s);
                if (view==null)return;
                view.cancelLoadingDialog();
                handleJson(s,true);
                TtnStudyStatusBean ttnStudyStatusBean = GsonInstance.getGson().fromJson(s,TtnStudyStatusBean.class);
                if (ttnStudyStatusBean.isStatus()){
                    // Only the data part is passed on success; on a false status the view receives
                    // null.
                    view.onStudyStatus(ttnStudyStatusBean.getData());
                }else view.onStudyStatus(null);
            }

            @Override
            public void onError(int i) {
                if (view==null)return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(i);
            }
        },Api.ttn_get_study_status,jsonObject.toString(),this);
    }
}
