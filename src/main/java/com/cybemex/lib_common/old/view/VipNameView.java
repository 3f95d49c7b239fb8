/*
 * Name text view whose color depends on VIP info: an active VIP leaves the current color alone,
 * and anything else gets an optional fallback color.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybemex.lib_datasource.UserVipInfo;

public class VipNameView extends AppCompatTextView {
    public VipNameView(Context context) {
        this(context, null);
    }

    public VipNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void handleVipInfo(UserVipInfo vip_Info) {
        handleVipInfo(vip_Info, 0);
    }

    /**
     * A default_color of 0 means keep the current color; a null vip_info is treated like an
     * inactive one.
     */
    public void handleVipInfo(UserVipInfo vip_info, int default_color) {
        if (vip_info != null && vip_info.active) {
            return;
        } else {
            if (default_color != 0) {
                setTextColor(default_color);
            }
        }
    }

    /**
     * The position argument is ignored; the text becomes empty and the color white.
     */
    public void clearWithPosition(int position) {
        setText("");
        setTextColor(Color.WHITE);
    }

    /**
     * Prepends '#', so "FF8800" becomes "#FF8800"; an unparseable value is printed and the color
     * is left unchanged.
     */
    private void parseTextColor(String color) {
        try {
            color = "#" + color;
            setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
