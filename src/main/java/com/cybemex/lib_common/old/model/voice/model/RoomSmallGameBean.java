/*
 * Lists small room games, each with a type, a URL and an Icon whose getIcon picks a
 * language-specific image URL. sigs starts as an immutable empty list, so it is not null by
 * default but cannot be added to.
 */
package com.cybemex.lib_common.old.model.voice.model;

import android.text.TextUtils;

import com.garteria.ApkToolKit;
import com.mirezo.action.Keepable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomSmallGameBean implements Keepable {
    public class RoomSmallGameData implements Keepable {
        public String type;
        public String url;
        public Icon icon;
    }

    public class Icon {
        public String url;
        public HashMap<String, String> i18n;

        /**
         * For app language "zh-CN" the plain url wins. Otherwise it returns the i18n entry whose
         * key equals the language, so "en" with {en: a.png} gives a.png. It falls back to url when
         * no key matches or i18n is null or empty.
         */
        public String getIcon() {
            if (TextUtils.equals(ApkToolKit.GetApkLanguage(), "zh-CN")) {
                return this.url;
            } else {
                if (i18n != null && i18n.size() > 0) {
                    for (Map.Entry<String, String> entry : i18n.entrySet()) {
                        final String key = entry.getKey();
                        final String value = entry.getValue();
                        if (TextUtils.equals(ApkToolKit.GetApkLanguage(), key)) {
                            return value;
                        }
                    }
                    return url;
                } else {
                    return this.url;
                }
            }
        }
    }

    public List<RoomSmallGameData> sigs = Collections.emptyList();
}
