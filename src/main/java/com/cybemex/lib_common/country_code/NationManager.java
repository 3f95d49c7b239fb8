/*
 * Loads the country code table from a raw JSON resource once, when the singleton is first
 * requested, and answers lookups by code against it. getCodeInfo is the shared lookup, and the
 * icon and name methods build on it. If parsing fails the list stays null, and every lookup then
 * returns null or an empty string.
 */
package com.cybemex.lib_common.country_code;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.mirezo.JSONFileToolKit;

import java.io.InputStream;
import java.util.List;

/**
 * 加载国家/地区代码数据
 */
public class NationManager {

    private List<CountryCode> countryCodes;

    /**
     * Holder-class singleton: the instance, and with it the JSON parse, is created on the first
     * getInstance call, and class initialization makes that happen only once.
     */
    public static class InnerHolder{
        private static final NationManager instance = new NationManager();
    }

    public static  NationManager getInstance() {
        return InnerHolder.instance;
    }

    private NationManager() {
        parseNationBean();
    }

    private void parseNationBean() {
        try {
            String data = JSONFileToolKit.getDatafromInputStream(MainApplication.get().getResources().openRawResource(R.raw.cpp_chinese));
            countryCodes = GsonParser.parseToList(data, CountryCode.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<CountryCode> getCountryCodes() {
        return countryCodes;
    }

    public Bitmap getNationIconByCode(String code) {
        CountryCode.CodeInfo info = getCodeInfo(code);
        if(info != null) {
            // For code "MY" the asset read is country_icon/MY.png; if the asset is missing, the
            // exception is caught and null is returned.
            String bitmapRes = "country_icon/" + info.getCode() + ".png";
            try (InputStream in = MainApplication.get().getAssets().open(bitmapRes)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getCountryNameByCode(String code) {
        CountryCode.CodeInfo codeInfo = getCodeInfo(code);
        if(codeInfo != null) {
            return codeInfo.getName();
        }
        return "";
    }

    public CountryCode.CodeInfo getCodeInfo(String code) {
        if(TextUtils.isEmpty(code)) return null;
        if(countryCodes == null || countryCodes.isEmpty()) return null;

        // Linear scan over each group's entries; the first exact, case-sensitive match wins, so a
        // duplicated code resolves to its earliest entry.
        for(CountryCode countryCode : countryCodes) {
            for(CountryCode.CodeInfo codeInfo: countryCode.getData()) {
                if(TextUtils.equals(code,  codeInfo.getCode())) {
                    return codeInfo;
                }
            }
        }
        return null;
    }
}
