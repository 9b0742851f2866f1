/*
 * Builds structured log records for classroom events and hands each one to the shared CCLogManager
 * singleton. setBaseInfo initialises the manager and registers session fields such as app, room,
 * user, platform and cdn. Each log method then sends one event name, a status code, a duration and
 * a payload. Map payloads nest what was sent under requestmsg and the real error code and message
 * under responsemsg. Most methods send a fixed 200 or 400 as the top-level code, and the stream
 * methods pick the event name from a numeric stream type.
 */
package com.bokecc.sskt.base.common.log;

import com.bokecc.common.log.CCLogManager;
import com.bokecc.stream.bean.CCStream;

import java.util.HashMap;
import java.util.Map;

public class EventLogger {

	/**
	 * Passed to CCLogManager.init on every setBaseInfo call, together with a fixed version string.
	 */
	private static final String PRODUCT_ID = "3001";

	/**
	 * These are the top-level status codes of each record. CODE_HTTP_OK and CODE_SUCCESS are both
	 * 200, and CODE_BAD_REQUEST and CODE_ERROR are both 400, so the choice of name does not change
	 * the value sent.
	 */
	public static final int CODE_HTTP_OK = 200;
	public static final int CODE_BAD_REQUEST = 400;

	public static final int CODE_SUCCESS = 200;
	public static final int CODE_CREATED = 201;
	public static final int CODE_UNAUTHORIZED = 401;
	public static final int CODE_ERROR = 400;
	public static final int CODE_PAYMENT_REQUIRED = 402;

	/**
	 * These are the event names, sent as the first log argument. Only the update-mic and
	 * switch-platform names are public; the rest are reached only through the methods of this
	 * class.
	 */
	private static final String EVENT_JOIN = "join";

	private static final String EVENT_START_LIVE = "startLive";

	public static final String EVENT_UPDATE_MIC_RESULT = "updateMicResult";

	private static final String EVENT_PUSHER = "pusher";

	private static final String EVENT_IM_PUSHER = "im-pusher";

	private static final String EVENT_STREAM_CON_JOIN = "streamConJoin";

	private static final String EVENT_STREAM_JOIN_CHANNEL = "streamJoinChannel";
	
	private static final String EVENT_STREAM_JOIN_CHANNEL_FAIL = "streamJoinChannelFail";

	private static final String EVENT_ZEGO_PUBLISH = "zegoPublish";

	private static final String EVENT_AGORA_PUBLISH = "agoraPublish";
	
	private static final String EVENT_ALTAS_PUBLISH = "altasPublish";

	private static final String EVENT_TRTC_PUBLISH = "trtcPublish";

	private static final String EVENT_ZEGO_PULL = "zegopull";

	private static final String EVENT_AGORA_PULL = "agoraPull";
	
	private static final String EVENT_ALTAS_PULL = "altasPull";

	private static final String EVENT_TRTC_PULL = "trtcPull";

	private static final String EVENT_USER_JOINED = "onUserJoined";

	private static final String EVENT_USER_OFFLINE = "onUserOffline";

	private static final String EVENT_SERVER_DISCONNECTED = "serverDisconnected";

	public static final String EVENT_TEACHER_SWITCH_PLATFORM = "teacherSwitchPlatform";

	public static final String EVENT_STUDENT_SWITCH_PLATFORM = "studentSwitchPlatform";

	/**
	 * Re-initialises the manager on every call, then passes it the base map. These keys are
	 * lowercase, unlike request keys such as appId in logJoin, and servicePlatform goes in as an
	 * Integer.
	 */
	public static void setBaseInfo(String appId, String role, String roomId,
								   String userId, String userName, int servicePlatform,String cdn) {
		CCLogManager.getInstance().init(PRODUCT_ID, "6.7.2");
		HashMap<String, Object> baseMap = new HashMap<>();
		baseMap.put("appid", appId);
		baseMap.put("role", role);
		baseMap.put("roomid", roomId);
		baseMap.put("userid", userId);
		baseMap.put("username", userName);
		baseMap.put("serviceplatform", servicePlatform);
		baseMap.put("cdn" , cdn);

		CCLogManager.getInstance().setBaseInfo(baseMap);
	}

	/**
	 * Success record: the status is fixed at 200, the duration comes from the caller, and the app
	 * and session ids are nested under requestmsg. Every call in this class passes 4 as the fourth
	 * argument.
	 */
	public static void logJoin(String appId, String sessionId, long duration) {
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> requestMsg = new HashMap<>();
		requestMsg.put("appId", appId);
		requestMsg.put("sessionid", sessionId);
		map.put("requestmsg", requestMsg);

		CCLogManager.getInstance().log(EVENT_JOIN, CODE_HTTP_OK, duration, 4, map);
	}
	
	/**
	 * The top-level status is always 400, and the server's own responseCode and message go under
	 * responsemsg. A 401 failure is therefore logged as code 400 with responsemsg.code 401.
	 */
	public static void logJoinFailed(String appId, String sessionId, int responseCode,
                                     String errorMsg, long duration) {
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> requestMsg = new HashMap<>();
		requestMsg.put("appId", appId);
		requestMsg.put("sessionid", sessionId);
		map.put("requestmsg", requestMsg);

		Map<String, Object> responseMsg = new HashMap<>();
		responseMsg.put("errorMsg", errorMsg);
		responseMsg.put("code", responseCode);
		map.put("responsemsg", responseMsg);

		CCLogManager.getInstance().log(EVENT_JOIN, CODE_BAD_REQUEST, duration, 4, map);
	}

	/**
	 * isRecord is logged as the int it was given, with no conversion to a boolean.
	 */
	public static void logStartLive(String roomId, String userId, int isRecord, long duration) {
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> requestMsg = new HashMap<>();
		requestMsg.put("roomid", roomId);
		requestMsg.put("userid", userId);
		requestMsg.put("isRecord", isRecord);
		map.put("requestmsg", requestMsg);

		CCLogManager.getInstance().log(EVENT_START_LIVE, CODE_HTTP_OK, duration, 4, map);
	}

	public static void logStartLiveFailed(String roomId, String userId, int isRecord,
                                          int responseCode, String errorMsg, long duration) {
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> requestMsg = new HashMap<>();
		requestMsg.put("roomid", roomId);
		requestMsg.put("userid", userId);
		requestMsg.put("isRecord", isRecord);
		map.put("requestmsg", requestMsg);

		Map<String, Object> responseMsg = new HashMap<>();
		responseMsg.put("errorMsg", errorMsg);
		responseMsg.put("code", responseCode);
		map.put("responsemsg", responseMsg);

		CCLogManager.getInstance().log(EVENT_START_LIVE, CODE_BAD_REQUEST, duration, 4, map);
	}

	/**
	 * Unlike join and start live, the caller's code serves as both the top-level status and
	 * responsemsg.code, so one event name covers both success and failure.
	 */
	public static void logUpdateMicResult(String roomId, String userId, int streamId, int code,
                                          String errorMsg, long duration) {
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> requestMsg = new HashMap<>();
		requestMsg.put("roomid", roomId);
		requestMsg.put("userid", userId);
		requestMsg.put("streamid", streamId);
		map.put("requestmsg", requestMsg);

		Map<String, Object> responseMsg = new HashMap<>();
		responseMsg.put("errorMsg", errorMsg);
		responseMsg.put("code", code);
		map.put("responsemsg", responseMsg);

		CCLogManager.getInstance().log(EVENT_UPDATE_MIC_RESULT, code, duration, 4, map);
	}

	/**
	 * The payload is flat with no requestmsg wrapper, the duration is 0, and the caller's code is
	 * the status.
	 */
	public static void logPusher(int code, String socketUrl, String domain) {
		Map<String, Object> map = new HashMap<>();
		map.put("socketUrl", socketUrl);
		map.put("domain", domain);

		CCLogManager.getInstance().log(EVENT_PUSHER, code, 0, 4, map);
	}

	/**
	 * Same layout as logPusher, under the im-pusher event name.
	 */
	public static void logImPusher(int code, String socketUrl, String domain) {
		Map<String, Object> map = new HashMap<>();
		map.put("socketUrl", socketUrl);
		map.put("domain", domain);

		CCLogManager.getInstance().log(EVENT_IM_PUSHER, code, 0, 4, map);
	}

	/**
	 * Success sends a null payload. The failed variant below reuses the same event name, with
	 * status 400 and the code nested.
	 */
	public static void logStreamConJoin() {
		CCLogManager.getInstance().log(EVENT_STREAM_CON_JOIN, CODE_SUCCESS, 0, 4, null);
	}

	public static void logStreamConJoinFailed(int code) {
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> responseMsg = new HashMap<>();
		responseMsg.put("code", code);
		map.put("responsemsg", responseMsg);

		CCLogManager.getInstance().log(EVENT_STREAM_CON_JOIN, CODE_ERROR, 0, 4, map);
	}

	public static void logStreamJoinChannel() {
		CCLogManager.getInstance().log(EVENT_STREAM_JOIN_CHANNEL, CODE_SUCCESS, 0, 4, null);
	}
	
	/**
	 * Failure uses its own event name, streamJoinChannelFail, unlike logStreamConJoinFailed.
	 */
	public static void logStreamJoinChannelFailed(int code) {
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> responseMsg = new HashMap<>();
		responseMsg.put("code", code);
		map.put("responsemsg", responseMsg);

		CCLogManager.getInstance().log(EVENT_STREAM_JOIN_CHANNEL_FAIL, CODE_ERROR, 0, 4, map);
	}

	/**
	 * Maps streamType to a vendor event: 1 gives agora, 2 gives zego, 4 gives altas, and 6 to 8
	 * give trtc. Any other value, such as 3 or 5, keeps the zegoPublish default.
	 */
	public static void logPublish(int streamType, String streamId) {

		String event = EVENT_ZEGO_PUBLISH;
		if (streamType == 1) {
			event = EVENT_AGORA_PUBLISH;
		} else if (streamType == 2) {
			event = EVENT_ZEGO_PUBLISH;
		} else if (streamType == 4) {
			event = EVENT_ALTAS_PUBLISH;
		}else if (streamType == 6 || streamType == 7 || streamType == 8) {
			event = EVENT_TRTC_PUBLISH;
		}

		Map<String, Object> map = new HashMap<>();
		map.put("streamId", streamId);

		CCLogManager.getInstance().log(event, CODE_SUCCESS, 0, 4, map);
	}

	/**
	 * Uses the same type mapping as logPublish. streamId sits at the top level of the payload
	 * beside responsemsg, and the status is CODE_ERROR.
	 */
	public static void logPublishFailed(int streamType, String streamId,
                                        int responseCode, String errorMsg) {

		String event = EVENT_ZEGO_PUBLISH;
		if (streamType == 1) {
			event = EVENT_AGORA_PUBLISH;
		} else if (streamType == 2) {
			event = EVENT_ZEGO_PUBLISH;
		} else if (streamType == 4) {
			event = EVENT_ALTAS_PUBLISH;
		}else if (streamType == 6 || streamType == 7 || streamType == 8) {
			event = EVENT_TRTC_PUBLISH;
		}

		Map<String, Object> map = new HashMap<>();
		Map<String, Object> responseMsg = new HashMap<>();
		responseMsg.put("errorMsg", errorMsg);
		responseMsg.put("code", responseCode);
		map.put("responsemsg", responseMsg);

		map.put("streamId", streamId);

		CCLogManager.getInstance().log(event, CODE_ERROR, 0, 4, map);
	}

	/**
	 * The default here is agoraPull rather than zego as in the publish methods, so streamType 3
	 * logs agoraPull while logPublish would log zegoPublish.
	 */
	public static void logPull(int streamType, String streamId) {

		String event = EVENT_AGORA_PULL;
		if (streamType == 1) {
			event = EVENT_AGORA_PULL;
		} else if (streamType == 2) {
			event = EVENT_ZEGO_PULL;
		} else if (streamType == 4) {
			event = EVENT_ALTAS_PULL;
		}else if (streamType == 6 || streamType == 7 || streamType == 8) {
			event = EVENT_TRTC_PULL;
		}

		Map<String, Object> map = new HashMap<>();
		map.put("streamId", streamId);

		CCLogManager.getInstance().log(event, CODE_SUCCESS, 0, 4, map);
	}

	/**
	 * Uses CODE_BAD_REQUEST where logPublishFailed uses CODE_ERROR; both send 400.
	 */
	public static void logPullFailed(int streamType, String streamId, int responseCode,
			String errorMsg) {

		String event = EVENT_AGORA_PULL;
		if (streamType == 1) {
			event = EVENT_AGORA_PULL;
		} else if (streamType == 2) {
			event = EVENT_ZEGO_PULL;
		} else if (streamType == 4) {
			event = EVENT_ALTAS_PULL;
		}else if (streamType == 6 || streamType == 7 || streamType == 8) {
			event = EVENT_TRTC_PULL;
		}

		Map<String, Object> map = new HashMap<>();
		Map<String, Object> responseMsg = new HashMap<>();
		responseMsg.put("errorMsg", errorMsg);
		responseMsg.put("code", responseCode);
		map.put("responsemsg", responseMsg);

		map.put("streamId", streamId);

		CCLogManager.getInstance().log(event, CODE_BAD_REQUEST, 0, 4, map);
	}

	/**
	 * The CCStream object itself is the payload, not a map, so how it is written out is left to
	 * CCLogManager.
	 */
	public static void logUserJoined(CCStream stream) {
		CCLogManager.getInstance().log(EVENT_USER_JOINED, CODE_HTTP_OK, 0, 4, stream);
	}

	public static void logUserOffline(CCStream stream) {
		CCLogManager.getInstance().log(EVENT_USER_OFFLINE, CODE_HTTP_OK, 0, 4, stream);
	}

	/**
	 * The disconnect code becomes the status itself, and there is no payload.
	 */
	public static void logServerDisconnected(int code) {
		CCLogManager.getInstance().log(EVENT_SERVER_DISCONNECTED, code, 0, 4, null);
	}

	/**
	 * Teacher and student switches are separate events, each with status 200 and no payload.
	 */
	public static void logTeacherSwitchPlatform() {
		CCLogManager.getInstance().log(EVENT_TEACHER_SWITCH_PLATFORM, CODE_HTTP_OK, 0, 4, null);
	}

	public static void logStudentSwitchPlatform() {
		CCLogManager.getInstance().log(EVENT_STUDENT_SWITCH_PLATFORM, CODE_HTTP_OK, 0, 4, null);
	}

}
