/*
 * Adds a word to the user's word book by POSTing the JSON body {"word", "languageType": 1} to the
 * teaching domain, with the token sent as a Bearer Authorization header. execute builds and sends
 * the request, and the anonymous StringCallback turns transport errors and server codes into calls
 * to the abstract onSuccess or onFailed that a subclass supplies.
 */
package com.dorletro.platformsdk.request;

import android.text.TextUtils;

import com.dorletro.platformsdk.config.ApiConfig;
import com.dorletro.platformsdk.http.OkHttpUtils;
import com.dorletro.platformsdk.http.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AddWordToBookApi {

    /**
     * 调用入口
     *
     * @param token 用户token
     * @param word  当前单词
     */
    public synchronized void execute(String token, String word) {

        String urlPath = ApiConfig.LIKECLASS_TEACHING_DOMAIN + "/api/word/book";

        // With a String and an int value, put has nothing here that makes it throw, so the catch
        // is not expected to run. A null word makes org.json drop the "word" key from the body.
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
                        // The HTTP layer's request id is passed as the code, with the exception
                        // message as the text.
                        onFailed(id, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // An empty body calls neither onSuccess nor onFailed, so the caller gets
                        // no result for it.
                        if (TextUtils.isEmpty(response))
                            return;

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // Only the exact string "000000" counts as success. Any other code
                            // passes the server's "msg" with code -1, so
                            // {"code":"100001","msg":"m"} leads to onFailed(-1, "m"). A body
                            // without "code" or "msg" throws, and the exception is only printed.
                            if ("000000".equals(code)) {
                                onSuccess();
                            } else {
                                String msg = jsonObject.getString("msg");
                                onFailed(-1, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public abstract void onSuccess();

    public abstract void onFailed(int code, String errorMessage);
}
