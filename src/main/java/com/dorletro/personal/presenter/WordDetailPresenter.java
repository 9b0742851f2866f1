/*
 * Backs the word detail screen with three actions. It removes a word through the delete endpoint,
 * adds a word to the workbook with the app version and language type, and plays a word's audio.
 * Both requests report back through toasts and view callbacks, and each callback checks view for
 * null before calling its methods.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.WordListBean;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.WordDetailView;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WordDetailPresenter extends QueryWordPresenter<WordDetailView> {


    public WordDetailPresenter(WordDetailView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    /**
     * A null bean sends nothing; otherwise the body holds the word id plus the check parameters.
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
                // The status is read before the view null check, with the view passed along, so
                // this runs even if the screen is gone.
                boolean success = handleJsonForStatus(result, view);
                if (view == null) {
                    return;
                }
                if (success) {
                    view.showToast(R.string.delete_success);
                    // The view is told the name of the deleted word, not its id.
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

    /**
     * Empty or null paths are ignored; the shared AudioHandleUtils instance plays the file.
     */
    public void playAudio(String audioPath) {
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String path) {
                // Completion and error both end in playEnd with the same path, so the view gets
                // the same end signal either way.
                if (view != null) {
                    view.playEnd(path);
                }
            }

            @Override
            public void onError(String path) {
                if (view != null) {
                    view.playEnd(path);
                }
            }
        }, audioPath);
    }

    /**
     * Blank word names send nothing; otherwise the name is sent as word, along with the app
     * version and the language type.
     */
    public void add2Workbook(final String wordName, final int languageType) {
        if (TextUtils.isEmpty(wordName)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("word", wordName);
            jsonObject.put("version", AppUtils.getAppVersionName());
            jsonObject.put("wordLanguageType", languageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Check parameters are added after the try, so they go in even when a put above failed.
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "add2Workbook..." + result);
                boolean success = handleJsonForStatus(result, view);
                if (view == null) {
                    return;
                }
                if (success) {
                    view.showToast(R.string.add_success);
                    // On success the view gets back the name that was passed in.
                    view.addSuccess(wordName);
                } else {
                    view.showToast(R.string.add_fail);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.showToast(R.string.add_fail);
                }
            }
        }, Api.add_to_workbook, jsonObject.toString(), this);
    }
}
