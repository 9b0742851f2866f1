/*
 * Fetches the user's service contacts, registration status and corporate WeChat binding, and
 * reports each result to whichever view type it holds. The constructor builds a
 * DirectMiniprogramPresenter that shares the view and uses this presenter as its listener. WeChat
 * id lookups therefore return through onWechatData, whether they are asked for directly or made as
 * the fallback when no service contact qualifies. Results are delivered by checking the view with
 * instanceof, so a view of any other type gets no callback.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.HttpResponseBean;
import com.dorletro.bean.MyServiceBean;
import com.dorletro.bean.RegisterPlineBean;
import com.dorletro.bean.WechatData;
import com.dorletro.booking.view.BookJuniorCourseView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.dorletro.home.presenter.DirectMiniprogramPresenter;
import com.dorletro.personal.view.MyServiceView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyServicePresenter extends SyvaNoPresenter<SyvaNoView> implements DirectMiniprogramPresenter.OnDirectStatusListener{
    public MyServicePresenter(SyvaNoView view) {
        super(view);
        mDirectPresenter = new DirectMiniprogramPresenter(view, this);
    }

    /**
     * Created in the constructor; getWechatId and the empty-service fallback both go through it.
     */
    public DirectMiniprogramPresenter mDirectPresenter;

    @Override
    public void loadData() {
        getMyService();
    }

    public void getWechatId() {
        mDirectPresenter.getWecahtId();
    }

    private void getMyService() {
        JSONObject requestBean = new JSONObject();

        addCheckParams(requestBean);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getMyService..." + result);
                handleJson(result, true);
                MyServiceBean myServiceBean = GsonInstance.getGson().fromJson(result, MyServiceBean.class);
                // The status check comes before the view check, and a failed status ends the call
                // without telling the view anything.
                if (!myServiceBean.isStatus() || view == null) {
                    return;
                }
                List<MyServiceBean.DataBean> data = new ArrayList<>();
                // Keeps only entries flagged isSa or isCc: if three of five entries carry either
                // flag, those three reach the view.
                for (MyServiceBean.DataBean bean : myServiceBean.getData()) {
                    if (bean.isSa() || bean.isCc()) {
                        data.add(bean);
                    }
                }
                // When nothing is left after filtering, the WeChat id lookup runs instead, and its
                // answer comes back through onWechatData.
                if (data.size() == 0) {
                    mDirectPresenter.getWecahtId();
                } else {
                    // MyServiceView and BookJuniorCourseView receive the filtered list through
                    // different methods; other view types receive nothing.
                    if(view instanceof MyServiceView){
                        ((MyServiceView) view).myServiceInfo(data);
                    }else if(view instanceof BookJuniorCourseView){
                        ((BookJuniorCourseView) view).myServiceTeam(data);
                    }
                }
            }

            @Override
            public void onError(int failCode) {
                if (view != null) {
                    view.handleRequestFailCode(failCode);
                }
            }
        }, Api.get_my_service, requestBean.toString(), this);
    }


    @Override
    public void onWechatData(WechatData.Data weichatData) {
        // Only a MyServiceView hears about WeChat data, so with a BookJuniorCourseView the
        // fallback ends without a view callback.
        if(view instanceof MyServiceView){
            ((MyServiceView) view).onWechatInfoGet(weichatData);
        }
    }

    public void getRegisterPline() {
        JSONObject requestBean = new JSONObject();

        addCheckParams(requestBean);

        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getRegisterPline..." + result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                handleJson(result, true);
                RegisterPlineBean registerPlineBean = GsonInstance.getGson().fromJson(result, RegisterPlineBean.class);
                // True only for a successful status with data above zero: data 3 gives true, while
                // data 0 or a failed status gives false.
                if (registerPlineBean.getStatus() && registerPlineBean.getData() > 0){
                    if(view instanceof MyServiceView){
                        ((MyServiceView) view).onRegisterPlineGet(true);
                    }
                }else{
                    if(view instanceof MyServiceView){
                        ((MyServiceView) view).onRegisterPlineGet(false);
                    }
                }
            }

            @Override
            public void onError(int failCode) {
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                view.handleRequestFailCode(failCode);
            }
        }, Api.get_register_pline, requestBean.toString(), this);
    }

    public void getCopWechatBindInfo() {
        JSONObject requestBean = new JSONObject();

        addCheckParams(requestBean);

        if (view != null) {
            view.showLoadingDialog();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getCopWechatBindInfo..." + result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                handleJson(result, true);
                HttpResponseBean httpResponseBean = GsonInstance.getGson().fromJson(result, HttpResponseBean.class);
                // The response data is cast to Boolean, and a failed status reports false.
                if(view instanceof MyServiceView){
                    if(httpResponseBean.isStatus()){
                        ((MyServiceView) view).onCopWechatBindInfo((Boolean) httpResponseBean.getData());
                    }else{
                        ((MyServiceView) view).onCopWechatBindInfo(false);
                    }
                }
            }

            @Override
            public void onError(int failCode) {
                // Errors only close the dialog; unlike the other requests here, no fail code
                // reaches the view.
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
            }
        }, Api.is_bind_cop_wechat, requestBean.toString(), this);
    }


}
