/*
 * Base presenter for screens that look up a word. It posts the word, its language type and the app
 * version name to Api.shanbay_translate, then hands the parsed detail to the view's queryResult.
 * Subclasses inherit both overloads and supply loadData.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.bean.WordDetailBean;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.QueryWordView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QueryWordPresenter<T extends QueryWordView> extends SyvaNoPresenter<T> {

    public QueryWordPresenter(T view) {
        super(view);
    }

    /**
     * A null list entry is ignored; otherwise its name and language type go to the string
     * overload.
     */
    public void queryWord(WordListBean.DataBean.ListBean bean) {
        if (bean == null)
            return;
        queryWord(bean.getWordName(), bean.getWordLanguageType());
    }

    public void queryWord(String wordName, int languageType) {
        // An empty or null word returns before any request or loading animation.
        if (TextUtils.isEmpty(wordName))
            return;
        JSONObject body = new JSONObject();
        // A failing put is only printed, so the request may go out with fewer fields.
        try {
            body.put("version", AppUtils.getAppVersionName());
            body.put("wordLanguageType", languageType);
            body.put("word", wordName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(body);
        if (view != null)
            view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "queryWord..." + result);
                // With no view, the reply is dropped before the loading animation is hidden.
                if (view == null)
                    return;
                view.hideLoadingGif();
                handleJson(result, true);
                WordDetailBean wordDetailBean = GsonInstance.getGson().fromJson(result,
                        WordDetailBean.class);
                // handleJson runs first on the raw reply; a false status or missing data ends here
                // without calling queryResult.
                if (!wordDetailBean.isStatus())
                    return;
                WordDetailBean.DataBean data = wordDetailBean.getData();
                if (data != null)
                    view.queryResult(data);
            }

            @Override
            public void onError(int code) {
                if (view != null)
                    view.handleRequestFailCode(code);
            }
        }, Api.shanbay_translate, body.toString(), this);
    }
}
