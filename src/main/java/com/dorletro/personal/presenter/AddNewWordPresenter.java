/*
 * Looks up words on the server and keeps a search history through SPUtils, in a store named after
 * the current user id. The history is a single JSON array string under one key; getHistory reads
 * it and addHistory rewrites it whole. loadData, clearHistory and each successful search all go
 * through it. searchWord posts the word, language type and app version, then shows either the
 * result or an empty-results tip.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.HistoryWordBean;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.personal.view.AddNewWordView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewWordPresenter extends SyvaNoPresenter<AddNewWordView> {
    private String spName;

    public AddNewWordPresenter(AddNewWordView view) {
        super(view);
        // Computed once at construction, so the presenter keeps the user that was current then.
        // UserInstance.getUser() must be non-null at that point.
        spName = "word_history_" + UserInstance.getUser().getUserId();
    }

    @Override
    public void loadData() {
        List<HistoryWordBean> list = getHistory();
        if (view != null) {
            view.loadHistoryResult(list);
        }
    }

    /**
     * Returns null rather than an empty list when nothing is stored, and loadData passes that null
     * straight to the view.
     */
    private List<HistoryWordBean> getHistory() {
        String json = SPUtils.getInstance(spName).getString("words_json");
        if (!TextUtils.isEmpty(json)) {
            return HistoryWordBean.listForJson(GsonInstance.getGson(), json);
        }
        return null;
    }

    public void searchWord(String word, int wordLanguageType) {
        JSONObject params = new JSONObject();
        try {
            params.put("word", word);
            params.put("version", AppUtils.getAppVersionName());
            params.put("wordLanguageType", wordLanguageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtils.i(TAG, "searchWord..." + responseBody);
                // The loading animation is hidden before parsing, so every success path removes
                // it.
                if (view != null) {
                    view.hideLoadingGif();
                }
                WordDetailBean wordDetailBean = GsonInstance.getGson()
                        .fromJson(responseBody, WordDetailBean.class);
                // A false status shows the empty-results tip and stops here.
                if (!wordDetailBean.isStatus()) {
                    if (view != null) {
                        view.showErrorTips(TipsType.empty, R.string.no_query_results);
                    }
                    return;
                }
                if (!wordDetailBean.isStatus()) {
                    return;
                } else {
                    WordDetailBean.DataBean dataBean = wordDetailBean.getData();
                    // History is recorded only when a view is attached and data is present. The
                    // search's language type is stored as the word's create type.
                    if (view != null && dataBean != null) {
                        addHistory(dataBean.getWord(), dataBean.getCnDefinition(), wordLanguageType);
                        view.SearchResult(dataBean, wordLanguageType);
                        view.hideErrorTips();
                    }
                }

            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.query_word, params.toString(), this);
    }

    /**
     * Clears the user's whole store and then reloads, so the view receives null as the history.
     */
    public void clearHistory() {
        SPUtils.getInstance(spName).clear();
        loadData();
    }


    /**
     * Skips empty words and case-insensitive duplicates. For example, if "Apple" is already
     * stored, adding "apple" returns with nothing changed. New words are appended at the end.
     */
    public void addHistory(String word, String cn, int wordCreateType) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        List<HistoryWordBean> historyWords = getHistory();
        if (historyWords == null) {
            historyWords = new ArrayList<>();
        }
        for (int i = 0; i < historyWords.size(); i++) {
            if (word.equalsIgnoreCase(historyWords.get(i).getWord())) {
                return;
            }
        }
        historyWords.add(new HistoryWordBean(word, cn, wordCreateType));
        JSONArray jsonArray = null;
        try {
            // The full list is serialized to replace the stored string. On a JSONException nothing
            // is written, so the stored history stays as it was.
            jsonArray = toJSONArray((Object) historyWords);
            LogUtils.i(TAG, "words=" + jsonArray.toString());
            SPUtils.getInstance(spName).put("words_json", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
