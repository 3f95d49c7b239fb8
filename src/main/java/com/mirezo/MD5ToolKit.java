package com.mirezo;

/**
 * MD5 of a string as 32 lowercase hex characters.
 */
public class MD5ToolKit {
    public static String getStringMD5(String value) {
        if (value == null) {
            value = "";
        }
        return ToolKit.Encryption(value.getBytes(java.nio.charset.StandardCharsets.UTF_8), "md5");
    }
}
