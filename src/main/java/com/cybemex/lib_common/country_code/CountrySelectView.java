/*
 * Compound view that shows the current country name and five quick-pick flag icons, and launches
 * CountryCodeActivity when the view itself is tapped. Flags come from NationManager when the
 * layout is wired in onFinishInflate. Tapping a flag looks up its CodeInfo, shows it through
 * setCountryCodeInfo and tells the OnSelectedListener. The code array and the icon array share an
 * index, so their order must match. codeInfo is the state that both the activity launch and
 * getCountryCode read.
 */
package com.cybemex.lib_common.country_code;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cybemex.lib_common.R;

import org.greenrobot.eventbus.EventBus;

public class CountrySelectView extends ConstraintLayout  {

    /**
     * Codes for the quick-pick icons, in the same order as the ImageViews built in initView: index
     * 0 pairs with iv_country_my, and so on.
     */
    private static final String[] permanent_country = {"MY", "ID", "TH", "VN", "PH"};
    /**
     * Chooses which launch method the whole-view click uses; set it through setAll before the user
     * taps.
     */
    private boolean all = false;

    private ConstraintLayout titleLayout;
    private TextView tvCountryTitle;
    private ImageView[] countrys;
    private TextView tvCountry;
    private View nationEnum;

    private CountryCode.CodeInfo codeInfo;
    private OnSelectedListener listener;

    private final Context context;

    public CountrySelectView(@NonNull Context context) {
        this(context, null);
    }

    public CountrySelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountrySelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot true adds the layout's views directly under this
        // ConstraintLayout, so findViewById in initView can find them.
        LayoutInflater.from(context).inflate(R.layout.include_country_selected_layout, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run first, because initListener iterates countrys, which stays null until
        // initView fills it.
        initView();
        initListener();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private void initListener(){
        setOnClickListener( v-> {
                if(all) {
                    // The codeInfo passed here is whatever was last set, and it may be null if
                    // nothing has been chosen yet.
                    CountryCodeActivity.LaunchAll(context, codeInfo);
                } else {
                    CountryCodeActivity.Launch(context, codeInfo);
                }
            }
        );

        for(int i = 0 ; i < countrys.length; i++) {
            final int finalI = i;
            if(finalI >=0  && finalI < permanent_country.length) {
                String countryCode = permanent_country[finalI];
                // Example: tapping index 2 looks up "TH", highlights countrys[2] and reports "TH".
                // If the lookup gives null, the stored codeInfo is cleared but the text and
                // highlights stay unchanged, and "TH" is still reported.
                countrys[finalI].setOnClickListener(v -> {
                    CountryCode.CodeInfo info = NationManager.getInstance().getCodeInfo(countryCode);
                    setCountryCodeInfo(info);
                    if(listener != null) {
                        listener.onSelected(countryCode);
                    }
                });
            }
        }
    }

    private void initView() {
        titleLayout = findViewById(R.id.title_layout);
        tvCountryTitle = findViewById(R.id.tv_country_title);
        countrys = new ImageView[]{findViewById(R.id.iv_country_my), findViewById(R.id.iv_country_id),
                findViewById(R.id.iv_country_th), findViewById(R.id.iv_country_vn), findViewById(R.id.iv_country_ph)};
        tvCountry = findViewById(R.id.tv_country);
        nationEnum = findViewById(R.id.nation_enum);
        initPermanentCountry();
    }

    public void setTitleColor(int titleColor) {
        tvCountryTitle.setTextColor(titleColor);
    }

    public void setCountryColor(int countryColor) {
        tvCountry.setTextColor(countryColor);
    }

    public void setCountryArrow(int res) {
        tvCountry.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,res, 0);
    }

    public void showNationEnum(boolean show) {
        if(show) {
            nationEnum.setVisibility(VISIBLE);
        } else {
            nationEnum.setVisibility(GONE);
        }
    }

    public void setAll(boolean isAll) {
        this.all = isAll;
    }

    private void initPermanentCountry() {
        for(int i = 0; i < permanent_country.length; i++) {
            if( i >= 0 && i <countrys.length){
                // The result may be null when the code is not in the data or its asset cannot be
                // opened, and then that icon stays empty.
                Bitmap bitmap = NationManager.getInstance().getNationIconByCode(permanent_country[i]);
                countrys[i].setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setCountryCodeInfo(CountryCode.CodeInfo codeInfo) {
        // Null is stored as well, so getCountryCode then returns an empty string, while the shown
        // name and highlights stay as they were.
        this.codeInfo = codeInfo;
        if(codeInfo == null) {
            return ;
        }
        tvCountry.setText(codeInfo.getName());

        // Every background is cleared first, so at most one icon is highlighted. A code outside
        // the five quick picks leaves none highlighted, but the name still updates.
        for(ImageView imageView : countrys) {
            imageView.setBackground(null);
        }

        for(int i = 0 ; i < permanent_country.length; i++) {
            String countryCode = permanent_country[i];
            if(TextUtils.equals(codeInfo.getCode(), countryCode)) {
                if( i >= 0 && i < countrys.length){
                    countrys[i].setBackgroundResource(R.drawable.drawable_country_selected_bg);
                }
            }
        }
    }

    public interface OnSelectedListener {
        void onSelected(String countryCode);
    }

    public String getCountryCode() {
        if(codeInfo != null) return codeInfo.getCode();
        return "";
    }

}
