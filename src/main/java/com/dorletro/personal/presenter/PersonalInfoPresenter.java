/*
 * Drives the personal-profile screen: it loads the user's info, binds or unbinds a QQ or WeChat
 * account, uploads a new avatar, and saves name, sex and birthday. Each action builds a JSON or
 * form request, adds the check params, posts it, and handles the reply in an anonymous callback.
 * Every callback checks view for null before touching it, so a released view is never called back
 * into. The avatar change chains two requests: uploadImage posts the file, and only a reply with
 * file data leads to uploadHeadPhotoInfo, which keeps the same loading dialog open until the
 * second reply.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.bean.ImageListBean;
import com.dorletro.bean.UserInfoBean;
import com.dorletro.constant.Api;
import com.dorletro.home.presenter.ThirdPartyLoginPresenter;
import com.dorletro.personal.view.PersonalInfoView;
import com.syvaNo.http.IFileHandleListener;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料presenter
 */

public class PersonalInfoPresenter extends ThirdPartyLoginPresenter<PersonalInfoView> {
    public PersonalInfoPresenter(PersonalInfoView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Loading this screen only fetches the user info; bind state and avatar changes are driven
        // by later user actions.
        getUserInfo();
    }

    private void getUserInfo() {
        JSONObject object = new JSONObject();
        try {
            // The body carries only the encrpt flag plus the check params added below.
            object.put("encrpt", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        // The gif shown here is hidden in both onSuccess and onError, but only while a view is
        // attached.
        if (view != null) view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getUserInfo..." + result);
                if (view == null) return;
                view.hideLoadingGif();
                // The value handleJson returns is ignored; the whole raw result is parsed again
                // into UserInfoBean below.
                handleJson(result, true);
                UserInfoBean bean = GsonInstance.getGson().fromJson(result, UserInfoBean.class);
                // The view gets data only when status is true and data is non-null; otherwise the
                // user sees just the hidden gif.
                if (!bean.isStatus()) return;
                if (bean.getData() == null) return;
                view.onUserInfo(bean.getData());
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoadingGif();
            }
        }, Api.get_user_infor, object.toString(), this);
    }

    @Override
    public void onUnionIdResult(int loginType, String unionId, String nickname, boolean isSuccess, String msg) {
        // isSuccess and msg are not checked here, so every union-ID result is forwarded to bind.
        bind(loginType, unionId, nickname);
    }

    public void bind(int loginType, String unionId, final String nickname) {
        JSONObject object = new JSONObject();
        // Per the case comments, 101 is QQ and 102 is WeChat. Any other value posts a body holding
        // only the check params, and its success reply then calls no view method.
        switch (loginType) {
            // QQ
            case 101:
                try {
                    object.put("qqUnionId", unionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // WeChat
            case 102:
                try {
                    object.put("wechatUnionId", unionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "bind..." + result);
                if (view == null) return;

                // bind never shows a dialog itself, but it cancels one on every reply, in onError,
                // and in onAuthorizationErrorOrCancel.
                view.cancelLoadingDialog();
                // handleJsonForStatus gates the success callback; when it returns false the view
                // is left with only the dialog closed.
                if (!handleJsonForStatus(result, true)) return;
                switch (loginType) {
                    case 101:
                        view.bindQqSuccess(nickname);
                        break;
                    case 102:
                        view.bindWxSuccess(nickname);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onError(int code) {
                if (view != null)  view.cancelLoadingDialog();
            }
        }, Api.bind_qq_or_wx_submit, object.toString(), this);
    }

    @Override
    public void onAuthorizationErrorOrCancel() {
        if (view != null) view.cancelLoadingDialog();
    }

    /**
     * Sends the loginType to unbind, with no loading dialog; onError is empty, so a failed request
     * changes nothing on screen.
     */
    public void unbind(int loginType) {
        JSONObject object = new JSONObject();
        try {
            object.put("loginType", loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "unbind..." + result);
                if (view == null) return;
                if (!handleJsonForStatus(result, true)) return;
                view.unBindSuccess(loginType);

            }

            @Override
            public void onError(int code) {

            }
        }, Api.unbind_qq_or_wx, object.toString(), this);
    }

    public void uploadImage(final String path) {
        // A null or empty path returns before any dialog is shown or request is sent.
        if (TextUtils.isEmpty(path)) return;
        List<String> list = new ArrayList<>();
        list.add(path);

        Map<String, Object> map = new HashMap<>();
        // attachmentType goes as a form field alongside the one-file list.
        map.put("attachmentType", 101);

        if (view != null) view.showLoadingDialog();
        RequestUtils.uploadFile(new IFileHandleListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtils.i(TAG, "uploadImage..." + object);
                if (view == null) return;
                // The callback delivers an Object, so it is turned into a string by concatenation
                // before parsing.
                handleJson(object + "", true);
                ImageListBean bean = GsonInstance.getGson().fromJson(object + "", ImageListBean.class);
                if (bean.isStatus() && bean.getData() != null) {
                    ImageListBean.DataBean data = bean.getData();
                    // The dialog is deliberately left open here; uploadHeadPhotoInfo cancels it
                    // when the second request finishes.
                    uploadHeadPhotoInfo(data.getFileExt(), data.getFileName(), path);
                    return;
                }
                // When status is false or data is missing, the dialog closes and no photo update
                // follows.
                view.cancelLoadingDialog();
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.showToast("图片上传失败");
                view.cancelLoadingDialog();
            }

            @Override
            public void onProgress(int progress) {

            }
        }, Api.upload_file, map, list);
    }

    private void uploadHeadPhotoInfo(String fileExt, String fileName, final String path) {
        JSONObject object = new JSONObject();
        try {
            // Normalises the extension to start with a dot: "jpg" becomes ".jpg", while ".png" is
            // sent unchanged.
            if (!fileExt.startsWith(".")) fileExt = "." + fileExt;
            object.put("fileExt", fileExt);
            object.put("fileName", fileName);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "uploadHeadPhotoInfo..." + result);
                if (view == null) return;
                view.cancelLoadingDialog();
                if (!handleJsonForStatus(result, true)) return;
                // The view receives the local path given to uploadImage, not anything from the
                // server reply.
                view.uploadPhotoSuccess(path);
            }

            @Override
            public void onError(int code) {
                if (view != null) view.cancelLoadingDialog();
            }
        }, Api.upload_head_photo_info, object.toString(), this);
    }

    public void saveInfo(final String eName, int sexType, String birthday) {
        JSONObject object = new JSONObject();
        try {
            object.put("birthday", birthday);
            object.put("eName", eName);
            // sexType is sent only when positive; 0 or a negative value leaves the field out of
            // the body.
            if (sexType > 0) {
                object.put("sexType", sexType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "saveInfo..." + result);
                if (view == null) return;
                view.cancelLoadingDialog();
                if (!handleJsonForStatus(result, true)) return;
                // saveSuccess receives the eName that was sent, not a value read from the reply.
                view.saveSuccess(eName);
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.cancelLoadingDialog();
            }
        }, Api.save_user_info, object.toString(), this);
    }
}
