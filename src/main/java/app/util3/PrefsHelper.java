package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import app.util2.AppContext;

/**
 * Reads and writes SharedPreferences values by file name; the value type follows the default or the value given.
 */
public final class PrefsHelper {

    private static final PrefsHelper INSTANCE = new PrefsHelper();

    private PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(String file) {
        return AppContext.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or defaultValue; the type of defaultValue picks the getter.
     */
    @SuppressWarnings("unchecked")
    public <T> T getPref(String file, String key, T defaultValue) {
        SharedPreferences sp = prefs(file);
        Object value;
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) value;
    }

    public void putPref(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Reads size strings stored under key0..key(size-1).
     */
    public String[] getStringArrayPref(String file, String key, int size) {
        SharedPreferences sp = prefs(file);
        String[] values = new String[size];
        for (int i = 0; i < size; i++) {
            values[i] = sp.getString(key + i, null);
        }
        return values;
    }

    public void putStringArrayPref(String file, String key, String[] values) {
        SharedPreferences.Editor editor = prefs(file).edit();
        for (int i = 0; i < values.length; i++) {
            editor.putString(key + i, values[i]);
        }
        editor.apply();
    }
}
