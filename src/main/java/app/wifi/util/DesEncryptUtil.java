package app.wifi.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 描述: DES算法加密工具.
 */

public class DesEncryptUtil {

    /**
     * 解密
     *
     * @param base64Str BASE64加密后的字符串
     * @param desKey    DES密钥，取补齐后的最后8位
     * @return 明文
     */
    public static String decrypt(String base64Str, String desKey) {
        desKey = "00000000" + desKey;
        //左侧补0后截取最后8位
        desKey = desKey.substring(desKey.length() - 8);
        // BASE64的逆过程先对字符串base64解密
        byte[] desEncrypt = Base64.decode(base64Str, Base64.DEFAULT);
        try {
            // 使用DES解密，获取明文
            byte[] bytes = decryptBytes(desEncrypt, desKey);
            return new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解密
     *
     * @param data 密文
     * @param psw  8个字节的DES密钥
     * @return 明文
     * @throws Exception
     */
    public static byte[] decryptBytes(byte[] data, String psw) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(psw.getBytes());
        // 从原始密钥数据创建DESKeySpec对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 创建一个密钥工厂，然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        SecretKey key = keyFactory.generateSecret(dks);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, key, sr);
        // 现在，获取数据并解密 正式执行解密操作
        return cipher.doFinal(data);
    }

    /**
     * 加密数据
     *
     * @param data 明文
     * @param psw  加密密钥
     * @return Base64加密的字符串，失败时返回空串
     */
    public static String encrypt(String data, String psw) {
        try {
            psw = "00000000" + psw;
            //左侧补0后截取最后8位
            psw = psw.substring(psw.length() - 8);
            return Base64.encodeToString(encryptBytes(data.getBytes(), psw), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 加密
     *
     * @param data 原文
     * @param psw  密钥
     * @return 密文，失败时返回null
     */
    public static byte[] encryptBytes(byte[] data, String psw) {
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(psw.getBytes());
            // 从原始密钥数据创建DESKeySpec对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 创建一个密钥工厂，然后用它把DESKeySpec转换成
            // 一个SecretKey对象
            SecretKey key = keyFactory.generateSecret(dks);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            // 现在，获取数据并加密 正式执行加密操作
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

}
