/*
 * Static front for SPUtils: every call is forwarded to an SPUtils instance, either one passed in
 * explicitly or a default. Overloads without an instance parameter look up the default through
 * getDefaultSPUtils on each call. That lookup uses the instance given to setDefaultSPUtils, or
 * SPUtils.getInstance() while none is set. Methods with a commit flag pass it through unchanged,
 * and those without it leave the choice to SPUtils's own overload. Nothing is cached here, so
 * reads and writes reflect only what SPUtils does.
 */
package com.syvaNo.util;

import android.support.annotation.NonNull;

import java.util.Map;
import java.util.Set;

/**
 * 使用{@link SPUtils}的静态工具类
 */
public final class SPStaticUtils {

    /**
     * Null until setDefaultSPUtils is called; while it is null, calls go to SPUtils.getInstance().
     */
    private static SPUtils sDefaultSPUtils;

    /**
     * 设置默认的SPUtils
     *
     * @param spUtils 默认的SPUtils
     */
    public static void setDefaultSPUtils(SPUtils spUtils) {
        // Affects only later calls, because the default is looked up on every call; passing null
        // restores the SPUtils.getInstance() fallback.
        SPStaticUtils.sDefaultSPUtils = spUtils;
    }
///////////////////////////////////////////////////////////////////////////
// put
///////////////////////////////////////////////////////////////////////////

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key   Key
     * @param value Value
     */
    public static void put(@NonNull final String key, final String value) {
        // put(key, null) does not compile, because null fits both the String and the Set<String>
        // overloads; cast the null to pick one.
        put(key, value, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key    Key
     * @param value  Value
     * @param commit 是否同步存储
     */
    public static void put(@NonNull final String key, final String value, final boolean commit) {
        // commit is forwarded as is; what true or false does is decided by SPUtils.put.
        put(key, value, commit, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面String类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key 取出String的Key
     */
    public static String getString(@NonNull final String key) {
        // The value for a missing key comes from SPUtils.getString(key), not from this class.
        return getString(key, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面String类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key          取出String的Key
     * @param defaultValue 默认的String值
     */
    public static String getString(@NonNull final String key, final String defaultValue) {
        // getString(key, null) does not compile, because null matches both this overload and
        // getString(String, SPUtils); cast it to String to pass a null default.
        return getString(key, defaultValue, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key   Key
     * @param value Value
     */
    public static void put(@NonNull final String key, final int value) {
        // An int literal picks this overload over the long and float ones, so put(key, 5) stores
        // an int that must be read back with getInt.
        put(key, value, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key    Key
     * @param value  Value
     * @param commit 是否同步存储
     */
    public static void put(@NonNull final String key, final int value, final boolean commit) {
        // Same routing as the two-argument int form, with the commit flag added.
        put(key, value, commit, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面int类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key 取出int的Key
     */
    public static int getInt(@NonNull final String key) {
        // Reads through whichever default instance is found at call time.
        return getInt(key, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面int类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key          取出int的Key
     * @param defaultValue 默认的int值
     */
    public static int getInt(@NonNull final String key, final int defaultValue) {
        // getInt(key, null) compiles to getInt(String, SPUtils) because null cannot be an int, and
        // then throws NullPointerException when spUtils is used.
        return getInt(key, defaultValue, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key   Key
     * @param value Value
     */
    public static void put(@NonNull final String key, final long value) {
        // Only a long argument such as 5L reaches this overload; a plain 5 goes to the int
        // overload instead.
        put(key, value, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key    Key
     * @param value  Value
     * @param commit 是否同步存储
     */
    public static void put(@NonNull final String key, final long value, final boolean commit) {
        // commit is passed straight to SPUtils.put(key, long, commit).
        put(key, value, commit, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面long类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key 取出long的Key
     */
    public static long getLong(@NonNull final String key) {
        // The fallback for a missing key is left to SPUtils.getLong(key).
        return getLong(key, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面long类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key          取出long的Key
     * @param defaultValue 默认的long值
     */
    public static long getLong(@NonNull final String key, final long defaultValue) {
        // getLong(key, null) resolves to the SPUtils overload and throws NullPointerException;
        // pass a long default instead.
        return getLong(key, defaultValue, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key   Key
     * @param value Value
     */
    public static void put(@NonNull final String key, final float value) {
        // A double literal such as 1.5 matches no put overload, because double does not narrow to
        // float, so the call must use 1.5f.
        put(key, value, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key    Key
     * @param value  Value
     * @param commit 是否同步存储
     */
    public static void put(@NonNull final String key, final float value, final boolean commit) {
        // Same as the two-argument float form, with commit forwarded.
        put(key, value, commit, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面float类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key 取出float的Key
     */
    public static float getFloat(@NonNull final String key) {
        // The fallback for a missing key is left to SPUtils.getFloat(key).
        return getFloat(key, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面float类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key          取出float的Key
     * @param defaultValue 默认的float值
     */
    public static float getFloat(@NonNull final String key, final float defaultValue) {
        // An int default such as 0 widens to float and selects this overload, not getFloat(String,
        // SPUtils).
        return getFloat(key, defaultValue, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key   Key
     * @param value Value
     */
    public static void put(@NonNull final String key, final boolean value) {
        // put(key, true) picks this form; a second boolean picks the commit form, so put(key,
        // true, false) stores true with commit false.
        put(key, value, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key    Key
     * @param value  Value
     * @param commit 是否同步存储
     */
    public static void put(@NonNull final String key, final boolean value, final boolean commit) {
        // Example: put("k", false, true) stores false and passes commit true to SPUtils.
        put(key, value, commit, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面boolean类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key 取出boolean的Key
     */
    public static boolean getBoolean(@NonNull final String key) {
        // The fallback for a missing key is left to SPUtils.getBoolean(key).
        return getBoolean(key, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面boolean类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key          取出boolean的Key
     * @param defaultValue 默认的boolean值
     */
    public static boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        // getBoolean(key, null) resolves to the SPUtils overload and throws NullPointerException.
        return getBoolean(key, defaultValue, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key   Key
     * @param value Value
     */
    public static void put(@NonNull final String key, final Set<String> value) {
        // The same Set reference the caller passed is handed to SPUtils.put.
        put(key, value, getDefaultSPUtils());
    }

    /**
     * 保存在手机里面,在默认的SharedPreferences文件中保存数据
     *
     * @param key    Key
     * @param value  Value
     * @param commit 是否同步存储
     */
    public static void put(@NonNull final String key,
                           final Set<String> value,
                           final boolean commit) {
        // commit is forwarded unchanged with the same Set reference.
        put(key, value, commit, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面Set<String>类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key 取出Set<String>的Key
     */
    public static Set<String> getStringSet(@NonNull final String key) {
        // Whatever SPUtils returns for a missing key is returned here unchanged.
        return getStringSet(key, getDefaultSPUtils());
    }

    /**
     * 取出保存在手机里面Set<String>类型的数据,在默认的SharedPreferences文件中取出数据
     *
     * @param key          取出Set<String>的Key
     * @param defaultValue 默认的Set<String>值
     */
    public static Set<String> getStringSet(@NonNull final String key,
                                           final Set<String> defaultValue) {
        // getStringSet(key, null) does not compile, since null matches both this overload and
        // getStringSet(String, SPUtils).
        return getStringSet(key, defaultValue, getDefaultSPUtils());
    }

    /**
     * 获取默认的SharedPreferences文件中Map<String, ?>类型的数据
     * 获取所有保存在手机里面的数据
     */
    public static Map<String, ?> getAll() {
        // Returns the default instance's getAll result unchanged; values keep the types they were
        // stored with, so callers must cast per key.
        return getAll(getDefaultSPUtils());
    }

    /**
     * 判断默认的SharedPreferences文件中是否包含该Key
     *
     * @param key 要判断的Key
     */
    public static boolean contains(@NonNull final String key) {
        // Tells a missing key apart from a stored value that happens to equal a getter's default.
        return contains(key, getDefaultSPUtils());
    }

///////////////////////////////////////////////////////////////////////////
// remove
///////////////////////////////////////////////////////////////////////////

    /**
     * 移除在手机里面保存的数据
     *
     * @param key Key
     */
    public static void remove(@NonNull final String key) {
        // Removes the key from the default instance only; other SPUtils instances keep their own
        // copies.
        remove(key, getDefaultSPUtils());
    }

    /**
     * 移除在手机里面保存的数据
     *
     * @param key    Key
     * @param commit 是否同步存储
     */
    public static void remove(@NonNull final String key, final boolean commit) {
        // The commit flag reaches SPUtils.remove unchanged.
        remove(key, commit, getDefaultSPUtils());
    }

    /**
     * 清除保存在手机里面的所有数据
     */
    public static void clear() {
        // Clears the default instance only, not instances passed to the explicit overloads.
        clear(getDefaultSPUtils());
    }

    /**
     * 清除保存在手机里面的所有数据
     *
     * @param commit 是否同步存储
     */
    public static void clear(final boolean commit) {
        // Forwards commit to SPUtils.clear together with the default instance.
        clear(commit, getDefaultSPUtils());
    }
///////////////////////////////////////////////////////////////////////////
// put
///////////////////////////////////////////////////////////////////////////

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final String value,
                           @NonNull final SPUtils spUtils) {
        // @NonNull is only an annotation; a null spUtils throws NullPointerException here.
        spUtils.put(key, value);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param commit   是否同步存储
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final String value,
                           final boolean commit,
                           @NonNull final SPUtils spUtils) {
        // Overloads that take an explicit instance ignore sDefaultSPUtils entirely.
        spUtils.put(key, value, commit);
    }

    /**
     * 取出保存在手机里面String类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key       取出String的Key
     * @param spUtils   存放数据的SP封装类
     */
    public static String getString(@NonNull final String key,
                                   @NonNull final SPUtils spUtils) {
        // All explicit-instance getters return exactly what the given SPUtils returns.
        return spUtils.getString(key);
    }

    /**
     * 取出保存在手机里面String类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key          取出String的Key
     * @param defaultValue 默认的String值
     * @param spUtils      存放数据的SP封装类
     */
    public static String getString(@NonNull final String key,
                                   final String defaultValue,
                                   @NonNull final SPUtils spUtils) {
        // The default applies only to the spUtils given here.
        return spUtils.getString(key, defaultValue);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final int value,
                           @NonNull final SPUtils spUtils) {
        // Lets one call write to a different store without changing the default.
        spUtils.put(key, value);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param commit   是否同步存储
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final int value,
                           final boolean commit,
                           @NonNull final SPUtils spUtils) {
        // commit is passed through to the given instance.
        spUtils.put(key, value, commit);
    }

    /**
     * 取出保存在手机里面int类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key      取出int的Key
     * @param spUtils  存放数据的SP封装类
     */
    public static int getInt(@NonNull final String key,
                             @NonNull final SPUtils spUtils) {
        // The fallback for a missing key comes from spUtils.getInt(key).
        return spUtils.getInt(key);
    }

    /**
     * 取出保存在手机里面int类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key          取出int的Key
     * @param defaultValue 默认的int值
     * @param spUtils      存放数据的SP封装类
     */
    public static int getInt(@NonNull final String key,
                             final int defaultValue,
                             @NonNull final SPUtils spUtils) {
        // Returns defaultValue or the stored value, as decided by spUtils.getInt.
        return spUtils.getInt(key, defaultValue);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final long value,
                           @NonNull final SPUtils spUtils) {
        // Direct write to the given instance; a long argument is required to land here.
        spUtils.put(key, value);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param commit   是否同步存储
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final long value,
                           final boolean commit,
                           @NonNull final SPUtils spUtils) {
        // Same as the long write above, with commit passed through.
        spUtils.put(key, value, commit);
    }

    /**
     * 取出保存在手机里面long类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key      取出long的Key
     * @param spUtils  存放数据的SP封装类
     */
    public static long getLong(@NonNull final String key,
                               @NonNull final SPUtils spUtils) {
        // The fallback for a missing key is left to the given instance.
        return spUtils.getLong(key);
    }

    /**
     * 取出保存在手机里面long类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key          取出long的Key
     * @param defaultValue 默认的long值
     * @param spUtils      存放数据的SP封装类
     */
    public static long getLong(@NonNull final String key,
                               final long defaultValue,
                               @NonNull final SPUtils spUtils) {
        // The default and the key go to spUtils.getLong unchanged.
        return spUtils.getLong(key, defaultValue);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final float value,
                           @NonNull final SPUtils spUtils) {
        // A float argument such as 1.5f is needed; a double does not compile.
        spUtils.put(key, value);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param commit   是否同步存储
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final float value,
                           final boolean commit,
                           @NonNull final SPUtils spUtils) {
        // Commit variant of the float write on the given instance.
        spUtils.put(key, value, commit);
    }

    /**
     * 取出保存在手机里面float类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key      取出float的Key
     * @param spUtils  存放数据的SP封装类
     */
    public static float getFloat(@NonNull final String key,
                                 @NonNull final SPUtils spUtils) {
        // Reads from the given instance, whatever the default is.
        return spUtils.getFloat(key);
    }

    /**
     * 取出保存在手机里面float类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key          取出float的Key
     * @param defaultValue 默认的float值
     * @param spUtils      存放数据的SP封装类
     */
    public static float getFloat(@NonNull final String key,
                                 final float defaultValue,
                                 @NonNull final SPUtils spUtils) {
        // Forwards the key and default without checking either.
        return spUtils.getFloat(key, defaultValue);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final boolean value,
                           @NonNull final SPUtils spUtils) {
        // Writes the boolean into the given instance only.
        spUtils.put(key, value);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param commit   是否同步存储
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final boolean value,
                           final boolean commit,
                           @NonNull final SPUtils spUtils) {
        // Commit variant; the commit flag and the value are separate booleans, in that order.
        spUtils.put(key, value, commit);
    }

    /**
     * 取出保存在手机里面boolean类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key      取出boolean的Key
     * @param spUtils  存放数据的SP封装类
     */
    public static boolean getBoolean(@NonNull final String key,
                                     @NonNull final SPUtils spUtils) {
        // The fallback for a missing key comes from spUtils.getBoolean(key).
        return spUtils.getBoolean(key);
    }

    /**
     * 取出保存在手机里面boolean类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key          取出boolean的Key
     * @param defaultValue 默认的boolean值
     * @param spUtils      存放数据的SP封装类
     */
    public static boolean getBoolean(@NonNull final String key,
                                     final boolean defaultValue,
                                     @NonNull final SPUtils spUtils) {
        // Forwards the default to the given instance.
        return spUtils.getBoolean(key, defaultValue);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final Set<String> value,
                           @NonNull final SPUtils spUtils) {
        // Hands the caller's Set reference to the given instance.
        spUtils.put(key, value);
    }

    /**
     * 保存在手机里面,在spUtils对应的文件中保存数据
     *
     * @param key      Key
     * @param value    Value
     * @param commit   是否同步存储
     * @param spUtils  存放数据的SP封装类
     */
    public static void put(@NonNull final String key,
                           final Set<String> value,
                           final boolean commit,
                           @NonNull final SPUtils spUtils) {
        // Commit variant of the Set write.
        spUtils.put(key, value, commit);
    }

    /**
     * 取出保存在手机里面Set<String>类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key      取出Set<String>的Key
     * @param spUtils  存放数据的SP封装类
     */
    public static Set<String> getStringSet(@NonNull final String key,
                                           @NonNull final SPUtils spUtils) {
        // Returns whatever the given instance yields for a missing key.
        return spUtils.getStringSet(key);
    }

    /**
     * 取出保存在手机里面Set<String>类型的数据,在spUtils对应的文件中取出数据
     *
     * @param key          取出Set<String>的Key
     * @param defaultValue 默认的Set<String>值
     * @param spUtils      存放数据的SP封装类
     */
    public static Set<String> getStringSet(@NonNull final String key,
                                           final Set<String> defaultValue,
                                           @NonNull final SPUtils spUtils) {
        // A null default can be passed here without ambiguity, since the SPUtils parameter is
        // already fixed.
        return spUtils.getStringSet(key, defaultValue);
    }

    /**
     * 获取spUtils对应文件中Map<String, ?>类型的数据
     * 获取所有保存在手机里面的数据
     *
     * @param spUtils 存放数据的SP封装类
     */
    public static Map<String, ?> getAll(@NonNull final SPUtils spUtils) {
        // Returns the given instance's getAll result without changing it.
        return spUtils.getAll();
    }

    /**
     * 判断spUtils对应的文件中是否包含该Key
     *
     * @param key     要判断的Key
     * @param spUtils 存放数据的SP封装类
     */
    public static boolean contains(@NonNull final String key,
                                   @NonNull final SPUtils spUtils) {
        // Only the given instance is checked; the default is not consulted.
        return spUtils.contains(key);
    }

///////////////////////////////////////////////////////////////////////////
// remove
///////////////////////////////////////////////////////////////////////////

    /**
     * 移除在手机里面保存的数据
     * 在spUtils对应的文件中移除保存的数据
     *
     * @param key     Key
     * @param spUtils 存放数据的SP封装类
     */
    public static void remove(@NonNull final String key, @NonNull final SPUtils spUtils) {
        // Removes the key from this instance only.
        spUtils.remove(key);
    }

    /**
     * 移除在手机里面保存的数据
     * 在spUtils对应的文件中移除保存的数据
     *
     * @param key      Key
     * @param commit   是否同步存储
     * @param spUtils  存放数据的SP封装类
     */
    public static void remove(@NonNull final String key,
                              final boolean commit,
                              @NonNull final SPUtils spUtils) {
        // commit goes straight to spUtils.remove.
        spUtils.remove(key, commit);
    }

    /**
     * 清除保存在手机里面的所有数据
     * 清除保存在spUtils对应文件中的所有数据
     *
     * @param spUtils 存放数据的SP封装类
     */
    public static void clear(@NonNull final SPUtils spUtils) {
        // Clears every key held by the given instance.
        spUtils.clear();
    }

    /**
     * 清除保存在手机里面的所有数据
     * 清除保存在spUtils对应文件中的所有数据
     *
     * @param commit  是否同步存储
     * @param spUtils 存放数据的SP封装类
     */
    public static void clear(final boolean commit, @NonNull final SPUtils spUtils) {
        // Commit variant of clear on the given instance.
        spUtils.clear(commit);
    }

    /**
     * Resolved on every call rather than cached, so setDefaultSPUtils takes effect at once and
     * setting it back to null restores the fallback.
     */
    private static SPUtils getDefaultSPUtils() {
        return sDefaultSPUtils != null ? sDefaultSPUtils : SPUtils.getInstance();
    }
}
