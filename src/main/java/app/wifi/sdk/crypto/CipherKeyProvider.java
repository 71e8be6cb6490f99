package app.wifi.sdk.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

import app.util2.Md5;

/**
 * Keys for locally stored data: a random per-install field key kept in private prefs, and the
 * database password derived from a stored seed.
 */
public final class CipherKeyProvider {

    private static final String PREFS = "cipher_key";
    private static final String KEY_FIELD = "field_key";

    private static String cachedKey;

    private CipherKeyProvider() {
    }

    /**
     * The 16-character AES key for encrypted fields, created on first use.
     */
    public static synchronized String getKey(Context context) {
        if (cachedKey != null) {
            return cachedKey;
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY_FIELD, null);
        if (key == null) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            key = sb.toString();
            prefs.edit().putString(KEY_FIELD, key).apply();
        }
        cachedKey = key;
        return key;
    }

    /**
     * The database password for a seed: its MD5 in hex.
     */
    public static String derive(String seed) {
        return Md5.md5(seed == null ? "" : seed);
    }
}
