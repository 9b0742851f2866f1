/*
 * Stops and restarts the image loads that Glide tracks for the given context. A pause must be
 * matched by a resume for the same context, or its loads stay stopped.
 */
package com.syvaNo.util.imageUtils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Pauses and resumes Glide's loads, e.g. while a list is flung.
 */
public class GlideUtil {

    private GlideUtil() {
    }

    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
