/*
 * Lets the user report another user. setUserInfo shows the target's avatar, name and sex, one of
 * ten radio buttons picks a category string, and the text field takes a description. Save requires
 * a chosen category and a description with at least 15 characters once spaces are removed; it then
 * passes the category and the cleaned text to the confirm listener and closes. The dialog is the
 * change listener for all ten buttons and keeps only one of them checked.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.garteria.ToastToolKit;
import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.databinding.DialogReportBinding;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_tools.view.UIDecoration;

public class ReportDialog extends SafeDialog implements CompoundButton.OnCheckedChangeListener {

    private final Context mContext;
    private DialogReportBinding binding;
    private RadioButton radioButtons[];
    private OnConfirmClickListener listener;
    /**
     * Starts true, and mReportType starts as "sex", so saving without touching any button reports
     * that default category.
     */
    private boolean mHasChooseWay = true;
    private String mReportType = "sex";

    public ReportDialog(Context context) {
        super(context, R.style.DarkDialog);
        mContext = context;

        initView();
        initListener();
    }

    public void setUserInfo(String url, String name, int sex) {
        ImageLoader.loadByHead(mContext, url, binding.userHead.getRealUserHeadView());
        binding.userName.setText(name);
        // The level badge is hidden for every target.
        binding.userLevel.setVisibility(View.GONE);
        binding.userHead.setUserSex(sex);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    private void initListener() {
        binding.close.setOnClickListener(v -> dismiss());
        binding.save.setOnClickListener(v -> {
            if (mHasChooseWay) {
                report(mReportType);
            } else {
                String msg = MessageUtils.getString(R.string.str_report_select_tip);
                ToastToolKit.showShort(msg);
            }
        });

        for (RadioButton radioButton : radioButtons) {
            radioButton.setOnCheckedChangeListener(this);
        }
    }

    private void report(String reportType) {
        String input = binding.input.getEditableText().toString();
        if (TextUtils.isEmpty(input)) {
            String msg = MessageUtils.getString(R.string.str_report_input_tip);
            ToastToolKit.showShort(msg);
            return;
        }
        else
        {
            // All spaces are removed before the length check and before the text is passed on; for
            // example, "a b c" counts as 3 characters.
            input = input.replace(" ","");
            // For example, 20 typed characters of which 6 are spaces leave 14, which shows the
            // same tip as empty input.
            if(input.length() < 15) {
                String msg = MessageUtils.getString(R.string.str_report_input_tip);
                ToastToolKit.showShort(msg);
                return;
            }
        }
        if (listener != null) {
            listener.onConfirm(reportType, input);
        }
        dismiss();
    }

    private void initView() {
        binding = DialogReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UIDecoration.decorateWindowFullScreen(getWindow());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // This array sets the order used by clearCheck and by the change loop. initListener
        // iterates it, so it must be built here first.
        radioButtons = new RadioButton[]{
                binding.radioAd,
                binding.radioEscape,
                binding.radioPorn,
                binding.radioFraud,
                binding.radioGang,
                binding.radioAbuse,
                binding.radioDisturbance,
                binding.radio8,
                binding.radio9,
                binding.radio10
        };
    }

    private void clearCheck() {
        for (RadioButton radioButton : radioButtons) {
            radioButton.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks every button, then restores only the button that changed. The setChecked calls
        // on other buttons fire their listeners, which re-enter this method.
        clearCheck();
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getId() == buttonView.getId()) {
                radioButton.setChecked(isChecked);
                if (isChecked) {
                    mHasChooseWay = true;
                    // The category is taken from the tapped button's id through getReportType.
                    mReportType = getReportType(buttonView.getId());
                }
            }
        }
    }

    /**
     * Maps a radio id to the category string sent to the listener. For example, radio_8 yields
     * "gang_up", and an id that matches no button yields the empty string.
     */
    private String getReportType(int viewId) {
        String reportType = "sex";
        if (viewId == R.id.radio_ad) {
            reportType = "sex";
        } else if (viewId == R.id.radio_escape) {
            reportType = "sex";
        } else if (viewId == R.id.radio_porn) {
            reportType = "sex";
        } else if (viewId == R.id.radio_fraud) {
            reportType = "ad";
        } else if (viewId == R.id.radio_gang) {
            reportType = "escape";
        } else if (viewId == R.id.radio_abuse) {
            reportType = "sex";
        } else if (viewId == R.id.radio_disturbance) {
            reportType = "cheat";
        } else if (viewId == R.id.radio_8) {
            reportType = "gang_up";
        } else if (viewId == R.id.radio_9) {
            reportType = "abuse";
        }else if (viewId == R.id.radio_10) {
            reportType = "trouble";
        } else {
            reportType = "";
        }
        return reportType;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String type, String content);
    }

    @Override
    protected void release() {
    }

}
