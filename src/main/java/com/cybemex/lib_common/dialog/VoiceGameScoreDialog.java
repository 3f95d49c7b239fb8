/*
 * Shows a bottom-anchored dialog in which the user picks one of nine numbered score cells and
 * confirms the choice. The constructor sets up the views, then the window, then the listeners,
 * because the listeners attach to the buttons and cells found during view setup. The cell map,
 * keyed 1 to 9, is shared by the click handlers and updateUI. Tapping a cell stores its tag in
 * currentScore and repaints the cells. Confirm passes currentScore to the registered listener and
 * then dismisses.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.mirezo.action.Destroyable;

import java.lang.reflect.Field;
import java.util.HashMap;

public class VoiceGameScoreDialog extends SafeDialog implements Destroyable {

    private final static String TAG = "VoiceGameScoreDialog";

    private View btnSure;
    private View btnCancel;

    private final Context mContext;
    /**
     * Maps each score to its cell. The loops in initListener and updateUI walk keys 1 through
     * size(), so they expect the keys to run consecutively from 1.
     */
    private final HashMap<Integer, TextView> scoreTvs = new HashMap<>();

    /**
     * Optional. While it is null, confirm only dismisses.
     */
    private OnOkClickedListener onOkClickedListener;

    public interface OnOkClickedListener {
        void onOkClicked(int score);
    }

    public VoiceGameScoreDialog(Context context) {
        this(context,R.style.radius_dialog);
    }

    public VoiceGameScoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_game_score, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Consumes the back key (returns true) and dismisses. Every other key is left to default
        // handling.
        contentView.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(contentView);

        btnSure = contentView.findViewById(R.id.btn_sure);
        btnCancel = contentView.findViewById(R.id.btn_cancel);

        initScoreViews(contentView);
        // Paints DEFAULT_SCORE as selected before any tap, so the highlight matches currentScore's
        // starting value of 5.
        updateUI(DEFAULT_SCORE);
    }

    private void initScoreViews(View contentView) {
        // Score views tv_num_1..tv_num_9 are looked up by resource name
        for (int i = 1; i <= 9; i++) {
            String tvID = "tv_num_" + i;
            try {
                // Reflection on the generated R.id class turns the name into its int id.
                // getInt(null) works because those id fields are static.
                Field idField = R.id.class.getField(tvID);
                int resID = idField.getInt(null);
                TextView textView = contentView.findViewById(resID);
                // The tag carries the score that the cell's click handler reads back into
                // currentScore.
                textView.setTag(i);
                scoreTvs.put(i, textView);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        }
    }

    private void initWindow() {
        int dialogWidth = ScreenUtils.dip2px(380);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        // The fixed width is kept only if it leaves more than a quarter of the screen spare. For
        // example, if dip2px(380) gave 1140px on a 1080px-wide screen, the difference is negative,
        // so the width falls back to 95% of 1080, which is 1026px.
        int defaultLeftMarginWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialogWidth > defaultLeftMarginWidth) {
            layoutParams.width = dialogWidth;
        } else {
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }

        // With BOTTOM gravity, y is measured up from the bottom edge, so the dialog sits 80dp
        // above it.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = ScreenUtils.dip2px(80f);
        getWindow().setAttributes(layoutParams);
        getWindow().setAttributes(layoutParams);
    }

    private void initListener() {
        btnSure.setOnClickListener(v -> {
            if (null != onOkClickedListener) {
                // The listener receives 5 if the user confirms without tapping any cell.
                onOkClickedListener.onOkClicked(currentScore);
            }
            dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            dismiss();
        });

        for (int i = 1; i <= scoreTvs.size(); i++) {
            TextView tv = scoreTvs.get(i);
            tv.setOnClickListener(v -> {
                int score = (int) tv.getTag();
                currentScore = score;
                updateUI(score);
            });
        }
    }

    private int currentScore = DEFAULT_SCORE;
    private static final int DEFAULT_SCORE = 5;

    /**
     * Only the cell whose key equals checkedScore gets the checked colour. A value outside 1..9
     * leaves every cell normal, and after destroy() empties the map nothing is repainted.
     */
    private void updateUI(int checkedScore) {
        for (int i = 1; i <= scoreTvs.size(); i++) {
            TextView tv = scoreTvs.get(i);
            if (null != tv) {
                if (i == checkedScore) {
                    tv.setBackgroundResource(R.color.color_voice_game_score_bg_checked);
                } else {
                    tv.setBackgroundResource(R.color.color_voice_game_score_bg_normal);
                }
            }
        }
    }

    public void setOnOkClickedListener(OnOkClickedListener onOkClickedListener) {
        this.onOkClickedListener = onOkClickedListener;
    }

    @Override
    protected void release() {
    }

    @Override
    public void destroy() {
        // Only empties the cell map. The views and the listener stay set.
        scoreTvs.clear();
    }
}
