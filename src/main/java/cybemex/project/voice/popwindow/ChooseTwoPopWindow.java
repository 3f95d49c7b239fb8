/*
 * A full-screen, dimmed popup offering two or three text choices. The constructor inflates and
 * configures the layout; callers then set labels and click listeners through chained setters
 * before showing it. Tapping the backdrop or pressing back dismisses it. Item listeners are
 * supplied by the caller and do not dismiss the popup themselves.
 */
package cybemex.project.voice.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.R;

import cybemex.project.common.hint.SafePopWindow;

public class ChooseTwoPopWindow extends SafePopWindow {

    private TextView tvItem1;
    private TextView tvItem2;
    private TextView tvItem3;
    private View line23;

    /**
     * Number of rows to show. Only 2 and 3 change visibility in init; any other value leaves the
     * third item and its divider as the layout defines them.
     */
    private final int itemCount;

    public ChooseTwoPopWindow(Context context, int itemCount) {
        super(context);
        this.itemCount = itemCount;
        // init reads itemCount, so the field must be assigned before this call.
        init(context);
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_two_choose, null);
        // Consumes the back key so it only dismisses the popup and goes no further.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        // Clicks on the backdrop reach this listener, but clicks on an item go to that item's own
        // listener instead.
        view.setOnClickListener((v) -> {
            dismiss();
        });
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Together with the MATCH_PARENT size, this semi-transparent background dims the whole
        // screen behind the choices.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        // Focusable is needed for the content view to receive key events such as back.
        setFocusable(true);
        setTouchable(true);
        tvItem1 = view.findViewById(R.id.tv_item1);
        tvItem2 = view.findViewById(R.id.tv_item2);
        tvItem3 = view.findViewById(R.id.tv_item3);
        line23 = view.findViewById(R.id.line_23);

        // With 3 the third item and its divider are shown; with 2 both are removed from the
        // layout.
        switch (itemCount) {
            case 3:
                tvItem3.setVisibility(View.VISIBLE);
                line23.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvItem3.setVisibility(View.GONE);
                line23.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * The setters need the views found in init, and each returns this so calls can be chained.
     */
    public ChooseTwoPopWindow setItem1Text(String text) {
        tvItem1.setText(text);
        return this;
    }

    public ChooseTwoPopWindow setItem1Text(int resId) {
        tvItem1.setText(resId);
        return this;
    }


    public ChooseTwoPopWindow setItem2Text(String text) {
        tvItem2.setText(text);
        return this;
    }

    public ChooseTwoPopWindow setItem2Text(int resId) {
        tvItem2.setText(resId);
        return this;
    }

    public ChooseTwoPopWindow setItem3Text(String text) {
        tvItem3.setText(text);
        return this;
    }

    public ChooseTwoPopWindow setItem3Text(int resId) {
        tvItem3.setText(resId);
        return this;
    }

    public ChooseTwoPopWindow setItem1ClickEvent(View.OnClickListener listener) {
        tvItem1.setOnClickListener(listener);
        return this;
    }

    public ChooseTwoPopWindow setItem2ClickEvent(View.OnClickListener listener) {
        tvItem2.setOnClickListener(listener);
        return this;
    }

    /**
     * When itemCount is 2 the third item is GONE, so a listener set here never fires.
     */
    public ChooseTwoPopWindow setItem3ClickEvent(View.OnClickListener listener) {
        tvItem3.setOnClickListener(listener);
        return this;
    }

    /**
     * Nothing is held that needs freeing.
     */
    @Override
    protected void release() {
    }
}
