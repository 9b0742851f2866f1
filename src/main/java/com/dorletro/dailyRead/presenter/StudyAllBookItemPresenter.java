/*
 * Loads the topic list for one level and hands it to the view. loadData is empty, so the view has
 * to call getTtnLevelTopicList itself. That method shows a loading gif, posts the id, and on reply
 * hides the gif and forwards the data only when the status is true and the data is present.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.TtnTopicBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.StudyAllItemView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyAllBookItemPresenter extends SyvaNoPresenter<StudyAllItemView> {
    public StudyAllBookItemPresenter(StudyAllItemView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    /**
     * The id given here is sent under the key levelId.
     */
    public void getTtnLevelTopicList(int bookId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("levelId", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null)
            view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getTtnLevelTopicList..." + result);
                // When the view is gone, the method returns before hiding the gif, because there
                // is nothing left to update.
                if (view == null)
                    return;
                view.hideLoadingGif();
                handleJson(result, true);
                TtnTopicBean ttnTopicBean = GsonInstance.getGson().fromJson(result, TtnTopicBean.class);
                // When status is false or data is null, the gif is hidden and no list is
                // delivered.
                if (ttnTopicBean.getStatus() && ttnTopicBean.getData() != null) {
                    view.onTopicListResult(ttnTopicBean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view == null)
                    return;
                view.hideLoadingGif();
                view.handleRequestFailCode(code);
            }
        }, Api.get_topic_list, jsonObject.toString(), this);
    }
}
