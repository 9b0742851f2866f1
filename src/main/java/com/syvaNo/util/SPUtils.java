/*
 * Wraps one SharedPreferences file, opened in private mode from the application context, behind
 * typed put and get pairs. Each put builds a fresh Editor holding exactly one change and hands it
 * to save, which either commits synchronously or applies in the background. Reads go straight to
 * SharedPreferences, so a value written with apply can be read at once in the same process.
 * getInstance builds a new wrapper on every call.
 */
package com.syvaNo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.syvaNo.base.BaseApplication;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences of one file, one instance per file name. Writes are asynchronous (apply)
 * unless commit is true. Missing values read as "" / -1 / false / an empty set unless the caller
 * gives a default.
 */
public final class SPUtils {

    /**
     * Used both by the no-argument getInstance and for a null or blank name.
     */
    private static final String DEFAULT_NAME = "spUtils";

    /**
     * Set once in the constructor; all reads and writes of this instance go through it.
     */
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        // BaseApplication.getInstance must already return the application before the first SPUtils
        // is made, or this call fails with a NullPointerException.
        sp = BaseApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 默认文件的实例
     */
    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * spName 文件的实例；名称为空时用默认文件
     */
    public static SPUtils getInstance(String spName) {
        // Because of trim, a name made only of whitespace also falls back to the default file.
        if (spName == null || spName.trim().isEmpty()) spName = DEFAULT_NAME;
        // the application keeps one SharedPreferences per name, so a wrapper costs nothing
        return new SPUtils(spName);
    }

    /**
     * commit writes to disk before returning and reports success, but that boolean is dropped
     * here. apply returns at once and writes later, so the process ending right afterwards can
     * lose the change.
     */
    private static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(@NonNull final String key, final String value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final String value, final boolean commit) {
        // A null value is passed through, and SharedPreferences treats putString with null as
        // removing the key.
        save(sp.edit().putString(key, value), commit);
    }

    public String getString(@NonNull final String key) {
        return getString(key, "");
    }

    public String getString(@NonNull final String key, final String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void put(@NonNull final String key, final int value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final int value, final boolean commit) {
        save(sp.edit().putInt(key, value), commit);
    }

    public int getInt(@NonNull final String key) {
        // -1 is also the default for missing long and float keys, so a stored -1 cannot be told
        // apart from a missing key; contains tells them apart.
        return getInt(key, -1);
    }

    public int getInt(@NonNull final String key, final int defaultValue) {
        // Reading a key that was stored as another type, such as a String, throws
        // ClassCastException.
        return sp.getInt(key, defaultValue);
    }

    public void put(@NonNull final String key, final long value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final long value, final boolean commit) {
        save(sp.edit().putLong(key, value), commit);
    }

    public long getLong(@NonNull final String key) {
        return getLong(key, -1L);
    }

    public long getLong(@NonNull final String key, final long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void put(@NonNull final String key, final float value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final float value, final boolean commit) {
        save(sp.edit().putFloat(key, value), commit);
    }

    public float getFloat(@NonNull final String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(@NonNull final String key, final float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public void put(@NonNull final String key, final boolean value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final boolean value, final boolean commit) {
        save(sp.edit().putBoolean(key, value), commit);
    }

    public boolean getBoolean(@NonNull final String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void put(@NonNull final String key, final Set<String> value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final Set<String> value, final boolean commit) {
        // The set is handed over without a copy, so changing it after storing, or changing a set
        // read back, can leave the stored data inconsistent.
        save(sp.edit().putStringSet(key, value), commit);
    }

    public Set<String> getStringSet(@NonNull final String key) {
        // The empty set from Collections is immutable, so callers must copy it before adding to
        // it.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull final String key, final Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        // Contains every key in this file, including keys written through other wrappers for the
        // same name.
        return sp.getAll();
    }

    public boolean contains(@NonNull final String key) {
        return sp.contains(key);
    }

    public void remove(@NonNull final String key) {
        remove(key, false);
    }

    public void remove(@NonNull final String key, final boolean commit) {
        save(sp.edit().remove(key), commit);
    }

    public void clear() {
        clear(false);
    }

    public void clear(final boolean commit) {
        // The editor holds only the clear, so the whole file is emptied.
        save(sp.edit().clear(), commit);
    }
}
