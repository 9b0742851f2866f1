/*
 * Groups shared constants: version, module type ids, view tags, chat types and the classmate list
 * paging size. P_API_TYPE is the only mutable value, and ApiConfig reads it when it loads to pick
 * its hosts.
 */
package com.dorletro.platformsdk.config;

import com.dorletro.platformsdk.enums.APITypeEnum;

public class Config {
	public static  final int VERSION_CODE = 1;
	public static final String VERSION_NAME = "1.0";
	public static final int TYPE_AV_MODULE = 1;
	public static final int TYPE_COURSE_MODULE = 2;
	public static final int TYPE_IM_MODULE = 3;
    /**
     * Must be assigned before ApiConfig is first used, or the production hosts stay selected.
     */
    public static APITypeEnum P_API_TYPE = APITypeEnum.PRO;
    public static final String TAG_LOCAL_VIDEO_VIEW = "TAG_LOCAL_VIDEO_VIEW";
	public static final String TAG_RECEIVE_TEACHER_ASSISTANT_VIDEO_VIEW = "TAG_RECEIVE_TEACHER_ASSISTANT_VIDEO_VIEW";
	public static final String TAG_COURSE_VIEW = "TAG_COURSE_VIEW";
	public static final String TAG_MEDIA_VIEW = "TAG_MEDIA_VIEW";
	public static final String TAG_SCREEN_SHARE_VIDEO_VIEW = "TAG_SCREEN_SHARE_VIDEO_VIEW";

	//同学列表每页最大可见item数量
	public static final int TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT = 5;
	public static final int CHAT_TYPE_PRIVATE = 0;
	public static final int CHAT_TYPE_PUBLISH = 1;
	public static final int CHAT_TYPE_LIKE = 2;
}
