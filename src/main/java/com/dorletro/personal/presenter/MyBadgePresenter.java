/*
 * Shows the student's badge levels and, when a level is pressed, fetches that level's details
 * together with a share sentence. loadData requests the badge list and creates the share-text
 * helper, so it must run before getLevelShareText or onDestroy, which both use that helper. A
 * press saves the line type and level bean in fields, looks up the share sentence in the cached
 * share content and then calls getStudentLevelInfo. If nothing is cached yet, it asks the helper
 * instead, and onLevelContentSuccess later resumes the same press from the saved fields.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.DialogLevelUpgradBean;
import com.dorletro.bean.LevelSharedContent;
import com.dorletro.bean.MyBadgeListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.presenter.LevelShareTextPresenter;
import com.dorletro.personal.view.MyBadgeView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 章等级页面
 */
public class MyBadgePresenter extends SyvaNoPresenter<MyBadgeView> implements LevelShareTextPresenter.NotifyListener {
    /**
     * Created in loadData; it reports back through this presenter's onLevelContentSuccess and
     * onLevelContentFailed.
     */
    private LevelShareTextPresenter levelShareTextPresenter;

    /**
     * Saved so the asynchronous onLevelContentSuccess can finish the press that started the fetch;
     * a second press before the callback overwrites them, so the callback serves the latest press.
     */
    private int currPressedPlineType;
    private MyBadgeListBean.DataBean.PlinetypeLevelTypeBean currPressedlevelBean;

    /**
     * Null until the helper first succeeds, and reset to null on failure so the next press fetches
     * again.
     */
    private LevelSharedContent levelSharedContent;

    public MyBadgePresenter(MyBadgeView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getMyBadgeList();

        /***
         * 获取分享语等级标签内容
         */
        levelShareTextPresenter = new LevelShareTextPresenter(view, this);
    }

    /**
     * 获取章等级
     */
    private void getMyBadgeList() {
        if (view != null)
            view.showLoadingGif();
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getMyBadgeList..." + result);
                if (view == null) return;
                view.hideLoadingGif();

                // The body goes to the shared handleJson before parsing; a false status or missing
                // data ends here without calling the view.
                handleJson(result, true);
                MyBadgeListBean myBadgeListBean = GsonInstance.getGson().fromJson(result, MyBadgeListBean.class);
                if (!myBadgeListBean.isStatus() || myBadgeListBean.getData() == null)
                    return;
                view.onMyBadgeResult(myBadgeListBean.getData());
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_student_pline_type_badge, jsonObject.toString(), this);
    }

    /**
     * 获取分享语
     */
    public void getLevelShareText(int currPressedPlineType, MyBadgeListBean.DataBean.PlinetypeLevelTypeBean currPressedlevelBean) {
        this.currPressedPlineType = currPressedPlineType;
        this.currPressedlevelBean = currPressedlevelBean;
        if (levelSharedContent != null) {
            // Cached path: no share-content request, straight to the level-info request.
            getStudentLevelInfo(currPressedPlineType, currPressedlevelBean, getShareText(levelSharedContent, currPressedlevelBean.getValue()));
            return;
        }
        levelShareTextPresenter.getLevelSharedContent();
    }

    /**
     * Returns the share text of the first entry whose levelType equals the numeric value, e.g.
     * value "3" matches the entry with levelType 3; returns "" when data is null or nothing
     * matches, and a non-numeric value throws NumberFormatException.
     */
    private String getShareText(LevelSharedContent levelSharedContent, String value) {
        long levelType = Long.parseLong(value);
        if (levelSharedContent.getData() == null)
            return "";
        for (LevelSharedContent.DataBean item : levelSharedContent.getData()) {
            if (item.getLevelType() == levelType)
                return item.getShareText();
        }
        return "";
    }

    public void getStudentLevelInfo(int currPressedPlineType, MyBadgeListBean.DataBean.PlinetypeLevelTypeBean currPressedlevelBean, String levelSharedContent) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The level's string value is sent as a number.
            jsonObject.put("levelType", Long.parseLong(currPressedlevelBean.getValue()));
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getStudentLevelInfo..." + result);

                if (view == null) return;

                handleJson(result, true);

                DialogLevelUpgradBean dialogLevelUpgradBean = GsonInstance.getGson().fromJson(result, DialogLevelUpgradBean.class);
                if (!dialogLevelUpgradBean.isStatus() || dialogLevelUpgradBean.getData() == null)
                    return;

                // Uses the method's parameters rather than the fields, so a later press cannot
                // change what this response reports.
                view.onBadgeInfo(dialogLevelUpgradBean.getData().getDate(), currPressedPlineType, currPressedlevelBean, levelSharedContent);
            }

            @Override
            public void onError(int code) {

            }
        }, Api.is_notify_upgrade, jsonObject.toString(), this);
    }

    @Override
    public void onLevelContentSuccess(LevelSharedContent levelSharedContent) {
        this.levelSharedContent = levelSharedContent;
        // Resumes the pending press from the saved fields now that share content is cached.
        getStudentLevelInfo(currPressedPlineType, currPressedlevelBean, getShareText(this.levelSharedContent, currPressedlevelBean.getValue()));
    }

    @Override
    public void onLevelContentFailed(int code) {
        // Clearing the cache makes the next press request share content again.
        levelSharedContent = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is owned here, so it is destroyed along with this presenter.
        levelShareTextPresenter.onDestroy();
    }
}
