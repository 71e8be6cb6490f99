/*
 * Wraps one SharedPreferences file with typed getters and setters, storing objects and sets as
 * Gson JSON text and optionally passing strings through a pluggable Cipher2. init stores the
 * context and default file name in static fields that getDefault and get read, so init must run
 * first. cipher must also be assigned before any encrypted read or write. Every write goes through
 * an Editor with apply, and putString carries all object, set and encrypted writes.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class SpUtil {
    /**
     * Per-instance handle to the file opened in the constructor.
     */
    public SharedPreferences prefs;
    public static Context appContext;
    public static String spName;
    /**
     * Shared by all instances; with a null cipher, encrypted reads fall back to the default and
     * encrypted writes store null, each after logging an error.
     */
    public static Cipher2 cipher;

    public static SpUtil getDefault() {
        // Each call builds a new wrapper over the file, and nothing is cached.
        return new SpUtil(appContext, spName);
    }

    public static SpUtil get(String spName) {
        return new SpUtil(appContext, spName);
    }

    public static void init(Context context, String spName) {
        appContext = context;
        SpUtil.spName = spName;
    }

    public SpUtil(Context context, String spFileName) {
        prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public <T> T getObject(String key, Class<T> tClass) {
        return getObject(key, tClass, false);
    }

    public final <T> T getObject(String key, Class<T> tClass, boolean isEncrypt) {
        Gson gson = new Gson();
        // A missing, empty or undecryptable value skips parsing and yields null, and so does a
        // Gson parse failure, which is logged.
        String jsonStr = isEncrypt ? getEncryptString(key, null) : getString(key, null);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                T userInfo = gson.fromJson(jsonStr, tClass);
                return userInfo;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("SpUtil", "getObj Error: " + e);
            }
        }

        return null;
    }

    /**
     * Reads the format putSet writes: a JSON array whose items are strings, each holding one
     * element's own Gson JSON. A missing value or an empty array returns null rather than an empty
     * set, and malformed stored text is not caught here.
     */
    public <T> Set<T> getSet(String key, Class<T> tClass) {
        String jsonStr = getString(key, null);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        Set<T> set = null;
        Gson gson = new Gson();
        JsonArray keysArr = new JsonParser().parse(jsonStr).getAsJsonArray();
        if (keysArr != null && keysArr.size() > 0) {
            set = new HashSet<>();
            for (JsonElement jsonElement : keysArr) {
                // getAsString unwraps the outer string item, and Gson then parses the inner JSON
                // back into an element.
                T t = gson.fromJson(jsonElement.getAsString(), tClass);
                set.add(t);
            }
        }

        return set;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getEncryptString(String key, String defaultValue) {
        String resultStr = null;
        String encryptStr = getString(key, null);
        if (!TextUtils.isEmpty(encryptStr)) {
            try {
                resultStr = cipher.decrypt(encryptStr);
            } catch (Exception e) {
                Logger.error("SpUtil", "decrypt error from getEncryptString: " + e);
            }
        }

        // Both a decrypt failure and an empty decrypt result fall back to defaultValue.
        String result = TextUtils.isEmpty(resultStr) ? defaultValue : resultStr;
        return result;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting errors.
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putObject(String key, Object value) {
        putObject(key, value, false);
    }

    public final void putObject(String key, Object value, boolean isEncrypt) {
        // A null value becomes a null string, which SharedPreferences treats as removing the key.
        String jsonStr = value != null ? new Gson().toJson(value) : null;
        if (isEncrypt) {
            putEncryptString(key, jsonStr);
        } else {
            putString(key, jsonStr);
        }
    }

    /**
     * Each element is Gson-encoded and stored as a string item, so the String set {a} is saved as
     * ["\"a\""], while a null or empty set is saved as [].
     */
    public <T> void putSet(String key, Set<T> value) {
        JSONArray array = new JSONArray();
        if (SetUtil.isNotEmpty(value)) {
            Gson gson = new Gson();
            for (T t : value) {
                array.put(gson.toJson(t));
            }
        }
        putString(key, array.toString());
    }

    public void putString(String key, String value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putEncryptString(String key, String value) {
        String encryptStr = null;
        // Null or empty input, or an encryption failure, leaves encryptStr null, so the key is
        // removed instead of ciphertext being stored.
        if (!TextUtils.isEmpty(value)) {
            try {
                encryptStr = cipher.encrypt(value);
            } catch (Exception e) {
                Logger.error("SpUtil", "encrypt error from putStringWithEncrypt: " + e);
            }
        }
        putString(key, encryptStr);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Pluggable string cipher held in the static cipher field; decrypt must undo encrypt for
     * values to round-trip through the encrypted getters and setters.
     */
    public interface Cipher2 {
        String decrypt(String encryText);

        String encrypt(String originText);
    }
}
