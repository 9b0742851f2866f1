/*
 * Base for JSON requests. It adds identifying headers to each call and reads the server's "result"
 * status and error fields into responseCode and responseMessage. It hands the payload to
 * requestListener.onParserBody, then routes the outcome in finishTask. parserTask fills the
 * response fields that finishTask reads, so the two must run in that order on the same instance.
 */
package com.bokecc.sskt.base.common.network;

import android.content.Context;

import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCBaseRequest<T> extends BaseRequest {



	/**
	 * 请求成功编码
	 */
	public final int SUCCESS_OPERATION = 0;//请求成功的code为0
	//token
	protected static String token = "";

	/**
	 * Read once when the class loads, then reused for the ClientID header and the did field.
	 */
	private static final String androidId = Tools.getAndroidID();

	private String codeKey = "code";
	private String messageKey = "message";
    private String errorMsgKey = "errorMsg";
	private String dataKey = "data";

	/**
	 * Starts at -1 and is set to 0 only for an "OK" result. It stays -1 unless a FAIL response
	 * carries a code in its error object, so other outcomes reach finishTask as failures.
	 */
	protected int responseCode = -1;
	protected String responseMessage = "";
    protected CCRequestCallback<T> callback;

	public CCBaseRequest() {
		super();
	}

	public CCBaseRequest(Context context, CCRequestCallback<T> callback) {
		super(context);
        this.callback = callback;
	}

    public CCBaseRequest(CCRequestCallback<T> callback) {
        super();
        this.callback = callback;
    }

	@Override
	protected Map<String, String> getRequestHeaders() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Tools.getVersionName());
		map.put("SDKVersion", "6.7.2");
		map.put("phoneInfo", buildPhoneInfo());
		map.put("token", token);
		map.put("ClientID", androidId);
		map.put("client", "android");//client类型标识 android、ios
		return map;
	}

    /**
     * "sv=系统版本(urlencode);pm=设备型号(urlencode);ss=分辨率;did=唯一标识"
     * @return
     */
	private String buildPhoneInfo(){
		String sv = "";
		try {
			sv = URLEncoder.encode(Tools.getSystemVersion(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String pm = "";
		try {
			pm = URLEncoder.encode(Tools.getPhoneModel(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String ss = Tools.getScreenWidth() + "*" + Tools.getScreenHeight();
		String did = androidId;
		StringBuilder builder = new StringBuilder();
		builder.append("sv=");
		builder.append(sv);
		builder.append(";");
		builder.append("pm=");
		builder.append(pm);
		builder.append(";");
		builder.append("ss=");
		builder.append(ss);
		builder.append(";");
		builder.append("did=");
		builder.append(did);
		builder.append(";");
		return builder.toString();
	}

	@Override
	protected Object parserTask(String string) throws Exception {
		JSONObject object = new JSONObject(string);
		String status = object.optString("result");
		// FAIL takes the code and message from the nested error object when it exists. Otherwise
		// only a message comes from error_msg and the code stays -1. In either case no payload is
		// parsed.
		if (status != null && status.equals("FAIL")) {
			JSONObject error = object.optJSONObject("error");
			if (error != null){
				responseCode = error.optInt(codeKey);
				responseMessage = error.optString(messageKey);
			}else{
				responseMessage = object.optString("error_msg");
			}
			return null;
		}else if (status != null && status.equals("error")) {
			responseMessage = object.optString(errorMsgKey);
			return null;
		}else if (status != null && status.equals("OK")){
			responseCode = SUCCESS_OPERATION;
			if (!object.isNull(dataKey)) {
				JSONObject dataObject = object.optJSONObject(dataKey);
				if (dataObject != null){
					return requestListener.onParserBody(dataObject);
				}else{
					return requestListener.onParserBody(object);
				}
			}
			return requestListener.onParserBody(object);
		} else {
			return requestListener.onParserBody(object);
		}

	}

	@Override
	protected void finishTask(Object result) {
		// If onHandleCode returns true, the listener has taken over and neither success nor
		// failure is reported.
		if (requestListener != null
				&& requestListener.onHandleCode(responseCode, responseMessage, result)) {
			//由子类实现
		} else {
			if (responseCode != SUCCESS_OPERATION) {//如果code的返回值不对
				if (requestListener != null) {
					requestListener.onRequestFailed(responseCode, responseMessage);//由子类实现
				}else {
                    // Without a listener, a failure message is shown as a toast and a success
                    // result is dropped.
                    Tools.showToast(responseMessage, false);
                }
			} else {
				//返回结果给子类
				if (requestListener != null) {
					requestListener.onRequestSuccess(result);
				} 
			}
		}
	}

}
