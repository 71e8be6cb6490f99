package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's request and reply encodings, server side: the signed parameters of RequestHelper
 * (d: AES of the JSON map under s.substring(8, 16), s: random hex, c: CRC check), its fixed-key
 * body encoding (encodeParams), and the Wi-Fi key server's appid/key/data form (AES of the query
 * string under the configured key, as ParamEncryptor does).
 */
public final class StubCodec {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private StubCodec() {
    }

    // ---- AES ----

    /**
     * AES-CBC, zero IV, PKCS5 padding; the key text is cut or zero-padded to 16 bytes when pad is
     * set (AesCodec), else used as it is (ParamEncryptor).
     */
    private static Cipher cipher(int mode, String key, boolean pad) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (pad) {
            keyBytes = Arrays.copyOf(keyBytes, 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    public static String encrypt(String key, String text, boolean pad) {
        try {
            return Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE, key, pad).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String key, String text, boolean pad) {
        try {
            byte[] clear = cipher(Cipher.DECRYPT_MODE, key, pad).doFinal(Base64.getMimeDecoder().decode(text));
            return new String(clear, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- RequestHelper: d / s / c ----

    public static String crc32(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return Long.toString(crc.getValue());
    }

    private static String head4(String text) {
        return text.length() < 4 ? text : text.substring(0, 4);
    }

    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The JSON text of a signed parameter set, or null when the check or the decryption fails.
     */
    public static String decodeSigned(String d, String s, String c) {
        if (d == null || s == null || s.length() < 16) {
            return null;
        }
        if (c != null && !c.equals(head4(crc32(d)) + head4(crc32(s)))) {
            return null;
        }
        return decrypt(s.substring(8, 16), d, true);
    }

    /**
     * Signs json as the client's decodeResponse expects: the JSON text {"d", "s", "c"}.
     */
    public static String encodeSigned(String json) {
        String s = md5Hex(String.valueOf(RANDOM.nextInt(8999) + 1000));
        String d = encrypt(s.substring(8, 16), json, true);
        JsonObject out = new JsonObject();
        out.addProperty("d", d);
        out.addProperty("s", s);
        out.addProperty("c", head4(crc32(d)) + head4(crc32(s)));
        return out.toString();
    }

    /**
     * The key of RequestHelper.encodeParams: md5 of its seed, lower case, characters 10 to 19.
     */
    public static String bodyKey(String seed) {
        return md5Hex(seed).toLowerCase().substring(10, 20);
    }

    // ---- parameter maps ----

    /**
     * A JSON object's members as strings (numbers without a needless ".0").
     */
    public static Map<String, String> jsonToParams(String json) {
        Map<String, String> out = new LinkedHashMap<>();
        if (json == null) {
            return out;
        }
        JsonElement element;
        try {
            element = JsonParser.parseString(json);
        } catch (Exception e) {
            return out;
        }
        if (!element.isJsonObject()) {
            return out;
        }
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                out.put(entry.getKey(), "");
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                double number = value.getAsDouble();
                out.put(entry.getKey(), number == Math.rint(number) && Math.abs(number) < 1e15
                        ? Long.toString((long) number) : value.getAsString());
            } else if (value.isJsonPrimitive()) {
                out.put(entry.getKey(), value.getAsString());
            } else {
                out.put(entry.getKey(), value.toString());
            }
        }
        return out;
    }

    /**
     * Parses "a=1&b=2"; values are URL-decoded when decode is set.
     */
    public static Map<String, String> parseQuery(String query, boolean decode) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return out;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode ? urlDecode(key) : key, decode ? urlDecode(value) : value);
        }
        return out;
    }

    public static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static Gson gson() {
        return GSON;
    }
}
