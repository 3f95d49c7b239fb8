/*
 * Holds the WeChat app id and turns a string into an uppercase hexadecimal MD5 digest.
 */
package com.cybemex.lib_common.old.common.pay.wechat;

import java.security.MessageDigest;

public class WxPayUtils {
    public static final String AppId = "YOUR_WECHAT_APP_ID";

    /**
     * Hashes the string's bytes in the platform default charset; if hashing throws, the exception
     * is printed and an empty string is returned.
     */
    public static String getMD5(String val) {
        String valMD5 = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] m = md5.digest(val.getBytes());
            valMD5 = bytesToHex(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valMD5;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Bytes are signed, so adding 256 maps -128..-1 to 128..255; for example byte -16
            // becomes 240, written as f0.
            if (digital < 0) {
                digital += 256;
            }
            // A leading zero keeps every byte at two hex digits, for example 10 becomes 0a, so an
            // MD5 digest gives 32 characters.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

}
