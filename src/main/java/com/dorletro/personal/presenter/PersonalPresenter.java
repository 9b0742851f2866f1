/*
 * Feeds the personal-center screen. loadData fires three separate requests (base info, summary
 * info, and the public book status through a PublicVipPresenter), and nothing orders their
 * replies. getBaseInfo caches the user's fields in the "user" SPUtils store and on the
 * UserInstance user before passing the level name and student number to the view. Share-image
 * creation is delegated to a GetImageAndSharePresenter built on the same view and destroyed along
 * with this presenter. getTimeZone is public and runs on demand, with an optional success toast.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.PersonalBean;
import com.dorletro.bean.TimeZoneBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.home.presenter.GetImageAndSharePresenter;
import com.dorletro.home.presenter.PublicVipPresenter;
import com.dorletro.personal.view.PersonalView;
import com.dorletro.utils.Util;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */

public class PersonalPresenter extends SyvaNoPresenter<PersonalView> {
    private final GetImageAndSharePresenter getImageAndSharePresenter;
    public PublicVipPresenter publicVipPresenter;

    public PersonalPresenter(PersonalView view) {
        super(view);
        getImageAndSharePresenter = new GetImageAndSharePresenter(view, null);
        publicVipPresenter = new PublicVipPresenter(view);
    }

    @Override
    public void loadData() {
        getBaseInfo();
        getSummaryInfo();
        publicVipPresenter.checkBookPublicStatus();
    }

    /**
     * 获取基本信息
     */
    public void getBaseInfo() {
        JSONObject object = new JSONObject();
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getBaseInfo..." + result);
                // handleJson yields the data part of the reply; a null or empty result stops here,
                // before anything is cached.
                String data = handleJson(result, true);
                if (TextUtils.isEmpty(data)) return;
                try {
                    JSONObject object = new JSONObject("" + data);
                    // Each field is read only when present and not JSON null, otherwise -1 for
                    // ints and "" for strings; e.g. {"id":null} gives id -1. A value getInt cannot
                    // convert throws into the catch below, and then nothing is cached.
                    int id = object.has("id") && !object.isNull("id") ? object.getInt("id") : -1;
                    int levelType = object.has("levelType") && !object.isNull("levelType") ? object.getInt("levelType") : -1;
                    int userType = object.has("userType") && !object.isNull("userType") ? object.getInt("userType") : -1;
                    int plineType = object.has("plineType") && !object.isNull("plineType") ? object.getInt("plineType") : -1;
                    int studentStageType = object.has("studentStageType") && !object.isNull("studentStageType") ? object.getInt("studentStageType") : -1;
                    String levelTypeName = object.has("levelTypeName") && !object.isNull("levelTypeName") ? object.getString("levelTypeName") : "";
                    String cName = object.has("cName") && !object.isNull("cName") ? object.getString("cName") : "";
                    String eName = object.has("eName") && !object.isNull("eName") ? object.getString("eName") : "";
                    String photoUrl = object.has("photo") && !object.isNull("photo") ? object.getString("photo") : "";
                    String studentNo = object.has("studentNo") && !object.isNull("studentNo") ? object.getString("studentNo") : "";

                    // Eight values go to preferences, but LevelType and StudentStageType are not
                    // set on UserInstance. levelTypeName and studentNo are not cached at all and
                    // only reach the view.
                    SPUtils.getInstance("user").put("LevelType", levelType);
                    SPUtils.getInstance("user").put("UserType", userType);
                    SPUtils.getInstance("user").put("Id", id);
                    SPUtils.getInstance("user").put("CName", cName);
                    SPUtils.getInstance("user").put("EName", eName);
                    SPUtils.getInstance("user").put("PhotoUrl", photoUrl);
                    SPUtils.getInstance("user").put("PlineType", plineType);
                    SPUtils.getInstance("user").put("StudentStageType", studentStageType);

                    UserInstance.getUser().setUserType(userType);
                    UserInstance.getUser().setId(id);
                    UserInstance.getUser().setCName(cName);
                    UserInstance.getUser().setEName(eName);
                    UserInstance.getUser().setPhotoUrl(photoUrl);
                    UserInstance.getUser().setPlineType(plineType);

                    // Caching above happens even when the view is gone; only this call needs the
                    // view.
                    if (view != null) view.baseInfo(levelTypeName, studentNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) view.handleRequestFailCode(code);
            }
        }, Api.get_student_base_info, object.toString(), this);
    }

    /**
     * 获取时区
     */
    public void getTimeZone(final boolean isUpdate) {
        JSONObject object = new JSONObject();
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getTimeZone..." + result);
                // The null view check comes before parsing, so a detached view skips the time-zone
                // work entirely.
                if (view == null) return;
                handleJson(result, true);
                TimeZoneBean bean = GsonInstance.getGson().fromJson(result, TimeZoneBean.class);
                // Guards against a null parse result before reading status and data.
                if (bean == null) return;
                if (!bean.isStatus()) return;
                if (bean.getData() == null) return;
                // isUpdate only adds the success toast; timeZoneUpdate is called either way.
                if (isUpdate) view.showToast(R.string.time_zone_update_success);
                view.timeZoneUpdate(bean.getData());

            }

            // Time-zone request errors are ignored and the view is not told.
            @Override
            public void onError(int code) {
            }
        }, Api.get_student_time_zone, object.toString(), this);
    }


    /**
     * 获取概要信息
     */
    private void getSummaryInfo() {
        JSONObject object = new JSONObject();
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getSummaryInfo..." + result);
                handleJson(result, true);
                PersonalBean bean = GsonInstance.getGson().fromJson(result, PersonalBean.class);
                if (bean == null) return;
                if (!bean.isStatus()) return;
                // Unlike getTimeZone, the view check comes after parsing and status checks.
                if (view == null) return;
                view.userInfo(bean.getData());
            }

            @Override
            public void onError(int code) {
                if (view != null) view.handleRequestFailCode(code);
            }
        }, Api.get_student_home_info, object.toString(), this);
    }

    /**
     * 创建分享图片
     */
    public void createImageAndShare(boolean share) {
        // Forwards the share flag together with this screen's share-image endpoint.
        getImageAndSharePresenter.createImageAndShare(share, Api.create_share_img);
    }

    public boolean isGeneral() {
        // True only when the list Util.splitPlineType builds from the cached plineType contains 1.
        // That value is set by getBaseInfo, so before its reply this reads whatever UserInstance
        // already held.
        if (Util.splitPlineType(UserInstance.getUser().getPlineType()).contains(1)) return true;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper presenter is destroyed after this presenter's own teardown.
        getImageAndSharePresenter.onDestroy();
    }
}
