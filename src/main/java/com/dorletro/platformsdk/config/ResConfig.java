/*
 * Supplies pen colours and pen stroke widths. The colours are six-digit hex strings without a
 * leading #. The widths are read from dimension resources. A lazily created singleton is also
 * kept; release() clears it so the next getInstance() builds a new one.
 */
package com.dorletro.platformsdk.config;

import android.content.Context;

import com.dorletro.platformsdk.R;

public class ResConfig {
	public static final String PEN_COLOR_DEFAULT = "000000";
	public static final String PEN_COLOR_BLACK = "000000";
	public static final String PEN_COLOR_YELLOW = "FFCC05";
	public static final String PEN_COLOR_BLUE = "497DFF";
	public static final String PEN_COLOR_GREEN = "009887";
	public static final String PEN_COLOR_RED = "DA4866";
    public static final String PEN_COLOR_WHITE = "ffffff";
    public static final String PEN_COLOR_GRAY = "999999";

	private static ResConfig mInstance;
	
	public static synchronized ResConfig getInstance()
	{
		if(mInstance == null)
		{
			synchronized (ResConfig.class) {
				if(mInstance == null)
				{
					mInstance = new ResConfig();
				}
			}
		}
		return mInstance;
	}
	
	public void release()
	{
		mInstance = null;
	}

    public static float getPenSmallStorkeWidth(Context context) {
		// getDimension returns the resource already scaled to pixels; without a context the
		// fallback is a raw 2, or 4 in the large variant, with no scaling.
		if(context != null) {
			return context.getResources().getDimension(R.dimen.x2);
		} else {
			return 2;
		}
    }

    public static float getPenLargeStorkeWidth(Context context) {
		if(context != null) {
			return context.getResources().getDimension(R.dimen.x4);
		} else {
			return 4;
		}
    }
}
