/*
 * Holds a single Gson with default settings, created when the class is first loaded and returned
 * by every getGson call.
 */
package com.syvaNo.json;

import com.google.gson.Gson;

/**
 * One shared Gson for the whole app. Gson is thread safe, so the same instance serves every
 * caller.
 */
public class GsonInstance {

    private static final Gson GSON = new Gson();

    private GsonInstance() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
