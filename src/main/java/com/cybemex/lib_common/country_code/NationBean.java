/*
 * Plain data holder with public fields: an integer code, a locale string and three name strings,
 * plus a toString that prints every field.
 */
package com.cybemex.lib_common.country_code;

import com.cybemex.lib_tools.action.Stable;

public class NationBean implements Stable {
    public int code;
    public String locale;
    public String en;
    public String zh;
    public String tw;

    @Override
    public String toString() {
        return "NationBean{" +
                "code=" + code +
                ", locale='" + locale + '\'' +
                ", en='" + en + '\'' +
                ", zh='" + zh + '\'' +
                ", tw='" + tw + '\'' +
                '}';
    }
}
