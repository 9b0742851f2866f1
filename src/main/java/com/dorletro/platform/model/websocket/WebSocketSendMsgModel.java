/*
 * Builds an outgoing JSON message as a header object plus a body object. getJson copies four
 * header fields and converts the body map through mapPutToJson, using an empty object when the map
 * is null. JSON errors are printed and swallowed, so a partly filled object can be returned.
 */
package com.dorletro.platform.model.websocket;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketSendMsgModel {

    public WebSocketHeaderModel header;
    public Map<String, Object> body;

    public WebSocketSendMsgModel() {
        header = new WebSocketHeaderModel();
    }

    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject headerJson = new JSONObject();
        try {
            headerJson.put("cmd", header.cmd);
            headerJson.put("magic", header.magic);
            // A null subCmd is written as an empty string so the key is present, whereas cmd goes
            // to put unchanged.
            headerJson.put("subCmd", null == header.subCmd ? "" : header.subCmd);
            headerJson.put("seq", header.seq);
            jsonObject.put("header", headerJson);
            // mapPutToJson iterates body directly, so this null check must stay in front of it.
            if (null != body) {
                jsonObject.put("body", mapPutToJson());
            } else {
                jsonObject.put("body", new JSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject mapPutToJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> o : body.entrySet()) {
            String key = o.getKey();
            Object value = o.getValue();

            // Entries with a null key or null value are dropped instead of failing the whole body.
            if (null != key && null != value) {
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }
}
