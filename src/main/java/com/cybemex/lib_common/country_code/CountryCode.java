package com.cybemex.lib_common.country_code;

import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;
import java.util.List;

/**
 * One index group of the country list in raw/cpp_chinese:
 * {"title": "M", "data": [{"code": "MY", "name": "Malaysia", "zh_name": "马来西亚", "phone_code": "60"}]}.
 */
public class CountryCode implements Stable {

    private String title;
    private List<CodeInfo> data;

    public String getTitle() {
        return title;
    }

    public List<CodeInfo> getData() {
        return data;
    }

    /**
     * One country: its ISO code, names and dialing code. Serializable, since it travels in
     * intents under "COUNTRY_CODE".
     */
    public static class CodeInfo implements Stable, Serializable {
        private String code;
        private String name;
        private String zh_name;
        private String phone_code;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getZh_name() {
            return zh_name;
        }

        /**
         * The dialing code as shown and sent with a phone number, e.g. "+60".
         */
        public String obtainCode() {
            return "+" + phone_code;
        }
    }
}
