/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, carrying ciphertext as
 * unwrapped Base64. The key string's UTF-8 bytes are used directly as the AES key, and both
 * directions use the same fixed all-zero IV, so text encrypted here decrypts only with the same
 * key string.
 */
package app.net;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypt {
    public static final byte[] zeroIv = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * A UTF-8 encoding failure is rethrown as GeneralSecurityException, so callers handle a single
     * checked exception type.
     */
    public static String encrypt( String key, String text ) throws GeneralSecurityException{
        try {
            SecretKeySpec secret = toSecretKey( key );
            byte[] clear = text.getBytes("UTF-8");
            byte[] encrypted = encryptBytes( secret, zeroIv, clear );
            byte[] encoded = Base64.encode( encrypted, Base64.NO_WRAP );
            return new String( encoded );
        }
        catch ( UnsupportedEncodingException e ){
            Log.e("AESCrypt", "UnsupportedEncodingException ", e);
            throw new GeneralSecurityException(e);
        }
    }
    /**
     * AES accepts only 16, 24 or 32 key bytes; any other length makes cipher.init throw
     * InvalidKeyException, while a key of 16 ASCII characters gives AES-128.
     */
    public static SecretKeySpec toSecretKey( String key ) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] clear = key.getBytes("UTF-8");
        return new SecretKeySpec(clear, "AES" );
    }
    /**
     * A new Cipher is created on each call, so no cipher state is shared between calls or threads.
     */
    public static byte[] encryptBytes( SecretKeySpec secret, byte[] iv, byte[] clear ) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding" );
        IvParameterSpec ivp = new IvParameterSpec( iv );
        cipher.init( Cipher.ENCRYPT_MODE, secret, ivp );
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }
    /**
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not wrapped; a
     * wrong key or corrupted data usually fails in doFinal with a GeneralSecurityException such as
     * BadPaddingException.
     */
    public static String decrypt( String key, String text ) throws GeneralSecurityException{
        try {
            SecretKeySpec secret = toSecretKey( key );
            byte[] encrypted = Base64.decode( text, Base64.NO_WRAP );
            byte[] clear = decryptBytes( secret, zeroIv, encrypted );
            return new String( clear, "UTF-8");
        }
        catch ( UnsupportedEncodingException e ){
            Log.e("AESCrypt", "UnsupportedEncodingException ", e);
            throw new GeneralSecurityException(e);
        }
    }
    public static byte[] decryptBytes( SecretKeySpec secret, byte[] iv, byte[] bString ) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding" );
        IvParameterSpec ivp = new IvParameterSpec( iv );
        cipher.init( Cipher.DECRYPT_MODE, secret, ivp );
        byte[] decrypted = cipher.doFinal( bString );
        return decrypted;
    }

}
