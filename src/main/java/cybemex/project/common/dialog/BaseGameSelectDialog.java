/*
 * A dialog whose title bar holds a title and an optional countdown, with a body supplied by the
 * caller. showDialog(time) shows it and, for a positive time, starts a CountDownView on the count
 * text. When that countdown ends it calls onFinish here, which dismisses the dialog. Back presses
 * and outside touches do not cancel it.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.common.dialog.ICountDownDialog;
import com.garteria.PLog;

import com.cybemex.lib_common.old.view.CountDownView;

public class BaseGameSelectDialog extends BaseCustomDialog implements CountDownView.CountDownFinish, ICountDownDialog {

    private static final String TAG = "BaseGameSelectDialog";

    private CountDownView countDownView;
    private final TextView title;
    private final TextView countView;

    public BaseGameSelectDialog(Context context) {
        super(context);
        View titleView = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_title, null);
        title = titleView.findViewById(R.id.dialog_title);
        countView = titleView.findViewById(R.id.dialog_count_down);
        addTitleView(titleView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setCustomView(View view) {
        addContentView(view);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void showDialog(int time) {
        // Negative times are logged and the dialog is not shown; zero shows it with the countdown
        // hidden.
        if (time < 0) {
            PLog.i(TAG, "Attention seconds is negative");
            return;
        }
        showDialog();
        //这里进行初始化的时间
        if (time != 0) {
            countView.setVisibility(View.VISIBLE);
            countDownView = new CountDownView(countView, time, this);
            countDownView.start();
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancel() {
        if (countDownView != null) {
            countDownView.onFinish();
            countDownView = null;
        }
    }

    @Override
    public void onFinish() {
        // Skipped once the dialog is destroyed, so a countdown finishing late cannot dismiss it.
        if (isDestroy()) {
            return;
        }
        if (countDownView != null) {
            countDownView.cancel();
        }
        dismiss();
    }
}
