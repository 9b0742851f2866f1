/*
 * Logs at five levels and may also send each message to TLogService and an upload request. v
 * writes through android Log at debug priority, and the other four levels write through an SLF4J
 * logger named by the tag. When isAppDebug() returns false, every level also forwards to
 * TLogService under module "Platform" and passes the message, tagged with the current thread name,
 * to uploadLog. uploadLog sends only for a room manager of the TXCLOUD platform type and only
 * while an unpaused activity, found by reflection, is live. The one-argument overloads use the
 * fixed tag "Morgan".
 */
package com.dorletro.platformsdk.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.dorletro.platformsdk.enums.PlatformTypeEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.request.UploadLogApi;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerUtils {

	private static String MODULE = "Platform";
	private static String TAG = "Morgan";

	private static Logger getLogger(String tag) {
		return LoggerFactory.getLogger(tag);
	}

	public static void v(String tag, String message) {
		Log.d(tag, message);
		if (!com.syvaNo.util.AppUtils.isAppDebug()) {
			TLogService.logv(MODULE, tag, message);
			// The thread name is appended so uploaded lines show which thread logged them; the tag
			// itself is not part of the uploaded text.
			uploadLog(message + " Thread = " + Thread.currentThread().getName());
		}
	}

	public static void d(String tag, String message) {
		getLogger(tag).debug(message);
		if (!com.syvaNo.util.AppUtils.isAppDebug()) {
			TLogService.logd(MODULE, tag, message);
			uploadLog(message + " Thread = " + Thread.currentThread().getName());
		}
	}

	public static void i(String tag, String message) {
		getLogger(tag).info(message);
		if (!com.syvaNo.util.AppUtils.isAppDebug()) {
			TLogService.logi(MODULE, tag, message);
			uploadLog(message + " Thread = " + Thread.currentThread().getName());
		}
	}

	public static void w(String tag, String message) {
		getLogger(tag).warn(message);
		if (!com.syvaNo.util.AppUtils.isAppDebug()) {
			TLogService.logw(MODULE, tag, message);
			uploadLog(message + " Thread = " + Thread.currentThread().getName());
		}
	}

	public static void e(String tag, String message) {
		getLogger(tag).error(message);
		if (!com.syvaNo.util.AppUtils.isAppDebug()) {
			TLogService.loge(MODULE, tag, message);
			uploadLog(message + " Thread = " + Thread.currentThread().getName());
		}
	}

	public static void v(String str) {
		v(TAG, str);
	}

	public static void d(String str) {
		d(TAG, str);
	}

	public static void i(String str) {
		i(TAG, str);
	}

	public static void w(String str) {
		w(TAG, str);
	}

	public static void e(String str) {
		e(TAG, str);
	}

	/**
	 * Created on the first upload by initUploadLogApi and reused for every later upload.
	 */
	private static UploadLogApi mUploadLogAapi;

	private static void initUploadLogApi() {
		if (mUploadLogAapi == null) {
			mUploadLogAapi = new UploadLogApi();
		}
	}

	public static void uploadLog(String message) {
		// Both a room manager and the TXCLOUD platform code are required; for any other platform,
		// or before a manager is set, the message stays in the local and TLogService logs only.
		if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getPlatformType() == PlatformTypeEnum.TXCLOUD.getCode()) {
			if(!TextUtils.isEmpty(message)) {
				Activity activity = getActivity();
				// A missing, finishing or destroyed activity drops the message without error,
				// because the upload call needs a live activity.
				if(activity == null || activity.isFinishing() || activity.isDestroyed()) {
					return;
				}
				initUploadLogApi();
				// Each upload is sent with the room manager's enter class code alongside the
				// message.
				mUploadLogAapi.execute(activity, CallbackManager.getInstance().roomSDKManage.getEnterClassCode(),message);
			}
		}
	}

	/**
	 * 通过反射拿到当前未暂停的Activity
	 *
	 * @return Activity
	 */
	public static Activity getActivity() {
		Activity activity = null;
		try {
			// Reads the ActivityThread instance and its mActivities map of activity records
			// through reflection; any missing class, method or field is caught below and null is
			// returned.
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
			Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
			activitiesField.setAccessible(true);
			Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);

			// Returns the activity of the first record whose paused flag is false; map iteration
			// order decides which one when several are unpaused, and null comes back when every
			// record is paused.
			for (Object activityRecord : activities.values()) {
				Class activityRecordClass = activityRecord.getClass();
				Field pausedField = activityRecordClass.getDeclaredField("paused");
				pausedField.setAccessible(true);
				if (!pausedField.getBoolean(activityRecord)) {
					Field activityField = activityRecordClass.getDeclaredField("activity");
					activityField.setAccessible(true);

					activity = (Activity) activityField.get(activityRecord);
					break;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		return activity;
	}

}
