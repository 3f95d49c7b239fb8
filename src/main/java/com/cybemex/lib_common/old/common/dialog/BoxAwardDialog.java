/*
 * Modal reward dialog that shows either a row of awards or the outcome of a single fortune draw,
 * then closes from its confirm button. Each constructor inflates the same layout, fills part of
 * it, wires the confirm button, and sizes the window last. The award row and the fortune view are
 * built inside UIActuator.postSafely rather than inline. Dismissal goes through SafeDialog cleanup
 * first and then notifies the optional OnDismissClickListener.
 */
package com.cybemex.lib_common.old.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.UIActuator;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.FortuneResult;
import com.cybemex.lib_common.old.utils.MessageUtils;

import java.util.ArrayList;

/**
 * Several views are looked up only by the constructors that need them, so mAwardView and
 * mAwardTitle are non-null only after the matching constructor has run.
 */
public class BoxAwardDialog extends SafeDialog implements View.OnClickListener {
    private TextView mAwardView;
    private Context mContext;
    private Button mConfirmBt;
    private OnDismissClickListener onDismissClickListener;
    private TextView mAwardTitle;

    /**
     * This form fills no award content and only wires the confirm button and window width; it also
     * keeps whatever cancel settings the theme gives.
     */
    public BoxAwardDialog(Context context) {
        super(context, R.style.DarkDialogAllowDismiss);
        mContext = context;
        setContentView(R.layout.layout_box_award);
        initNativeAd(false);
        initWindow();
    }

    /**
     * The award_message view is made visible but given no text here; the icon row comes from
     * initAwardView.
     */
    public BoxAwardDialog(Context context, boolean showAd, ArrayList<AwardInfo> awardInfos) {
        super(context, R.style.DarkDialogAllowDismiss);
        mContext = context;
        setContentView(R.layout.layout_box_award);
        mAwardView = findViewById(R.id.award_message);
        mAwardView.setVisibility(View.VISIBLE);
        initAwardView(awardInfos);
        initNativeAd(showAd);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initWindow();
    }

    /**
     * The single award is wrapped in a one-element list so it reuses the same row builder; with
     * one item no "+" separator is added.
     */
    public BoxAwardDialog(Context context, boolean showAd, AwardInfo awardInfo) {
        super(context, R.style.DarkDialogAllowDismiss);
        mContext = context;
        setContentView(R.layout.layout_box_award);
        mAwardView = findViewById(R.id.award_message);
        mAwardView.setVisibility(View.VISIBLE);
        mAwardView.setText(awardInfo.text);
        ArrayList<AwardInfo> awardInfos = new ArrayList<>();
        awardInfos.add(awardInfo);
        initAwardView(awardInfos);
        initNativeAd(showAd);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initWindow();
    }

    /**
     * mAwardTitle must be found before initJqueryrotateView runs, because that builder sets the
     * title text.
     */
    public BoxAwardDialog(Context context, boolean showAd, FortuneResult fortuneResult) {
        super(context, R.style.DarkDialogAllowDismiss);
        mContext = context;
        setContentView(R.layout.layout_box_award);
        mAwardTitle = findViewById(R.id.task_title);
        initJqueryrotateView(fortuneResult);
        initNativeAd(showAd);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initWindow();
    }

    /**
     * Uses a fixed width of 380 dp when that leaves more than a quarter of the screen free, else
     * 95% of the screen. Example: if the screen is 1600 px and dip2px(380) gives 760, then 840 >
     * 400, so the width is 760; with a 1080 px screen and 1140, -60 is not above 270, so the width
     * is 1026.
     */
    private void initWindow() {
        int maxDialogWidth = ScreenUtils.dip2px(380);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int reservedWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if ((ScreenUtils.getScreenWidth() - maxDialogWidth) > reservedWidth) {
            params.width = maxDialogWidth;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    /**
     * Rebuilds main_award_view as a vertical stack of a 30 dp icon above a centred text line. A
     * null result leaves the container untouched.
     */
    private void initJqueryrotateView(FortuneResult fortuneResult) {
        UIActuator.postSafely(() -> {
            LinearLayout content = findViewById(R.id.main_award_view);
            if (fortuneResult != null) {
                content.setVisibility(View.VISIBLE);
                content.setOrientation(LinearLayout.VERTICAL);
                content.removeAllViews();
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(30), ScreenUtils.dip2px(30));
                ImageView giftIcon = new ImageView(mContext);
                giftIcon.setLayoutParams(imageParams);
                giftIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                TextView awardResultView = new TextView(mContext);
                awardResultView.setGravity(Gravity.CENTER);
                awardResultView.setTextSize(14f);
                awardResultView.setTextColor(Color.parseColor("#484848"));
                content.addView(giftIcon);
                content.addView(awardResultView);
                // Only a result of 1 counts as a win; any other value shows the no-award title,
                // message and sorry icon.
                if (fortuneResult.result == 1) {
                    mAwardTitle.setText(MessageUtils.getString(R.string.award_title));
                    awardResultView.setText(MessageUtils.getString(R.string.award_content, fortuneResult.gift.txt));
                    // Known types "gold" and "dim" use bundled icons; any other gift type loads
                    // gift.img, with ic_default_gift as the fallback image.
                    if (TextUtils.equals(fortuneResult.gift.type, "gold")) {
                        giftIcon.setImageResource(R.mipmap.icon_coin);
                    } else if (TextUtils.equals(fortuneResult.gift.type, "dim")) {
                        giftIcon.setImageResource(R.mipmap.icon_dim);
                    } else {
                        PicassoUtils.loadImage(mContext, fortuneResult.gift.img, ScreenUtils.dip2px(35), ScreenUtils.dip2px(45), giftIcon, R.mipmap.ic_default_gift);
                    }
                } else {
                    mAwardTitle.setText(MessageUtils.getString(R.string.no_award_title));
                    awardResultView.setText(MessageUtils.getString(R.string.no_award_message));
                    giftIcon.setImageResource(R.mipmap.icon_sorry);
                }
            }
        });
    }

    /**
     * Rebuilds main_award_view as one horizontal row: for each item an icon, then its count if
     * above zero, then a "+" before the next item. Example: [gold×10, dim×0] gives coin, "10",
     * "+", dim icon. A null list leaves the container untouched.
     */
    private void initAwardView(ArrayList<AwardInfo> awardInfos) {
        UIActuator.postSafely(()->{
            if (awardInfos != null) {
                LinearLayout content = findViewById(R.id.main_award_view);
                content.setOrientation(LinearLayout.HORIZONTAL);
                content.removeAllViews();
                for (int i = 0; i < awardInfos.size(); i++) {
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(25), ScreenUtils.dip2px(25));
                    ImageView giftIcon = new ImageView(mContext);
                    giftIcon.setLayoutParams(imageParams);
                    giftIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The icon is added before the item is checked, so a null entry still takes an
                    // empty icon slot and its separator.
                    content.addView(giftIcon);
                    AwardInfo item = awardInfos.get(i);
                    if (item != null) {
                        if (item.count > 0) {
                            TextView awardCount = new TextView(mContext);
                            awardCount.setPadding(10, 0, 10, 0);
                            awardCount.setTextSize(16f);
                            awardCount.setText(item.count + "");
                            awardCount.setTextColor(Color.parseColor("#484848"));
                            content.addView(awardCount);
                        }
                        if (TextUtils.equals(item.type, "gold")) {
                            giftIcon.setImageResource(R.mipmap.icon_coin);
                        } else if (TextUtils.equals(item.type, "dim")) {
                            giftIcon.setImageResource(R.mipmap.icon_dim);
                        } else {
                            // Loaded images get a taller 25×32 dp slot instead of the 25 dp square
                            // used for the bundled icons.
                            LinearLayout.LayoutParams paramsSize = new LinearLayout.LayoutParams(ScreenUtils.dip2px(25), ScreenUtils.dip2px(32));
                            giftIcon.setLayoutParams(paramsSize);
                            PicassoUtils.loadImage(mContext, item.img, ScreenUtils.dip2px(25), ScreenUtils.dip2px(32), giftIcon, R.mipmap.ic_default_gift);
                        }
                    }
                    // The separator goes after every item except the last, so n items give n-1 "+"
                    // signs.
                    if (awardInfos.size() > 1) {
                        if (i < awardInfos.size() - 1) {
                            TextView awardAdd = new TextView(mContext);
                            awardAdd.setPadding(10, 0, 10, 0);
                            awardAdd.setTextSize(14f);
                            awardAdd.setText("+");
                            awardAdd.setTextColor(Color.parseColor("#484848"));
                            content.addView(awardAdd);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only finds the confirm button and routes its clicks to onClick.
     */
    private void initNativeAd(boolean showAd) {
        mConfirmBt = findViewById(R.id.confirm);
        mConfirmBt.setOnClickListener(this);
    }


    @Override
    protected void release() {
    }

    /**
     * Guards against showing twice.
     */
    public void showBoxAwardDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Only dismisses when visible, so repeated confirm taps do not run dismissal again.
     */
    public void dismissBoxAwardDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismissBoxAwardDialog();
    }

    public interface OnDismissClickListener {
        void dismiss();
    }

    /**
     * SafeDialog.dismiss releases resources and runs its onDismiss runnable first; the listener
     * here is called after that.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (onDismissClickListener != null) {
            onDismissClickListener.dismiss();
        }
    }

    /**
     * Stores the listener that dismiss calls.
     */
    public void setOnItemClickListener(OnDismissClickListener onItemClickListener) {
        this.onDismissClickListener = onItemClickListener;
    }
}
