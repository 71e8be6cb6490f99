/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS7 padding, carrying the
 * ciphertext as Base64 without line breaks. The string methods build a key from the password
 * through makeKey and use the shared static iv in both directions. They then pass bytes to
 * encryptBytes or decryptBytes. decrypt recovers a string only when encrypt produced it with the
 * same password.
 */
package app.wifi.util2;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypt {

    /**
     * Used by both encrypt and decrypt; the same vector on both sides is needed for the cleartext
     * to come back.
     */
    public static final byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Decrypts base 64 encoded data with a key made from the password.
     *
     * @param password String
     * @param data     String
     * @return String
     */
    public static String decrypt(String password, String data) throws GeneralSecurityException {

        String ret = "";
        try {

            SecretKeySpec key = makeKey(password);

            // A malformed Base64 string makes Base64.decode throw IllegalArgumentException. A
            // wrong password or altered data usually fails in doFinal with a
            // GeneralSecurityException.
            byte[] cleartext = decryptBytes(key, iv, Base64.decode(data, Base64.NO_WRAP));
            ret = new String(cleartext, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            Log.e("AESCrypt", "UnsupportedEncodingException ", e);
            throw new GeneralSecurityException(e);
        }

        return ret;
    }

    public static byte[] decryptBytes(SecretKeySpec key, byte[] iv, byte[] rawCipherText) throws GeneralSecurityException {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

        byte[] decrypted = cipher.doFinal(rawCipherText);

        return decrypted;
    }

    /**
     * Encrypts the text with a key made from the password and returns it base 64 encoded.
     *
     * @param password String
     * @param text     String
     * @return String
     */
    public static String encrypt(String password, String text) throws GeneralSecurityException {

        try {

            SecretKeySpec key = makeKey(password);

            byte[] clearBytes = text.getBytes("UTF-8");

            byte[] encrypted = encryptBytes(key, iv, clearBytes);

            return Base64.encodeToString(encrypted, Base64.NO_WRAP);

        } catch (UnsupportedEncodingException e) {
            Log.e("AESCrypt", "UnsupportedEncodingException ", e);
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] encryptBytes(SecretKeySpec key, byte[] iv, byte[] rawClearText) throws GeneralSecurityException {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));

        // Padding rounds the output up to the next 16-byte block and adds a whole block when the
        // input is already aligned: 5 bytes give 16, and 16 bytes give 32.
        byte[] encrypted = cipher.doFinal(rawClearText);

        return encrypted;
    }

    /**
     * The password's UTF-8 bytes are the key itself, so their count must be 16, 24 or 32, or
     * Cipher.init rejects the key. An empty password makes SecretKeySpec throw
     * IllegalArgumentException. A non-ASCII character takes more than one byte.
     */
    public static SecretKeySpec makeKey(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        //UTF-8 Encoding

        byte[] data = password.getBytes("UTF-8");


        SecretKeySpec key = null;

        key = new SecretKeySpec(data, "AES");

        return key;
    }
}
