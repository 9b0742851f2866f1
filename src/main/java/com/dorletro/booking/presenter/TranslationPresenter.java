/*
 * Base presenter for screens that need text translated, generic over the view type so subclasses
 * such as TeacherInfoPresenter keep their own view. loadData does nothing; translation is called
 * on demand.
 */
package com.dorletro.booking.presenter;

import com.dorletro.booking.view.TranslationView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationPresenter<T extends TranslationView> extends SyvaNoPresenter<T> {
    public TranslationPresenter(T view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    /**
     * Posts the text under original and passes that same text back with the result from
     * handleJson, so the view can match each result to its request; request errors are ignored.
     */
    public void translation(final String original) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("original", original);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "translation..." + result);
                final String json = handleJson(result, true);
                if (view != null)
                    view.onTranslationResult(original,json);
            }

            @Override
            public void onError(int errorNo) {
            }
        }, Api.shared_baidu_translate, jsonObject.toString(), this);
    }

}
