/*
 * Translates a word through the teaching domain: it POSTs {"word", "languageType": 1} with a
 * Bearer token and parses the reply with the shared Gson into WordTranslateModel. From the
 * response's data it builds a new WordModel holding the requested word, the returned id, the basic
 * definitions and the UK and US phonetics, and hands it to onSuccess. Transport errors, empty
 * bodies, malformed JSON and missing data each go to onFailed with the request id as the code.
 */
package com.dorletro.platformsdk.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.enums.PhoneticEnum;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;
import com.dorletro.platformsdk.model.WordModel;
import com.dorletro.platformsdk.model.WordTranslateModel;
import com.syvaNo.json.GsonInstance;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PostWordTranslateApi {

    /**
     * 调用入口
     *
     * @param token 用户token
     * @param word  当前单词
     */
    public synchronized void execute(String token, final String word) {

        String urlPath = ApiConfig.LIKECLASS_TEACHING_DOMAIN + "/api/word/translate";

        // The body has the same shape as the one AddWordToBookApi sends, and with these value
        // types put is not expected to throw.
        JSONObject o = new JSONObject();
        try {
            o.put("word", word);
            o.put("languageType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(urlPath)
                .mediaType(MediaType.parse("application/json"))
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json")
                .content(o.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Object response, Call call, Exception e, int id) {
                        // On a transport failure the request id is the code and the exception
                        // message is the text.
                        onFailed(id, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // An empty body, a null result or null data is reported through
                        // onFailed.
                        if (TextUtils.isEmpty(response)) {
                            onFailed(id, "empty response");
                            return;
                        }

                        Gson gson = GsonInstance.getGson();
                        // Malformed JSON is reported through onFailed.
                        WordTranslateModel result;
                        try {
                            // Gson's syntax errors extend JsonParseException, so the catch covers
                            // malformed bodies. A body that is just null gives a null result,
                            // which the next check handles.
                            result = gson.fromJson(response, WordTranslateModel.class);
                        } catch (JsonParseException e) {
                            onFailed(id, e.getMessage());
                            return;
                        }

                        if (result == null || result.getData() == null) {
                            onFailed(id, "empty data");
                            return;
                        }

                        WordModel wordModel = new WordModel();
                        // The word comes from the argument to execute, not from the response, so
                        // the model keeps the caller's spelling.
                        wordModel.word = word;
                        wordModel.id = result.getData().getId();
                        wordModel.definitions = result.getData().getBasicDefinitions();

                        List<WordTranslateModel.DataBean.WordPhoneticListBean> wordPhoneticListBeanList = result.getData().getWordPhoneticList();
                        if (wordPhoneticListBeanList != null) {
                            // A phonetics object is created only when the list is present. An
                            // empty list still creates it, with both fields unset, while a null
                            // list leaves phonetics unassigned here.
                            wordModel.phonetics = new WordModel.WordPhoneticModel();
                            for (WordTranslateModel.DataBean.WordPhoneticListBean wordPhoneticListBean : wordPhoneticListBeanList) {

                                // 英标
                                if (wordPhoneticListBean.getWordPhoneticType() == PhoneticEnum.UK.getValue()) {
                                    wordModel.phonetics.ukPhonetic = wordPhoneticListBean.getWordPhonetic();
                                }
                                // 美标
                                else if (wordPhoneticListBean.getWordPhoneticType() == PhoneticEnum.US.getValue()) {
                                    wordModel.phonetics.usPhonetic = wordPhoneticListBean.getWordPhonetic();
                                }
                            }
                        }

                        // onSuccess is outside any try, so an exception it throws is not caught in
                        // this callback.
                        onSuccess(wordModel);
                    }
                });
    }

    public abstract void onSuccess(WordModel result);

    public abstract void onFailed(int code, String errorMessage);
}
