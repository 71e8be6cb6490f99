/*
 * Lazily created singleton over one private SharedPreferences file named by prefsName. Its typed
 * getters fall back to the given default, and its setters write through apply. Only the first
 * Context passed to getInstance is used.
 */
package app.network2;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    /**
     * 单例
     **/
    public static volatile PreferenceUtil instance;
    public final String prefsName = "WIFI_SharedPreUtil";
    public SharedPreferences prefs;

    public PreferenceUtil(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context mContext) {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (PreferenceUtil.class) {
                if (instance == null) {
                    instance = new PreferenceUtil(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * 获取一个long类型的键值对
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * 获取一个String类型的键值对
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * 获取一个Boolean类型的键值对
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 设置一个String类型的键值对
     */
    public void putString(String key, String defaultValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, defaultValue);
        // apply updates the in-memory values at once and writes to disk in the background, so
        // reads in this process see the new value immediately.
        editor.apply();
    }

    /**
     * 设置一个Boolean类型的键值对
     */
    public boolean putBoolean(String key, boolean defaultValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, defaultValue);
        editor.apply();
        // Returns the value just written, not the previous one, e.g. putBoolean(k, true) returns
        // true.
        return defaultValue;
    }
}
