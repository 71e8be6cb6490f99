package app.wifi.sdk.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.login2.RequestHelper;
import app.util2.AppContext;

/**
 * AES encryption of stored fields (deterministic: the same text and key give the same output, so
 * encrypted columns can be queried), and the request and response codec of RequestHelper.
 */
public final class CipherUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] IV = new byte[16];

    private CipherUtil() {
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] bytes = Arrays.copyOf(key.getBytes(UTF8), 16);
        return new SecretKeySpec(bytes, "AES");
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, keySpec(key), new IvParameterSpec(IV));
        return cipher;
    }

    /**
     * Base64 of the AES encryption of text; throws when it cannot encrypt.
     */
    public static String encrypt(String key, String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses encrypt; throws when the text is not valid for this key.
     */
    public static String decrypt(String key, String text) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * encrypt with the install's field key; null stays null.
     */
    public static String encode(String text) {
        return text == null ? null : encrypt(CipherKeyProvider.getKey(AppContext.getContext()), text);
    }

    /**
     * Reverses encode; null when the text is null or cannot be decrypted.
     */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return decrypt(CipherKeyProvider.getKey(AppContext.getContext()), text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * False: requests use RequestHelper's own encoding.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * The request body encoding of RequestHelper.
     */
    public static String encodeParams(Map<String, Object> params) {
        return RequestHelper.encodeParams(params);
    }

    /**
     * The signed parameter map (d, s, c) of RequestHelper.
     */
    public static Map signParams(Map<String, Object> params) {
        return RequestHelper.signParams(params);
    }

    /**
     * Decodes a response payload signed as signParams does.
     */
    public static String decrypt(String payload) {
        return RequestHelper.decodeResponse(payload);
    }
}
