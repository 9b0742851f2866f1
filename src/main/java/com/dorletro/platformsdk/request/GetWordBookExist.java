/*
 * Asks the teaching domain whether a word is already in the user's word book. It sends the Bearer
 * token, languageType 1 and the word as query parameters. The answer is written into the isAdded
 * flag of the WordModel passed in, and that same instance goes to onSuccess. Transport errors and
 * parse failures go to onFailed with the request id.
 */
package com.dorletro.platformsdk.request;

import android.text.TextUtils;

import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;
import com.dorletro.platformsdk.model.WordModel;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class GetWordBookExist {

    /**
     * 调用入口
     *
     * @param token     用户token
     * @param wordModel 当前单词
     */
    public synchronized void execute(String token, final WordModel wordModel) {

        // A null model returns before any request is sent, and no callback runs.
        if (wordModel == null)
            return;

        String urlPath = ApiConfig.LIKECLASS_TEACHING_DOMAIN + "/api/word/book/exists";
        OkHttpUtils
                .get()
                .url(urlPath)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json")
                .addParams("languageType", 1)
                .addParams("word", wordModel.word)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Object response, Call call, Exception e, int id) {
                        onFailed(id, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // An empty body returns without any callback.
                        if (TextUtils.isEmpty(response))
                            return;

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            // getJSONObject and get throw when "data" or "wordId" is missing, and
                            // the catch then reports the message through onFailed.
                            JSONObject data = jsonObject.getJSONObject("data");
                            Object wordIdObj = data.get("wordId");
                            // org.json yields Integer or Long depending on the value's size
                            boolean isAdded = !wordIdObj.toString().equals("null") && ((Number) wordIdObj).longValue() != 0;
                            // This changes the caller's own object, so the caller sees the new
                            // flag even without reading the callback argument.
                            wordModel.isAdded = isAdded;
                            onSuccess(wordModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception thrown by onSuccess also lands here.
                            onFailed(id, e.getMessage());
                        }
                    }
                });
    }

    public abstract void onSuccess(WordModel result);

    public abstract void onFailed(int code, String errorMessage);
}
