/*
 * Joins a parameter map into a raw key=value string and encrypts or decrypts strings with
 * ApiCredentials.aesKey, returning an empty string on any failure.
 */
package app.net;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ParamEncryptor {
    /**
     * Each entry is prefixed with & and the first character is cut off at the end; an empty map
     * makes that substring call throw, so callers must pass at least one entry.
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        Set entrySet = params.entrySet();
        for (Iterator it = entrySet.iterator(); it.hasNext();) {
            Map.Entry en = (Map.Entry) it.next();
            sb.append("&" + (String) en.getKey() + "=" + (String) en.getValue());
        }
        return sb.substring(1, sb.length());
    }

    /**
     * An empty result cannot be told apart from a failed decryption, because both return the empty
     * string.
     */
    public static String decryptData(String encrypted) {
        try {
            String decrypted = AesCrypt.decrypt(ApiCredentials.aesKey, encrypted);
            return decrypted;
        } catch (Exception e) {
            return "";
        }
    }

    public static String encryptData(String plain) {
        try {
            String encryptedData = AesCrypt.encrypt(ApiCredentials.aesKey, plain);
            return encryptedData;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
