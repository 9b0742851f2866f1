/*
 * Runs the last trial step: fetching the trial price, saving the level choice, creating and paying
 * an order, and checking for an existing class. Most inputs come from the hosting
 * GetTrialActivity, reached by casting the view to GetTrialStep04Fragment, so the view must be
 * that fragment attached to that activity. loadData starts with the price, and a successful
 * postUserChoice is followed by go2Next. createOrder hands its reply to pay, which keeps the order
 * in mOrderObj for the payment callback.
 */
package com.dorletro.home.prelecture.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.booking.BookingFragment;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.ChoosePaymentWind;
import com.dorletro.home.HomeFragment;
import com.dorletro.home.prelecture.GetTrialActivity;
import com.dorletro.home.prelecture.GetTrialStep04Fragment;
import com.dorletro.home.prelecture.view.GetTrialStep04View;
import com.dorletro.pay.PaySuccessDelayActivity;
import com.dorletro.pay.PayUtils;
import com.dorletro.utils.StringUtils;
import com.syvaNo.dialog.LoadingDialog;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTrialStep04Presenter extends SyvaNoPresenter<GetTrialStep04View> {

    /**
     * Price text last set by getDemoPrice; empty until that request succeeds.
     */
    private String mDemoPrice = "";
    /**
     * Rdata object of the latest created order, written in pay and read in its success callback
     * for the total.
     */
    private JSONObject mOrderObj;

    public GetTrialStep04Presenter(GetTrialStep04View view) {
        super(view);
    }

    /**
     * Here loading means only fetching the price, and no loading dialog is shown for it.
     */
    @Override
    public void loadData() {
        getDemoPrice();
    }

    /**
     * Reads plineType and class type from the activity and posts them to
     * Api.register_getDemoPrice; the reply's numeric data field becomes the shown price.
     */
    private void getDemoPrice() {
        GetTrialActivity activity = (GetTrialActivity) ((GetTrialStep04Fragment) view).getActivity();
        int plineType = activity.getPlineType();
        String classType = activity.getClassTypeValue();

        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        try {
            jsonObject.put("plineType", plineType);
            // A class type that is not a whole number is dropped silently: "12" is sent as 12,
            // while "abc" sends plineType alone.
            try {
                jsonObject.put("classType", Long.parseLong(classType));
            } catch (Exception ignored) {
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("getDemoPrice:", "result = " + result);
                try {
                    // getDouble accepts a number or a numeric string; a missing data field lands
                    // in the catch and no price is set on the fragment.
                    double price = new JSONObject(result).getDouble("data");
                    mDemoPrice = StringUtils.double2String(price);
                    ((GetTrialStep04Fragment) view).setPrice(mDemoPrice);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.e("getDemoPrice failed");
                if (view != null) {
                    // Unlike the other calls, this one passes a fixed message along with the code.
                    view.handleRequestFailCode(code, "获取价格失败，请稍后再试");
                }
            }
        }, Api.register_getDemoPrice, jsonObject.toString(), this);
    }

    /**
     * Sends the chosen level as step 2 together with the activity's collected key/value answers;
     * on success the class check in go2Next follows.
     */
    public void postUserChoice(String levelType,int plineType) {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);

        // The map is wrapped as a nested JSON object under keyValueMap, keeping each string key
        // and value.
        HashMap<String, String> keyValue = ((GetTrialActivity) ((GetTrialStep04Fragment) view).getActivity()).getPostKeyValue();
        try {
            JSONObject map = new JSONObject(keyValue);
            jsonObject.put("plineType", plineType);
            jsonObject.put("keyValueMap", map);
            jsonObject.put("levelType", levelType);
            jsonObject.put("step", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) view.cancelLoadingDialog();

                LogUtils.i("postUserChoice3", "result = " + result);

                boolean status;
                try {
                    status = new JSONObject(result).getBoolean("status");
                    if (status) {
                        // The class type for the check is read from the activity when the reply
                        // arrives, not when the request was sent.
                        GetTrialActivity activity = (GetTrialActivity) ((GetTrialStep04Fragment) view).getActivity();
                        go2Next(activity.getClassTypeValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
                LogUtils.e("postUserChoice3 failed");
            }
        }, Api.register_step, jsonObject.toString(), this);
    }

    /**
     * Creates an order for the activity's class type and pline, then on a true Rstatus starts
     * payment with the chosen method through pay.
     */
    public void createOrder(ChoosePaymentWind.PaymentType payType) {
        LogUtils.i("Presenter", "payType = " + payType);
        GetTrialActivity activity = (GetTrialActivity) ((GetTrialStep04Fragment) view).getActivity();
        // The class type must be a numeric string here: Long.valueOf throws NumberFormatException
        // otherwise, and no request is sent.
        long classType = Long.valueOf(activity.getClassTypeValue());
        int pline = activity.getPlineType();

        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        try {
            jsonObject.put("classType", classType);
            jsonObject.put("plineType", pline);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Level and class type are captured now, so pay gets the values as they were when the
        // order was requested.
        final String level = ((GetTrialStep04Fragment) view).mLevel;
        final String classTypeStr = activity.getClassTypeValue();

        if (view != null) view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) view.cancelLoadingDialog();

                LogUtils.i("createOrder", "result = " + result);
                try {
                    result = resultAddR(result);
                    // The keys read here carry an R prefix and come from the string returned by
                    // resultAddR; pay is given that same string.
                    boolean status = new JSONObject(result).getBoolean("Rstatus");
                    if (status) {
                        pay(result, payType, pline, level, classTypeStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                    view.cancelLoadingDialog();
                }
                LogUtils.e("createOrder failed");
            }
        }, Api.register_createOrder, jsonObject.toString(), this);
    }


    /**
     * Builds the payment map from the order's orderId, payAmount and describe plus the current
     * user id, then starts PayUtils; each of its three outcomes closes both dialogs and re-enables
     * the button.
     */
    private void pay(String result, ChoosePaymentWind.PaymentType payType, final int plineType, final String levelType, final String classType) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(result);
            mOrderObj = obj.getJSONObject("Rdata");
            map.put("OrderId", mOrderObj.get("orderId"));
            map.put("PayAmount", mOrderObj.get("payAmount"));
            map.put("Describe", mOrderObj.get("describe"));
            map.put("UserId", UserInstance.getUser().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParameter(map);

        final GetTrialActivity activity = (GetTrialActivity) ((GetTrialStep04Fragment) view).getActivity();
        if (view != null) view.showLoadingDialog();

        PayUtils.getInstance().pay(activity, payType, map, new PayUtils.PayResultCallback() {
            @Override
            public void onSuccess(String message) {
                // The shared LoadingDialog is dismissed before the view check, so it closes even
                // when the screen is gone.
                LoadingDialog.getInstance().dismiss();
                if (view == null) return;
                view.cancelLoadingDialog();
                view.onBtnEnable(true);
                LogUtils.i("pay", "Success");

                Intent intent = new Intent(activity, PaySuccessDelayActivity.class);
                intent.putExtra("plineType", plineType);
                // levelType and classType must be numeric strings; e.g. "3" and "12" arrive as the
                // longs 3 and 12.
                intent.putExtra("levelType", Long.valueOf(levelType));
                intent.putExtra("classType", Long.valueOf(classType));
                // total is set only when an order object was parsed; a payAmount of 99.5 is passed
                // as the double 99.5.
                if (mOrderObj != null) {
                    try {
                        intent.putExtra("total", mOrderObj.getDouble("payAmount"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                activity.startActivity(intent);
                // The trial activity finishes once the success screen is started, so it is not
                // left on the back stack.
                activity.finish();

                // These events name HomeFragment and BookingFragment as the screens to reload.
                EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class));
                EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
            }

            @Override
            public void onFailed(String message) {
                LoadingDialog.getInstance().dismiss();
                if (view == null) return;
                view.cancelLoadingDialog();
                view.onBtnEnable(true);
                // An empty message from PayUtils falls back to a fixed failure text.
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.getInstance().showInCenter("支付失败");
                } else {
                    ToastUtils.getInstance().showInCenter(message);
                }
                LogUtils.e("pay", "onRegisterStatusFailed");
            }

            @Override
            public void onCanceled() {
                LoadingDialog.getInstance().dismiss();
                if (view == null) return;
                view.cancelLoadingDialog();
                view.onBtnEnable(true);
                ToastUtils.getInstance().showInCenter("支付取消");
                LogUtils.e("pay", "onCanceled");
            }
        });
    }

    /**
     * Asks Api.register_check whether a class of this type already exists; checkHasClass gets
     * false when the reply lacks a boolean status.
     */
    public void go2Next(final String classType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as the raw string, unlike createOrder, which parses it to a long.
            jsonObject.put("classType", classType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);

        if (view != null) view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) view.cancelLoadingDialog();

                LogUtils.i("had class", "result = " + result);
                boolean hasClass = false;
                try {
                    hasClass = new JSONObject(result).getBoolean("status");
                } catch (JSONException e) {
                    LogUtils.i("check class failed");
                }
                // The view is answered whenever it still exists, even when parsing fails.
                if (view != null) view.checkHasClass(hasClass);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
                LogUtils.e("had class failed");
            }
        }, Api.register_check, jsonObject.toString(), this);
    }

    /**
     * Re-reads registration status without a dialog; the view receives the bean on a true Rstatus
     * and null on a false status or a request error.
     */
    public void getRegisterStatus() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getRegisterStatus..." + result);
                result = resultAddR(result);
                RegisterStatusBean bean = GsonInstance.getGson().fromJson(result, RegisterStatusBean.class);

                // Parsing runs before this check, so a reply is decoded even if the view is
                // already gone.
                if (view == null) return;
                if (bean.isRstatus()) {
                    view.onRegisterStatus(bean);
                } else {
                    view.onRegisterStatus(null);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) view.onRegisterStatus(null);
            }
        }, Api.get_register_status, jsonObject.toString(), this);
    }

}
