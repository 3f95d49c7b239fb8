/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the key string's
 * bytes both as the secret key and as the IV, and Base64 as the text form of the ciphertext.
 * encryptDES uses the key as given, while decryptDESForKey8Length first pads or trims it to eight
 * characters, the 8-byte key and IV size that DES in CBC mode works with. Both catch every
 * exception and return an empty string instead.
 */
package com.mirezo;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {

    private final static String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /**
     * description：使用 DES 对称密码算法进行加密，密钥同时用作向量
     *
     * @param src 需要加密的字符串
     * @param key 加密密钥
     * @return String 加密后的字符串，经过 base64 位编码处理，失败时返回空串
     */
    public static String encryptDES(String src, String key) {
        String encryptedData = "";
        try {
            // getBytes uses the platform default charset, so the key and plaintext bytes depend on
            // it.
            byte[] bytesKey = key.getBytes();
            IvParameterSpec iv = new IvParameterSpec(bytesKey);
            SecretKeySpec desSecretKey = new SecretKeySpec(bytesKey, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, desSecretKey, iv);
            byte[] encryptedDataBytes = cipher.doFinal(src.getBytes());
            encryptedData = Base64.encodeToString(encryptedDataBytes,Base64.DEFAULT);
        } catch (Exception e) {
            System.out.println("DESUtils::encryptDES:" + e.fillInStackTrace());
        }
        return encryptedData;
    }

    /**
     * description：使用 DES 对称密码算法进行解密，key 不足8位补"0"，超过8位截取前8位
     *
     * @param src Base64 位编码的字符串
     * @param key 解密密钥
     * @return String 解密后得到的字符串，失败时返回空串
     */
    public static String decryptDESForKey8Length(String src, String key) {
        String decryptedData = "";
        try {
            if (key.length() < 8) {
                // Example: key "abc" becomes "abc00000", and the ten-character key "abcdefghij"
                // becomes "abcdefgh".
                int padding = 8 - key.length();
                for (int i = 0; i < padding; i++) {
                    key += "0";
                }
            } else if (key.length() > 8) {
                key = key.substring(0, 8);
            }
            byte[] bytesKey = key.getBytes();
            byte[] encryptedDataBytes;
            encryptedDataBytes = Base64.decode(src, Base64.DEFAULT);

            IvParameterSpec iv = new IvParameterSpec(bytesKey);
            SecretKeySpec desSecretKey = new SecretKeySpec(bytesKey, ALGORITHM);
            Cipher decryptCipher = Cipher.getInstance(TRANSFORMATION);
            decryptCipher.init(Cipher.DECRYPT_MODE, desSecretKey, iv);

            byte[] decryptedDataBytes = decryptCipher.doFinal(encryptedDataBytes);
            // The decrypted bytes are turned back into text with the platform default charset,
            // mirroring the getBytes call in encryptDES.
            decryptedData = new String(decryptedDataBytes);
        } catch (Exception e) {
            System.out.println("DESUtils::decryptDES:" + e.fillInStackTrace());
        }
        return decryptedData;
    }

}
