/*
 * Base presenter for MVP screens: it holds a view reference, unwraps server JSON replies, turns
 * error codes into toasts or dialogs, and adds the current user's session fields to outgoing
 * request parameters. Subclasses pass a response string to handleJson or handleJsonForStatus. Both
 * fill in a missing status through checkStatus and can send the code and message on to
 * handErrorCode, which toasts through the view. The view field is the state these methods share:
 * onDestroy sets it to null and cancels requests tagged with this presenter, and several
 * view-touching helpers check for null before using it. The addCheck methods read the user from
 * UserInstance and the "user" preferences, and loginInfoRelease clears those same stores at
 * logout.
 */
package com.dorletro.common;

import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.BookAbnormalDialog;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.utils.Jump3rdApp;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ActivityUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic over the view type so subclasses can call their own view methods without casts; the view
 * is set once in the constructor and cleared only by onDestroy.
 */
public abstract class SyvaNoPresenter<T extends SyvaNoView> extends BasePresenter {

    /**
     * Becomes null after onDestroy, so callbacks that arrive later must check it; viewIsNull
     * exposes that check to subclasses.
     */
    protected T view;

    public SyvaNoPresenter(T view) {
        this.view = view;
    }

    protected boolean viewIsNull() {
        return view == null;
    }

    /**
     * 显示加载框
     */
    protected void showLoadingDialog() {
        if (view != null) {
            view.showLoadingDialog();
        }
    }

    /**
     * 取消加载框
     */
    protected void cancelLoadingDialog() {
        if (view != null) {
            view.cancelLoadingDialog();
        }
    }


    @Override
    public void onDestroy() {
        // Clearing the view first turns a late response that reaches handErrorCode, stringRes or
        // the loading helpers into a no-op; cancelTag then drops pending requests registered under
        // this presenter as their tag.
        view = null;
        RequestUtils.cancelTag(this);
    }

    /**
     * 不检查错误码
     *
     * @param result 服务器返回的JSON Data
     * @return Data
     */
    public String handleJson(String result) {
        // Error codes are never toasted on this path; the caller gets only the data payload.
        return handleJson(result, false);
    }


    /**
     * 返回错误消息时 自动提示
     *
     * @param result 服务器返回的json data
     * @return Data
     */
    public String handleJson(String result, boolean isCheckErrorStatus) {
        try {
            // Concatenating with "" turns a null result into the text "null", which the JSONObject
            // constructor rejects with JSONException, so null input ends in the empty-string
            // return below.
            JSONObject data = new JSONObject("" + result);
            // checkStatus edits this same object, adding a status key when neither status key
            // exists, so that the lookup below can find one for replies that carry only a code.
            checkStatus(data);
            boolean status = false;
            // The R-prefixed keys take priority over the plain ones, so a reply that has both uses
            // Rstatus, Rdata and Rmsg; this is the shape that resultAddR produces.
            if (data.has("Rstatus") && !data.isNull("Rstatus")) {
                status = data.getBoolean("Rstatus");
            } else if (data.has("status") && !data.isNull("status")) {
                status = data.getBoolean("status");
            }

            String result_data = "";
            if (data.has("Rdata") && !data.isNull("Rdata")) {
                // getString returns a nested object or array as its JSON text, so callers parse
                // the returned string again; a missing or null data field yields "".
                result_data = data.getString("Rdata");
            } else if (data.has("data") && !data.isNull("data")) {
                result_data = data.getString("data");
            }

            String result_msg = "";
            if (data.has("Rmsg") && !data.isNull("Rmsg")) {
                result_msg = data.getString("Rmsg");
            } else if (data.has("msg") && !data.isNull("msg")) {
                result_msg = data.getString("msg");
            }

            String result_code = "";
            // Only the plain code key is read here; Rcode is not consulted.
            if (data.has("code") && !data.isNull("code")) {
                result_code = data.getString("code");
            }


            // With checking on, a known code is toasted and the data is still returned, so the
            // caller gets both the message and the payload.
            if (isCheckErrorStatus)
                handErrorCode(result_code, result_msg);

            return result_data;
        } catch (JSONException e) {
            // Malformed JSON is logged and the method falls through to return "", the same value a
            // reply without data gives.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 检查Rstatus 或者 code
     *
     * @param data Json 对象
     */
    private void checkStatus(JSONObject data) {
        // Derives a status only for replies that have neither Rstatus nor status: code "000000"
        // becomes true, and anything else becomes false, including a missing code, for which
        // optString gives "". Example: {"code":"g0000114"} gains "status":false. The caller's
        // object is changed in place, which is why the status is read after this call.
        try {
            if (!data.has("Rstatus") && !data.has("status")) {
                if ("000000".equals(data.optString("code"))) {
                    data.put("status", true);
                } else {
                    data.put("status", false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查 Rstatus 错误时不提示信息 也不处理
     *
     * @param result 服务器返回的json data
     * @return Rstatus
     */
    public boolean handleJsonForStatus(String result) {
        // Returns the parsed status without toasting any error.
        return handleJsonForStatus(result, false);
    }


    public boolean handleJsonForStatus(String result, SyvaNoView view) {
        // Delegates with checking off, exactly like the one-argument form.
        return handleJsonForStatus(result, false);
    }

    /**
     * 返回错误消息时 自动提示
     *
     * @param result 服务器返回的json data
     * @return Rstatus
     */
    public boolean handleJsonForStatus(String result, boolean isCheckErrorStatus) {
        // Uses the same key precedence and checkStatus step as handleJson but returns the status
        // flag; a parse failure returns false, which looks the same as a reported failure.
        try {
            JSONObject data = new JSONObject("" + result);
            checkStatus(data);
            boolean status = false;
            if (data.has("Rstatus") && !data.isNull("Rstatus")) {
                status = data.getBoolean("Rstatus");
            } else if (data.has("status") && !data.isNull("status")) {
                status = data.getBoolean("status");
            }

            String result_msg = "";
            if (data.has("Rmsg") && !data.isNull("Rmsg")) {
                result_msg = data.getString("Rmsg");
            } else if (data.has("msg") && !data.isNull("msg")) {
                result_msg = data.getString("msg");
            }

            String result_code = "";
            if (data.has("code") && !data.isNull("code")) {
                result_code = data.getString("code");
            }

            // The toast is shown whether the status is true or false, because handErrorCode
            // decides by the code alone.
            if (isCheckErrorStatus)
                handErrorCode(result_code, result_msg);

            return status;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 预约失败错误码处理
     *
     * @param result_code 错误码
     * @param result_msg  提示信息
     */
    public void handBookErrorCode(String result_code, String result_msg) {
        // Only this code opens a dialog, and any other code is ignored; equalsIgnoreCase also
        // matches the code in other letter cases.
        if ("stufrozen1001".equalsIgnoreCase(result_code)) {
            new BookAbnormalDialog.Builder(view.getContext())
                    .setUrl(Api.account_security_rules)
                    .setMsg(result_msg)
                    .show()
                    .setOnClickListener(new BookAbnormalDialog.IOnClickListener() {
                        @Override
                        public void onWechat() {
                            Jump3rdApp.jump2Wechat(view.getContext());
                        }

                        @Override
                        public void showUrl(String url) {
                            // Opens the URL that the dialog hands back in an in-app web view
                            // activity with a fixed title.
                            Intent intent = new Intent(view.getContext(), WebViewDialogActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "立刻说账号安全规则");
                            ActivityUtils.startActivity(intent);
                        }
                    });
        }
    }


    /**
     * 处理错误码
     *
     * @param result_code 错误码
     * @param result_msg  提示信息
     */
    public void handErrorCode(String result_code, String result_msg) {
        // Nothing is shown for an empty code or after onDestroy has cleared the view.
        if (TextUtils.isEmpty(result_code) || view == null) {
            return;
        }
        // The server message is the fallback: a code not listed below reaches default and still
        // shows result_msg, while each listed code replaces it with fixed local text.
        String tips_msg = result_msg;
        switch (result_code) {
            case "000000":
                // The success code clears the tip, so a successful reply never produces a toast.
                tips_msg = "";
                break;
            case "g0000204"://手机号格式不正确
                tips_msg = "手机号格式不正确";
                break;
            case "g0000207"://手机号码已被注册
                tips_msg = "手机号码已被注册";
                break;

            case "g0000212"://手机号不能为空
                tips_msg = "手机号不能为空";
                break;

            case "g0000115"://数据已存在
                tips_msg = "数据已存在";
                break;

            case "g0000114"://数据不存在
                tips_msg = "数据不存在";
                break;

            case "tarr5015"://已超出可取消时间
                tips_msg = "已超出可取消时间";
                break;

            case "g0002035"://进入课堂失败，课堂进入时间未到
                tips_msg = "进入课堂失败，课堂进入时间未到";
                break;

            case "g0002036"://进入课堂失败，课堂进入时间已过
                tips_msg = "进入课堂失败，课堂进入时间已过";
                break;

            case "g0002037"://进入课堂失败，课堂已取消
                tips_msg = "进入课堂失败，课堂已取消";
                break;

            case "g0002038"://进入课堂失败，课堂不存在
                tips_msg = "进入课堂失败，课堂不存在";
                break;

            case "g0002039"://原教师已经出席，不能进入课堂
                tips_msg = "原教师已经出席，不能进入课堂";
                break;

            case "tcur0202"://最多邀请3名学伴哦~
                tips_msg = "最多邀请3名学伴哦~";
                break;

            case "tcur0101"://您邀请的同学的级别或兴趣爱好与这节课不符哦~
                tips_msg = "您邀请的同学的级别或兴趣爱好与这节课不符哦~";
                break;

            case "ustu1010": //学员单词本已经添加该单词
                tips_msg = "学员单词本已经添加该单词";
                break;

            case "teva1001"://您已点评，请勿重复操作
                tips_msg = "您已点评，请勿重复操作";
                break;

            case "teva1010"://不在点评时间内
                tips_msg = "不在点评时间内";
                break;
            case "teva1011"://账户U币不足
                tips_msg = "账户U币不足";
                break;
            case "teva2041"://课堂已失效
                tips_msg = "课堂已失效";
                break;
            case "teva2045"://当前课堂已结课，请勿重复操作
                tips_msg = "当前课堂已结课，请勿重复操作";
                break;
            case "teva2047"://取消状态错误
                tips_msg = "取消状态错误";
                break;
            case "teva2048"://课堂不存在
                tips_msg = "课堂不存在";
                break;
            case "teva2049"://课堂已取消
                tips_msg = "课堂已取消";
                break;
            case "teva2054"://课堂已结束
                tips_msg = "课堂已结束";
                break;

            case "tssr6001"://双人课已提交过需求
                tips_msg = "双人课已提交过需求";
                break;
            case "tssr6002"://双人课已取消
                tips_msg = "双人课已取消";
                break;
            case "tssr6003"://双人课不可邀请自己
                tips_msg = "双人课不可邀请自己";
                break;
            case "tssr6004"://该学员没有sa
                tips_msg = "该学员没有sa";
                break;
            case "tssr7005"://当前课堂不可邀请自己
                tips_msg = "当前课堂不可邀请自己";
                break;

            case "mt0002"://会议状态错误
                tips_msg = "会议状态错误";
                break;
            case "mt0003"://会议用户已被取消
                tips_msg = "会议用户已被取消";
                break;
            case "mt0004"://主讲人和助教不可取消
                tips_msg = "主讲人和助教不可取消";
                break;
            case "mt0005"://当前时间不可取消
                tips_msg = "当前时间不可取消";
                break;
            case "mt0009"://会议重复取消预定
                tips_msg = "会议重复取消预定";
                break;
            case "mt0010"://会议人数已满
                tips_msg = "会议人数已满";
                break;
            case "mt0011"://用户未预定该会议
                tips_msg = "用户未预定该会议";
                break;
            case "mt0012"://会议当前不可进入
                tips_msg = "会议当前不可进入";
                break;
            case "mt0013"://会议已结束不可进入
                tips_msg = "会议已结束不可进入";
                break;

            case "uacc1006":
                tips_msg = "验证码错误";
                break;

            case "uacc1007":
                tips_msg = "请重新发送验证码";
                break;

            case "2069":
                tips_msg = "您的操作过于频繁，请30分钟后重试";
                break;

            //测评词汇题
            case "ttn001":
                tips_msg = "测评词汇题不存在";
                break;

            case "ttn0002":
                tips_msg = "答题记录不存在";
                break;

            case "ttn0003":
                tips_msg = "词汇得分输出试卷和等级配置不存在";
                break;

            case "ttn0004":
                tips_msg = "词汇得分不在配置分数区间";
                break;

            case "ttn0005":
                tips_msg = "试题不存在";
                break;

            case "ttn0006":
                tips_msg = "测评试题正确率对应级别配置不存在";
                break;

            case "ttn0007":
                tips_msg = "学员无天天念级别";
                break;

            case "ttn0008":
                tips_msg = "学员有未完成的单元任务";
                break;


            default:
                break;
        }

        // An unlisted code that arrives with an empty server message produces no toast.
        if (!TextUtils.isEmpty(tips_msg)) {
            view.showToast(tips_msg);
        }

    }

    /**
     * 增加入参 token,deputyId,Language,TimeZone,DeputyToken,PlatformType
     *
     * @param parameter Request Map Parameter
     * @return this request Map parameter
     */
    public Map<String, Object> addCheckParameter(@NonNull Map<String, Object> parameter) {
        // Changes and returns the same map, so calls can be chained. Token is always present and
        // is "" when there is no user id; the -1 checks below leave DeputyId, Language and
        // TimeZone out instead of sending -1.
        String token = UserInstance.getUser().getUserId();
        parameter.put("Token", TextUtils.isEmpty(token) ? "" : token);

        int deputyId = UserInstance.getUser().getDeputyId();
        if (deputyId != -1) {
            parameter.put("DeputyId", deputyId);
        }

        int language = UserInstance.getUser().getLanguageType();
        if (language != -1) {
            parameter.put("Language", language);
        }

        double TimeZone = UserInstance.getUser().getTimeZoneValue();
        if (TimeZone != -1) {
            parameter.put("TimeZone", TimeZone);
        }

        String deputyToken = UserInstance.getUser().getDeputyToken();
        if (!TextUtils.isEmpty(deputyToken)) {
            parameter.put("DeputyToken", deputyToken);
        }

        // PlatformType is added on every call, whatever the user state.
        parameter.put("PlatformType", Api.PLATFORM_TYPE);

        // This check runs last so it overrides the token set above: when the "user" preferences do
        // not mark a login, Token is sent empty even if a user id is still cached.
        if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
            parameter.put("Token", "");
        }

        return parameter;
    }

    /**
     * 增加入参 token,deputyId,Language,TimeZone,deputyToken,PlatformType
     *
     * @param jsonObject Request jsonObject Parameter
     * @return this request jsonObject parameter
     */
    public JSONObject addCheckParameter(@NonNull JSONObject jsonObject) {
        // Same fields and rules as the Map version. A JSONException from put is logged, and the
        // object is returned holding whatever fields were added before it.
        try {
            String token = UserInstance.getUser().getUserId();
            jsonObject.put("Token", TextUtils.isEmpty(token) ? "" : token);

            int deputyId = UserInstance.getUser().getDeputyId();
            if (deputyId != -1) {
                jsonObject.put("DeputyId", deputyId);
            }

            int language = UserInstance.getUser().getLanguageType();
            if (language != -1) {
                jsonObject.put("Language", language);
            }

            double TimeZone = UserInstance.getUser().getTimeZoneValue();
            if (TimeZone != -1) {
                jsonObject.put("TimeZone", TimeZone);
            }

            String deputyToken = UserInstance.getUser().getDeputyToken();
            if (!TextUtils.isEmpty(deputyToken)) {
                jsonObject.put("DeputyToken", deputyToken);
            }

            jsonObject.put("PlatformType", Api.PLATFORM_TYPE);

            if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
                jsonObject.put("Token", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * 增加入参 token,deputyId,language,timeZone,deputyToken,platformType
     *
     * @param jsonObject Request jsonObject Parameter
     * @return this request jsonObject parameter
     */
    public JSONObject addCheckParameterLowercase(@NonNull JSONObject jsonObject) {
        // Same content as the JSONObject version but with camel-case keys: token, deputyId,
        // language, timeZone, deputyToken and platformType.
        try {
            String token = UserInstance.getUser().getUserId();
            jsonObject.put("Token".toLowerCase(), TextUtils.isEmpty(token) ? "" : token);

            int deputyId = UserInstance.getUser().getDeputyId();
            if (deputyId != -1) {
                jsonObject.put("deputyId", deputyId);
            }

            int language = UserInstance.getUser().getLanguageType();
            if (language != -1) {
                jsonObject.put("Language".toLowerCase(), language);
            }

            double timeZone = UserInstance.getUser().getTimeZoneValue();
            if (timeZone != -1) {
                jsonObject.put("timeZone", timeZone);
            }

            String deputyToken = UserInstance.getUser().getDeputyToken();
            if (!TextUtils.isEmpty(deputyToken)) {
                jsonObject.put("deputyToken", deputyToken);
            }

            jsonObject.put("platformType", Api.PLATFORM_TYPE);

            // Like the other variants, the token is reset last when the session is not marked as
            // logged in.
            if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
                jsonObject.put("Token".toLowerCase(), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * 增加入参 token,language,timeZone,deputyToken,likeshuoType
     *
     * @param parameter Request Map Parameter
     * @return this request Map parameter
     */
    public Map<String, Object> addCheckParams(@NonNull Map<String, Object> parameter) {
        // Lower-case variant: it sends no deputy id and puts the platform value under likeshuoType
        // instead of PlatformType.
        String token = UserInstance.getUser().getUserId();
        parameter.put("token", TextUtils.isEmpty(token) ? "" : token);

        int language = UserInstance.getUser().getLanguageType();
        if (language != -1) {
            parameter.put("language", language);
        }

        double TimeZone = UserInstance.getUser().getTimeZoneValue();
        if (TimeZone != -1) {
            parameter.put("timeZone", TimeZone);
        }

        String deputyToken = UserInstance.getUser().getDeputyToken();
        if (!TextUtils.isEmpty(deputyToken)) {
            parameter.put("deputyToken", deputyToken);
        }

        parameter.put("likeshuoType", Api.PLATFORM_TYPE);

        // The logged-out check again runs after the token is set, so it takes precedence.
        if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
            parameter.put("token", "");
        }

        return parameter;
    }

    /**
     * 增加入参 token,language,timeZone,deputyToken,likeshuoType
     *
     * @param jsonObject Request jsonObject Parameter
     * @return this request jsonObject parameter
     */
    public JSONObject addCheckParams(@NonNull JSONObject jsonObject) {
        // JSONObject counterpart of the Map version above, with the same keys, the same omission
        // of -1 values and the same final token reset.
        try {
            String token = UserInstance.getUser().getUserId();
            jsonObject.put("token", TextUtils.isEmpty(token) ? "" : token);

            int language = UserInstance.getUser().getLanguageType();
            if (language != -1) {
                jsonObject.put("language", language);
            }

            double TimeZone = UserInstance.getUser().getTimeZoneValue();
            if (TimeZone != -1) {
                jsonObject.put("timeZone", TimeZone);
            }

            String deputyToken = UserInstance.getUser().getDeputyToken();
            if (!TextUtils.isEmpty(deputyToken)) {
                jsonObject.put("deputyToken", deputyToken);
            }

            jsonObject.put("likeshuoType", Api.PLATFORM_TYPE);

            if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
                jsonObject.put("token", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * 预约课程错误提示
     *
     * @param error_code 错误码
     * @param errorMsg   提示信息
     */
    protected void handleBookCourseError(String error_code, String errorMsg) {
        // The view must still be attached when this runs, because it is used directly; an empty
        // code still shows the generic failure toast.
        if (TextUtils.isEmpty(error_code)) {
            view.showToast(R.string.booking_failed);
            return;
        }
        int error_res = R.string.booking_failed;
        // For 5001 to 5009, the old numeric codes and their tssr-prefixed forms share one message.
        // For 5011 and 5012 the two forms map to different strings, 5010 and 5024 match only in
        // tssr form, and any unmatched code keeps the generic booking_failed text. Example:
        // "tssr5003" and "5003" both show booking_failed_tips_3, while "tssr5011" and "5011" show
        // different strings.
        switch (error_code) {
            case "5014":
                error_res = R.string.booking_failed_tips_old_14;
                break;
            case "5016":
                error_res = R.string.booking_failed_tips_old_16;
                break;
            case "tssr5001":
            case "5001":
                error_res = R.string.booking_failed_tips_1;
                break;
            case "tssr5002":
            case "5002":
                error_res = R.string.booking_failed_tips_2;
                break;
            case "tssr5003":
            case "5003":
                error_res = R.string.booking_failed_tips_3;
                break;
            case "tssr5004":
            case "5004":
                error_res = R.string.booking_failed_tips_4;
                break;
            case "tssr5005":
            case "5005":
                error_res = R.string.booking_failed_tips_5;
                break;
            case "tssr5006":
            case "5006":
                error_res = R.string.booking_failed_tips_6;
                break;
            case "tssr5007":
            case "5007":
                error_res = R.string.booking_failed_tips_7;
                break;
            case "tssr5008":
            case "5008":
                error_res = R.string.booking_failed_tips_8;
                break;
            case "tssr5009":
            case "5009":
                error_res = R.string.booking_failed_tips_9;
                break;
            case "tssr5010":
                error_res = R.string.booking_failed_tips_10;
                break;
            case "tssr5011":
                error_res = R.string.booking_failed_tips_11;
                break;
            case "tssr5012":
                error_res = R.string.has_daily_max_book;
                break;
            case "tssr5013":
                error_res = R.string.has_daily_max_unbook;
                break;
            case "tssr5024":
                error_res = R.string.booking_failed_tips_24;
                break;
            case "5011":
                error_res = R.string.booking_failed_tips_old_11;
                break;
            case "5012":
                error_res = R.string.booking_failed_tips_old_12;
                break;
            case "stufrozen1001":
                // This code shows its own dialog through handBookErrorCode, so the method returns
                // before the generic prompt is built.
                handBookErrorCode(error_code, errorMsg);
                return;
        }

        if (error_res == 0) {
            return;
        }

        // The click lambda's parameter shadows the view field; the handler only cancels the dialog
        // and never touches the presenter's view.
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(view.getContext(),
                ResUtil.getString(view.getContext(), R.string.booking_failed_title),
                ResUtil.getString(view.getContext(), error_res),
                null,
                ResUtil.getString(view.getContext(), R.string.all_right)).setOnClickListener(view -> promptDialog.cancel());
    }

    /**
     * 对象转JSONObject
     *
     * @param object 任意Object对象
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJSONObject(Object object) throws JSONException {
        // Serializes with the shared Gson instance and parses the text back, so only fields that
        // Gson writes appear; null gives an empty object.
        return object == null ? new JSONObject() : new JSONObject("" + GsonInstance.getGson().toJson(object));
    }

    /**
     * 对象转换JSONArray
     *
     * @param object 任意Object对象
     * @return JSONArray
     * @throws JSONException
     */
    public JSONArray toJSONArray(Object object) throws JSONException {
        // Throws JSONException when the object serializes to something other than an array, such
        // as a plain bean.
        return object == null ? new JSONArray() : new JSONArray("" + GsonInstance.getGson().toJson(object));
    }

    public JSONArray toJSONArray(List<String> object) throws JSONException {
        // A List<String> argument resolves to this overload rather than the Object one, with the
        // same result.
        return object == null ? new JSONArray() : new JSONArray(GsonInstance.getGson().toJson(object));
    }

    public JSONArray toJSONArrayInteger(List<Integer> object) throws JSONException {
        // Integer lists go through the same Gson round trip; null gives an empty array.
        return object == null ? new JSONArray() : new JSONArray(GsonInstance.getGson().toJson(object));
    }

    public String stringRes(@StringRes int id) {
        // Returns "" after onDestroy instead of failing.
        return view == null ? "" : ResUtil.getString(view.getContext(), id);
    }

    public int colorRes(@ColorRes int id) {
        // Returns 0 after onDestroy instead of failing.
        return view == null ? 0 : ResUtil.getColor(view.getContext(), id);
    }

    /**
     * 登出时清楚数据
     */
    public void loginInfoRelease() {
        //重置用户信息
        UserInstance.release();
        // Ends the analytics profile session after the in-memory user is reset.
        MobclickAgent.onProfileSignOff();
        // Wiping the "user" preferences also removes isLogin, so later addCheck calls read it as
        // not logged in and send an empty token.
        SPUtils.getInstance("user").clear();
        // The two settings flags are reset to false rather than removed with the user data.
        SPUtils.getInstance("setting").put("setAlias", false);
        SPUtils.getInstance("setting").put("closeJPush", false);
    }

    /**
     * 原样返回原始结果
     *
     * @param originalResult 原始结果
     * @return 原始结果
     */
    public String resultRemoveR(String originalResult) {
        try {
            JSONObject data = new JSONObject(originalResult);
            if (data.has("")) {

            }
        } catch (Exception e) {
            return originalResult;
        }
        return originalResult;
    }

    /**
     * 在返回时增加status msg code data加 R
     *
     * @param originalResult 原始结果
     * @return 转换后的结果，解析失败时返回原始结果
     */
    public String resultAddR(String originalResult) {
        try {
            // Renames the four top-level keys to their R-prefixed forms, leaving absent keys
            // alone; input that cannot be parsed comes back unchanged. Example:
            // {"status":true,"data":{"id":1}} becomes {"Rstatus":true,"Rdata":{"id":1}}.
            JSONObject data = new JSONObject(originalResult);
            if (data.has("status")) {
                // getBoolean also accepts the strings "true" and "false"; any other status value
                // throws, and the original string is returned untouched.
                data.put("Rstatus", data.getBoolean("status"));
                data.remove("status");
            }

            if (data.has("msg")) {
                data.put("Rmsg", data.getString("msg"));
                data.remove("msg");
            }

            if (data.has("code")) {
                // The code is copied as a string, so a numeric code such as 2069 becomes "2069".
                data.put("Rcode", data.getString("code"));
                data.remove("code");
            }

            if (data.has("data")) {
                // get keeps the value's original type, so a nested object stays an object in the
                // output instead of becoming quoted text.
                data.put("Rdata", data.get("data"));
                data.remove("data");
            }

            // The rebuilt object is serialized only after every rename succeeds, so a failure
            // partway through still returns the input unchanged.
            originalResult = data.toString();
        } catch (Exception e) {
            return originalResult;
        }
        return originalResult;
    }


}
