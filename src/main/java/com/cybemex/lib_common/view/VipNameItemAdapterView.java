/*
 * A horizontal row that shows a user name, with a VIP level panel after it. The constructor adds a
 * white 12dp name TextView, then inflates layout_vip_bg as a second child. That panel starts
 * hidden, and the tv_lv level label is found inside it. setText truncates long names. All
 * handleVipInfo overloads end at the int version, which only sets the name color; the default -1
 * is opaque white. The private setVipLevel formats the label text.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_datasource.UserVipInfo;

public class VipNameItemAdapterView extends LinearLayout {

    private final TextView tvName;

    private final View vipPanel;

    private final TextView tvLv;

    private final int mNameMaxSize = 16;

    public VipNameItemAdapterView(Context context) {
        this(context, null);
    }

    public VipNameItemAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipNameItemAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        tvName = new TextView(context);
        LinearLayout.LayoutParams tvNameLeftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvNameLeftParams.gravity = Gravity.CENTER;
        // The 4 is in pixels, not dp.
        tvNameLeftParams.rightMargin = 4;
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        this.addView(tvName, tvNameLeftParams);

        vipPanel = LayoutInflater.from(context).inflate(R.layout.layout_vip_bg, this, false);
        this.addView(vipPanel);
        vipPanel.setVisibility(GONE);
        tvLv = this.findViewById(R.id.tv_lv);
    }

    /**
     * Names over 16 characters are cut to 16 and "..." is added. A 20-character name shows as 19
     * characters. A null or empty name clears the text. The name view is made visible in every
     * case.
     */
    public void setText(String name) {
        String nameShow;
        if (!TextUtils.isEmpty(name)) {
                nameShow = name;
                if(name.length() > mNameMaxSize) {
                    nameShow = name.substring(0, mNameMaxSize) + "...";
                }
                tvName.setText(nameShow);
        } else {
            nameShow = "";
            tvName.setText(nameShow);
        }

        tvName.setVisibility(VISIBLE);
    }

    public TextView getTextView() {
        return tvName;
    }

    public void handleVipInfo(UserVipInfo userVipInfo) {
        handleVipInfo(userVipInfo, -1);
    }

    /**
     * Ignores isBlackTheme and uses the same -1 color as the single-argument form.
     */
    public void handleVipInfo(UserVipInfo userVipInfo, boolean isBlackTheme) {
        handleVipInfo(userVipInfo,  -1);
    }

    /**
     * Only the name color changes; the VIP panel stays hidden.
     */
    public void handleVipInfo(UserVipInfo userVipInfo, int color) {
        tvName.setTextColor(color);
    }

    /**
     * A level of 0 or less leaves the label unchanged. Levels from 1 to 99 show as "VIP" plus the
     * number, and 100 or more as "VIP99+". For example, 150 shows "VIP99+".
     */
    private void setVipLevel(int lv) {
        if (lv <= 0) {
            return;
        }
        if (lv < 100) {
            tvLv.setText("VIP" + lv);
        } else {
            tvLv.setText("VIP99+");
        }
    }
}
