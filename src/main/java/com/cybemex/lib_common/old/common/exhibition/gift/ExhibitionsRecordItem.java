/*
 * Holds a record entry's type, name, image and number, and turns the number into display text
 * through string resources. The two views use different caps for the number.
 */
package com.cybemex.lib_common.old.common.exhibition.gift;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.MessageUtils;

public class ExhibitionsRecordItem {
    private static final int MAX_NUMBER = 999;
    private String mName;
    private String mType;
    private String mImage;
    private int mNumber;

    public ExhibitionsRecordItem(String type, int number, String name, String image) {
        mType = type;
        mNumber = number;
        mName = name;
        mImage = image;
        init();
    }

    /**
     * Leaves the name and image null until their setters are called.
     */
    public ExhibitionsRecordItem(String type, int number) {
        mType = type;
        mNumber = number;
        init();
    }

    private void init() {

    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getNumber() {
        // Counts up to 999 go through the number format, so 999 prints in full while 1000 switches
        // to the fixed max string.
        if (mNumber <= MAX_NUMBER) {
            return MessageUtils.getString(R.string.gifts_record_item_number_string, Integer.toString(mNumber));
        } else {
            return MessageUtils.getString(R.string.gifts_record_item_number_max_string);
        }
    }

    public String getNumberForSelf() {
        // Uses a higher cap and a literal overflow label: 9999 is formatted, while 10000 yields
        // "9999+".
        if (mNumber <= 9999) {
            return (MessageUtils.getString(R.string.gifts_record_item_number_string, Integer.toString(mNumber)));
        } else {
            return "9999+";
        }
    }

    public boolean showNumber() {
        // Zero or negative counts hide the number.
        return mNumber > 0;
    }

    public void setNumber(int number) {
        this.mNumber = number;
    }

}
