/*
 * Reads strings, dimensions, colors and theme attribute values from a Context, and returns an
 * empty string or zero for a null Context instead of throwing.
 */
package com.syvaNo.util;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.util.TypedValue;

public class ResUtil {

	public static String getString(Context ctx, @StringRes int id){
		if(ctx==null) return "";
		return ctx.getResources().getString(id);
	}

	public static float getDimen(Context ctx, @DimenRes int id){
		if(ctx==null) return 0;
		return ctx.getResources().getDimension(id);
	}

	public static int getColor(Context ctx, @ColorRes int id){
		if(ctx==null) return 0;
		return ctx.getResources().getColor(id);
	}

	/**
	 * 获取主题颜色
	 */
	public static int getThemeColor(Context ctx,@AttrRes int colorId){
		TypedValue typedValue=new TypedValue();
		// Unlike the other getters this has no null check. resolveRefs true follows references, so
		// data holds the final value rather than a reference id.
		ctx.getTheme().resolveAttribute(colorId,typedValue,true);
		return typedValue.data;
	}

}
