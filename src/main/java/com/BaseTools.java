package com;

import android.text.TextUtils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具接口.
 *
 */
public class BaseTools {
    /**
     * 首字母转大写.
     *
     * @return String.
     */
    public static String headToUp(String src) {
        // Null or empty input returns "". Only the first character changes, and only if it is an
        // ASCII lowercase letter.
        if (src == null || src.length() == 0) {
            return "";
        }
        char[] chars = src.toCharArray();
        chars[0] = toUpperCase(chars[0]);
        return String.valueOf(chars);
    }

    /**
     * 小写转大写, 先确定大小写在做转换, 如果已经大写了小写转大写无效.
     *
     * @return char
     */
    public static char toUpperCase(char ch) {
        if ('a' <= ch && ch <= 'z') {
            // In ASCII, lowercase and uppercase differ only in bit 0x20, so 'a' (0x61) ^ 0x20
            // gives 'A' (0x41).
            ch = (char) (ch ^ 0x20);
        }
        return ch;
    }

    /**
     * 生成随机汉字.
     *
     * @return 汉字.
     */
    public static char getRandomChinese() {
        int num = Math.abs((int) (Math.random() * 20902) + 0);
        // num lies between 0 and 20901, so the result lies between 19968 and 40869.
        return (char) (19968 + num);
    }

    /**
     * 解析URL返回参数表.
     */
    public static Map<String, String> parseUrlToMap(String url) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        try {
            // The query is split first, then each key and value is decoded, so encoded '&'
            // or '=' inside values stay part of the value.
            URL parseUrl = new URL(url);
            String query = parseUrl.getQuery();
            if (!TextUtils.isEmpty(query)) {
                String[] params = query.split("&");
                for (String param : params) {
                    // A pair with no "=" gets "" as its value.
                    String[] map = param.split("=");
                    String key = URLDecoder.decode(map[0], "utf-8");
                    String value = "";
                    if (map.length > 1) {
                        value = URLDecoder.decode(map[1], "utf-8");
                    }
                    // A repeated key keeps its last value. After an exception, the pairs already
                    // put stay in the map.
                    result.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 转换文件地址. "file" + "://" +
     */
    public static String decorateImagePath(String imgPath) {
        if (!imgPath.contains("file://")) {
            return "file" + "://" + imgPath;
        }
        return imgPath;
    }

    /**
     * 去除地址.
     */
    public static String wipeImagePath(String imgPath) {
        if (imgPath.contains("file://")) {
            return imgPath.replace("file://", "");
        }
        return imgPath;
    }
}
