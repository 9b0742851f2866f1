/*
 * Requests pop-up or launch-image entries for a given operate type. The whole returned list is
 * cached in the "pop_up_info" preferences under a key chosen by that type, and only the first
 * entry goes to the view. getPopUpInfo builds and posts the request, and its callback parses,
 * caches and updates the view.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.dorletro.bean.PopUpInfoBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.view.PopUpInfoView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PopUpInfoPresenter extends SyvaNoPresenter<PopUpInfoView> {

    public PopUpInfoPresenter(PopUpInfoView view) {
        super(view);
    }

    /**
     *
     * @param operateType 首页弹出信息 ：102  启动页展示广告图:101
     */
    public void getPopUpInfo(int operateType){
        // Returns before anything is built when the view is gone, since the tablet check below
        // needs the view's context.
        if (view == null) return;
        JSONObject params = new JSONObject();
        addCheckParams(params);
        try {
            boolean isTablet = ScreenUtils.isTabletDevice(view.getContext());
            // Tablets send 104 and all other devices send 103; a phone, for example, yields
            // deviceType 103.
            params.put("deviceType", isTablet ? 104 : 103);
            params.put("operateType", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getPopUpInfo..." + response + "  " +params);
                // The view can detach while the request runs, so it is checked again before
                // parsing.
                if (view == null) return;
                handleJson(response, true);
                PopUpInfoBean bean = GsonInstance.getGson().fromJson(response, PopUpInfoBean.class);
                if (bean != null && bean.getData() != null) {
                    // Only 102 and 101 map to a key; any other type leaves the name empty, so the
                    // data is neither cached nor shown.
                    String spName = "";
                    if (operateType == 102) {//首页弹出信息
                        spName = "operate_main_page_info";
                    } else if (operateType == 101){//启动页展示广告图
                        spName = "operate_start_page_info";
                    }
                    if (!TextUtils.isEmpty(spName)) {
                        //存储所有数据
                        SPUtils spUtils = SPUtils.getInstance("pop_up_info");
                        // The full list is stored as JSON and replaces whatever was cached for
                        // this type, even when the list is empty.
                        spUtils.put(spName, GsonInstance.getGson().toJson(bean.getData()));
                        //取第一条数据
                        if (!bean.getData().isEmpty()) {
                            view.getPopUpInfo(bean.getData().get(0));
                        }
                    }

                }

            }

            @Override
            public void onError(int errorCode) {
                LogUtils.i(TAG, "getPopUpInfo errorCode..." + errorCode);
            }
        }, Api.get_pop_up_info, params.toString(), this);

    }

    @Override
    public void loadData() {

    }
}
