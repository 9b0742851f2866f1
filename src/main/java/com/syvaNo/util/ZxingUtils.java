package com.syvaNo.util;

import android.graphics.Bitmap;

import com.yzq.zxinglibrary.encode.CodeCreator;

public class ZxingUtils {
	
	/**
	 * @param
	 * str:要编码的字符串
	 * width:宽
	 * height:高
	 * logo:位于中间的logo
	 * @return
	 * 作用：生成一个二维码图片，不设置颜色
	 */
	public static Bitmap createQRcode(String str, int width, int height, Bitmap logo) {
		return CodeCreator.createQRCode(str,width, height, logo);
	}

	/**
	 *
	 * @param str 要编码的字符串
	 * @param width 宽
	 * @return
	 */
	public static Bitmap createQRcode(final String str, int width){
		// A width-only call produces a square code with no centre logo.
		return createQRcode(str, width, width, null);
	}

	/**
	 *
	 * @param str 要编码的字符串
	 * @param width 宽
	 * @param logo 位于二维码中间的logo
	 * @return
	 */
	public static Bitmap createQRcode(String str, int width, Bitmap logo) {
		// Same as the four-argument form with height equal to width, so the result is always
		// square.
		return CodeCreator.createQRCode(str, width, width, logo);
	}
}
