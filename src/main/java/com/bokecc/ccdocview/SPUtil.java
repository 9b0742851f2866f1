package com.bokecc.ccdocview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bokecc.sskt.base.common.util.CCInteractSDK;

/**
 * A process-wide wrapper over one private preferences file. Writes with an empty key are ignored,
 * but reads with an empty key throw.
 */
public class SPUtil {

    private SharedPreferences prefs;

    /**
     * The SDK context must be set before the first getIntsance call. Otherwise the holder's class
     * initialization throws, and later calls fail as well.
     */
    private SPUtil() {
        Context context = CCInteractSDK.getInstance().getContext();
        if (context == null) { throw new NullPointerException(); }
        prefs = context.getSharedPreferences("com_bokecc_sskt_base_sp", Context.MODE_PRIVATE);
    }

    /**
     * The holder class delays creation until the first getIntsance call, and the JVM makes that
     * creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final SPUtil instance = new SPUtil();
    }

    public static SPUtil getIntsance() {
        return InstanceHolder.instance;
    }

    /**
     * save int data to sp
     * 
     * @param key
     * @param value
     */
    public void put(String key, int value) {
        if (TextUtils.isEmpty(key)) { return; }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        // apply writes to memory at once and to disk asynchronously, so a later read in the same
        // process sees the value.
        edit.apply();
    }

    /**
     * save long data to sp
     * @param key
     * @param value
     */
    public void put(String key, long value) {
        if (TextUtils.isEmpty(key)) { return; }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    /**
     * save string data to sp
     * 
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) { return; }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * save boolean data to sp
     *
     * @param key
     * @param value
     */
    public void put(String key, boolean value) {
        if (TextUtils.isEmpty(key)) { return; }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * get int data from sp
     * 
     * @param key
     * @return
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * get int data from sp
     * 
     * @param key
     * @return
     */
    public int getInt(String key, int def) {
        // An empty or null key throws here, where put silently skips it.
        if (TextUtils.isEmpty(key)) { throw new NullPointerException(); }
        return prefs.getInt(key, def);
    }

    /**
     * get long data from sp
     *
     * @param key
     * @return
     */
    public long getLong(String key) {
        return getLong(key, 0L);
    }

    /**
     * get long data from sp
     *
     * @param key
     * @return
     */
    public long getLong(String key, long def) {
        if (TextUtils.isEmpty(key)) { throw new NullPointerException(); }
        return prefs.getLong(key, def);
    }

    /**
     * get string data from sp
     * 
     * @param key
     * @return
     */
    public String getString(String key) {
        // When the key is absent, the result is the empty string rather than null.
        return getString(key, "");
    }

    /**
     * get string data from sp
     * 
     * @param key
     * @return
     */
    public String getString(String key, String def) {
        if (TextUtils.isEmpty(key)) { throw new NullPointerException(); }
        return prefs.getString(key, def);
    }

    /**
     * get boolean data from sp
     *
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * get boolean data from sp
     *
     * @param key
     * @param def
     * @return
     */
    public boolean getBoolean(String key, boolean def) {
        if (TextUtils.isEmpty(key)) { throw new NullPointerException(); }
        return prefs.getBoolean(key, def);
    }
}
