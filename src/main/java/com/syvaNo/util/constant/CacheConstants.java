package com.syvaNo.util.constant;

/**
 * 缓存常量类
 */
public interface CacheConstants {

	/**
	 * 时间相关：秒
	 */
	int SEC = 1;
	/**
	 * 时间相关：分
	 */
	int MIN = 60 * SEC;
	/**
	 * 时间相关：时
	 */
	int HOUR = 60 * MIN;
	/**
	 * 时间相关：天
	 */
	int DAY = 24 * HOUR;

}
