/*
 * Models a place record with a nested Address and turns its parts into display text.
 * getShortAddress picks the single most specific non-empty part, while getLongAddress joins
 * country, state and then city or county with AddressSeparator.SPACE. String fields start as empty
 * strings, address and boundingbox start null, and both methods return an empty string when
 * address is null.
 */
package com.cybemex.lib_common.bean;

import android.text.TextUtils;

import com.cybemex.lib_tools.action.Stable;

import java.util.List;

public class AddressBean implements Stable {

    public String licence = "";
    public String osm_type = "";
    public String osm_is = "";
    public String lat = "";
    public String lon = "";

    public int place_id;
    public int place_rank;
    public String category = "";
    public String type = "";
    public String importance = "";
    public String addresstype = "";
    public String name = "";
    public String display_name = "";

    public Address address;

    public List<String> boundingbox;

    @Override
    public String toString() {
        return "AddressBean{" +
                "place_id=" + place_id +
                ", licence='" + licence + '\'' +
                ", osm_type='" + osm_type + '\'' +
                ", osm_is='" + osm_is + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", place_rank=" + place_rank +
                ", category='" + category + '\'' +
                ", type='" + type + '\'' +
                ", importance='" + importance + '\'' +
                ", addresstype='" + addresstype + '\'' +
                ", name='" + name + '\'' +
                ", display_name='" + display_name + '\'' +
                ", address=" + address +
                ", boundingbox=" + boundingbox +
                '}';
    }

    /**
     * Returns the first non-empty value among city, county, state and country, checked in that
     * order, so a record with empty city and county but state "B" yields "B"; TextUtils.isEmpty
     * treats null and "" alike. Returns "" when address is null or every part is empty.
     */
    public String getShortAddress() {
        StringBuilder builder = new StringBuilder();
        if (address != null) {
            if (!TextUtils.isEmpty(address.city)) {
                builder.append(address.city);
            } else {
                if (!TextUtils.isEmpty(address.county)) {
                    builder.append(address.county);
                } else {
                    if (!TextUtils.isEmpty(address.state)) {
                        builder.append(address.state);
                    } else {
                        if (!TextUtils.isEmpty(address.country)) {
                            builder.append(address.country);
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Appends country, then state, then city, falling back to county only when city is empty. A
     * space goes before a later part only when the builder already holds text, so an empty country
     * leaves no leading space. Example: country "A", state "B", city "", county "C" gives "A B C";
     * with country "" it gives "B C".
     */
    public String getLongAddress() {
        StringBuilder builder = new StringBuilder();
        if (address != null) {
            builder.append(address.country);
            if (!TextUtils.isEmpty(address.state)) {
                builder.append(builder.length() > 0 ? AddressSeparator.SPACE : "").append(address.state);
            }
            if (!TextUtils.isEmpty(address.city)) {
                builder.append(builder.length() > 0 ? AddressSeparator.SPACE : "").append(address.city);
            } else {
                if (!TextUtils.isEmpty(address.county)) {
                    builder.append(builder.length() > 0 ? AddressSeparator.SPACE : "").append(address.county);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Address parts read by getShortAddress and getLongAddress; each starts as an empty string.
     */
    public static class Address implements Stable {
        public String state = "";
        public String city = "";
        public String county = "";
        public String postcode = "";
        public String country = "";
        public String country_code = "";

        @Override
        public String toString() {
            return "Address{" +
                    "state='" + state + '\'' +
                    ", city='" + city + '\'' +
                    ", county='" + county + '\'' +
                    ", postcode='" + postcode + '\'' +
                    ", country='" + country + '\'' +
                    ", country_code='" + country_code + '\'' +
                    '}';
        }
    }
}
