package app.net.request.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC codec of the signed request and response payloads: the key text (UTF-8, zero-padded or
 * cut to 16 bytes), a zero IV, PKCS5 padding and Base64 without line breaks.
 */
public class AesCodec extends KeyedCodec {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public AesCodec(String aesKey) {
        super(aesKey);
    }

    public final Cipher cipher(int mode) throws Exception {
        byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(UTF8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    /**
     * The Base64 cipher text of text, or "" when it cannot be encrypted.
     */
    public String encrypt(String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The plain text of a Base64 cipher text, or null when it does not decrypt with this key.
     */
    public String decrypt(String text) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
