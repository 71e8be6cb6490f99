/*
 * Builds and unpacks encrypted request and response envelopes, delegating to CipherUtil whenever
 * it is enabled. encodeParams AES-encrypts the JSON of a map under a key cut from a fixed seed's
 * digest and URL-encodes it. signParams uses a per-request key instead: it hashes a random number,
 * encrypts with a slice of that hash, and returns ciphertext, hash and a CRC-based checksum as d,
 * s and c. decodeResponse reverses that format, checking c before decrypting d with the key cut
 * from s.
 */
package app.login2;

import android.os.Build;

import com.google.gson.Gson;
import com.quamenia.wifipartner.model.JsonResult;

import app.net.request.crypto.AesCodec;
import app.util2.JsonUtil;
import app.util3.LogUtil;
import app.wifi.sdk.crypto.CipherUtil;
import app.util2.Md5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class RequestHelper {
    /**
     * Uppercase, so toHex output, and hence the s field, is uppercase hex.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String encodeParams(Map<String, Object> map) {
        if (CipherUtil.isEnabled()) {
            return CipherUtil.encodeParams(map);
        }
        String encrypted = new AesCodec(secretKey()).encrypt(new Gson().toJson(map));
        String params = "";
        try {
            // If UTF-8 encoding throws, the exception is printed and the empty initial value is
            // returned.
            params = URLEncoder.encode(encrypted, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static Map signParams(Map<String, Object> map) {
        if (CipherUtil.isEnabled()) {
            return CipherUtil.signParams(map);
        }
        String randomKey = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // nextInt(8999) yields 0..8998, so the number is 1000..9998 and always four digits.
            // Its MD5, as 32 hex characters, becomes the s field.
            instance.update(String.valueOf(new SecureRandom().nextInt(8999) + 1000).getBytes("utf-8"));
            randomKey = toHex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.logDebug("RequestHelper", randomKey);
        // The AES key is characters 8 to 15 of the hex digest, the same slice decodeResponse takes
        // from s.
        String encrypted = new AesCodec(randomKey.substring(8, 16)).encrypt(new Gson().toJson(map));
        // Takes the first four decimal digits of each CRC32. For example, CRC strings 305419896
        // and 2882400000 give 3054 + 2882 = 30542882.
        String checksum = crc32Value(encrypted).substring(0, 4) + crc32Value(randomKey).substring(0, 4);
        LogUtil.logDebug("RequestHelper", checksum);
        Map map1 = new HashMap();
        map1.put("d", encrypted);
        map1.put("s", randomKey);
        map1.put("c", checksum);
        LogUtil.logDebug("RequestHelper", map1.toString());
        return map1;
    }

    /**
     * Returns the CRC32 as an unsigned decimal string from 0 to 4294967295, so it can be shorter
     * than four digits. Null input and any exception give the empty string.
     */
    public static String crc32Value(String str) {
        if (str == null) {
            return "";
        }
        CRC32 crc32 = new CRC32();
        try {
            // Before API 9 the platform default charset is used instead of UTF-8.
            byte[] bytes = Build.VERSION.SDK_INT >= 9 ? str.getBytes(Charset.forName("utf-8")) : str.getBytes();
            for (byte b : bytes) {
                crc32.update(b);
            }
            return Long.toString(crc32.getValue());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("RequestHelper", e.getMessage());
            return "";
        }
    }

    /**
     * Takes ten characters, positions 10 to 19, of digestKey applied to a fixed seed. The digest
     * must therefore be at least 20 characters long.
     */
    public static String secretKey() {
        String key = digestKey("KEY_SEED_PLACEHOLDER");
        String secretKey = key.substring(10, 20);
        return secretKey;
    }

    public static String decodeResponse(String str) {
        JsonResult fromJson;
        String result = null;
        try {
            // A parse exception leaves fromJson null, and the method then returns null.
            fromJson = JsonUtil.getInstance().fromJson(str, JsonResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            fromJson = null;
        }

        String crield = "";
        if (fromJson != null) {
            try {
                // Recomputes the checksum exactly as signParams builds it. If either CRC string is
                // under four digits, substring throws, the exception is logged and crield stays
                // empty.
                crield = crc32Value(fromJson.d).substring(0, 4) + crc32Value(fromJson.s).substring(0, 4);
            } catch (Exception e) {
                LogUtil.logDebug("RequestHelper", "getCRC32Value ex: d=" + fromJson.d + " s=" + fromJson.s);
                LogUtil.logError("RequestHelper", e.getMessage());
                e.printStackTrace();
            }

            // On a mismatch, only an error is logged and result stays null.
            if (!crield.equals(fromJson.c)) {
                LogUtil.logError("RequestHelper", "!crc.equals(jsonResultTmp.c)");
            } else {
                String key = "";

                try {
                    if (fromJson.s != null) {
                        // Uses the same eight-character slice that signParams used as the AES key.
                        key = fromJson.s.substring(8, 16);
                    }
                } catch (Exception e) {
                    LogUtil.logError("RequestHelper", "key Exception " + e);
                    e.printStackTrace();
                }

                AesCodec aesCodec = new AesCodec(key);
                result = aesCodec.decrypt(fromJson.d);
            }
        }
        return result;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder toDigits = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking promotes the byte to int without sign extension. For example, 0xAF (-81)
            // gives a high nibble of 10 and a low nibble of 15, written AF.
            toDigits.append(HEX_DIGITS[(bytes[i] & 240) >>> 4]).append(HEX_DIGITS[bytes[i] & 0xf]);
        }
        return toDigits.toString();
    }

    /**
     * Lowercases whatever Md5.md5 returns, so the secretKey slice is lowercase.
     */
    public static String digestKey(String str) {
        return Md5.md5(str).toLowerCase();
    }
}
