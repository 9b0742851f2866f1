/*
 * Loads the user's saved word list for the word screen and deletes single words. loadData triggers
 * getWordList, which asks for page 1 with a page size of 10000, hides the loading animation, and
 * passes the view a list cleaned by filterList. deleteWord posts the word id and reports through
 * toasts and deleteSuccess. filterEnglishWord is a public helper that keeps only entries of
 * language type 102.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.WordView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WordPresenter extends SyvaNoPresenter<WordView> {

    public WordPresenter(WordView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getWordList();
    }

    private void getWordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Page 1 with size 10000 fetches up to 10000 words in one request, and no further
            // pages are requested.
            jsonObject.put("pageIndex", 1);
            jsonObject.put("version", AppUtils.getAppVersionName());
            jsonObject.put("pageSize", 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getWordList..." + result);
                // The animation is hidden before the body is examined, so it stops whatever the
                // result.
                if (view != null) {
                    view.hideLoadingGif();
                }
                handleJson(result, true);
                WordListBean bean = GsonInstance.getGson().fromJson(result, WordListBean.class);
                // A false status returns without calling loadWordList, so the view gets no list
                // update.
                if (!bean.isStatus()) {
                    return;
                }
                if (view != null) {
                    // The view gets null only when data is missing; a null inner list becomes an
                    // empty list through filterList.
                    view.loadWordList(bean.getData() == null ? null : filterList(bean.getData().getList()));
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.get_word_list, jsonObject.toString(), this);
    }

    /**
     * Drops null entries and those with a null or empty word name, keeping the order; it never
     * returns null.
     */
    private List<WordListBean.DataBean.ListBean> filterList(List<WordListBean.DataBean.ListBean> srcList) {
        List<WordListBean.DataBean.ListBean> newList = new ArrayList<>();
        if (srcList == null) {
            return newList;
        }
        for (WordListBean.DataBean.ListBean listBean : srcList) {
            if (listBean != null && !TextUtils.isEmpty(listBean.getWordName())) {
                newList.add(listBean);
            }
        }
        return newList;
    }

    /**
     * Same request and callbacks as on the detail screen: the word id plus the check parameters go
     * to the delete endpoint.
     */
    public void deleteWord(WordListBean.DataBean.ListBean wordBean) {
        if (wordBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wordId", wordBean.getWordId());
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "deleteWord..." + result);
                // The status is checked, with the view passed along, before the view null check.
                boolean success = handleJsonForStatus(result, view);
                if (view == null) {
                    return;
                }
                if (success) {
                    view.showToast(R.string.delete_success);
                    view.deleteSuccess(wordBean.getWordName());
                } else {
                    view.showToast(R.string.delete_fail);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.showToast(R.string.delete_fail);
                }
            }
        }, Api.delete_word, jsonObject.toString(), this);
    }

    public List<WordListBean.DataBean.ListBean> filterEnglishWord(List<WordListBean.DataBean.ListBean> srcList) {
        // Unlike filterList, a null input comes back as null rather than as an empty list.
        if (srcList == null) {
            return srcList;
        }
        List<WordListBean.DataBean.ListBean> newList = new ArrayList<>();
        // Builds a new list and leaves the source unchanged; from three entries of which two have
        // type 102, two remain.
        for (WordListBean.DataBean.ListBean listBean : srcList) {
            // 102: English words
            if (listBean.getWordLanguageType() == 102) {
                newList.add(listBean);
            }
        }
        return newList;
    }
}
