/*
 * Locale helpers for network code: getSystemLang builds a language-country tag from the device's
 * primary locale, initSystemCountry caches that locale's country for later getSystemCountry calls,
 * and getFailedMsg supplies a fixed network-error text. The two private helpers apply a language
 * either by building a new configuration context or by updating resources in place.
 */
package com.cybemex.lib_tools.network.old;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LanguageUtils {

    public static final String LANGUAGE_VI = "vi";
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_TH = "th";
    public static final String LANGUAGE_MS = "ms";
    public static final String LANGUAGE_IN = "in";

    public static final String LANGUAGE_HK = "hk";
    public static final String LANGUAGE_CH = "cn";
    public static final String LANGUAGE_EN = "en";
    private static final String DEFAULT_LANGUAGE = LANGUAGE_IN;
    private static final String TAG = "LanguageUtils";

    /**
     * Returns the given context unchanged; the language argument is ignored.
     */
    public static Context setLocale(Context c, String language) {
        return c;
    }

    public static String getSystemLang(Context context) {

        // Falls back to "in" when the country is empty or reading the locale throws; a locale with
        // language "en" and country "US" gives "en-US", while "en" with no country gives "in".
        String lang = DEFAULT_LANGUAGE;
        Locale locale;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, the first entry of the locale list is taken as the primary
                // locale.
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
            String language = locale.getCountry();
            if (!TextUtils.isEmpty(language)) {
                lang = locale.getLanguage() + "-" + language;
            }

             Log.e(TAG, "getSystemLang: " + lang);

        } catch (Exception e) {
            e.printStackTrace();
             Log.e(TAG, "getSystemLang: " + lang);
        }
        return lang;
    }

    /**
     * Also replaces the process default LocaleList, then returns a new context built on the
     * changed configuration rather than altering the given one.
     */
    private static Context createConfiguration(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = new Locale(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Sets the JVM default locale and updates the resources of the given context in place.
     */
    private static void updateConfiguration(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Empty until initSystemCountry reads a locale with a country, and stays empty if that read
     * throws.
     */
    private static String systemDefaultCountry = "";

    public static void initSystemCountry(Context context) {
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;//适配android7.0之前版本
            }
            Log.e(TAG, "initSystemCountry, locale: " + locale);
            systemDefaultCountry = locale.getCountry();
            Log.e(TAG, "initSystemCountry: country: " + systemDefaultCountry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSystemCountry() {
        return systemDefaultCountry;
    }

    public static String getFailedMsg() {

        return "Terrible network, please check your network connection";
    }
}
