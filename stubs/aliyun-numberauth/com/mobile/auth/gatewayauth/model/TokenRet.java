// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth): a result read from its JSON text.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only code, msg and token are read here, while the SDK's TokenRet also carries other result
 * fields, such as the vendor name and request id.
 */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public static TokenRet fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            TokenRet ret = new TokenRet();
            ret.code = o.optString("code");
            ret.msg = o.optString("msg");
            ret.token = o.optString("token");
            return ret;
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a token result: " + json, e);
        }
    }

    public static String toJson(String code, String msg, String token) {
        try {
            JSONObject o = new JSONObject();
            o.put("code", code);
            o.put("msg", msg);
            if (token != null) o.put("token", token);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
