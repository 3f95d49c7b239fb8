package com.garteria;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's display language as "language-COUNTRY" (e.g. "en-US", "zh-CN"), or the bare language
 * (e.g. "ms") once changeLang has chosen one.
 */
public class ApkToolKit {

    public static String GetApkLanguage() {
        Locale locale = currentLocale();
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + country;
    }

    public static boolean isCN() {
        Locale locale = currentLocale();
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }

    /**
     * Switches the default locale and the application's resources to the language, e.g. "en",
     * "ms", "in". Screens already shown keep their text until they are recreated.
     */
    public static void changeLang(String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Context context = Environment.GetAppContext();
        if (context != null) {
            Resources resources = context.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    private static Locale currentLocale() {
        Context context = Environment.GetAppContext();
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!configuration.getLocales().isEmpty()) {
                    return configuration.getLocales().get(0);
                }
            } else if (configuration.locale != null) {
                return configuration.locale;
            }
        }
        return Locale.getDefault();
    }
}
