/*
 * Full-screen popup that shows a socket connection status message. Callers choose the text with
 * disconnectState or reconnectState. They toggle the popup with showPopWindow and
 * dismissPopWindow, which both check isShowing, so repeated calls do nothing.
 */
package cybemex.project.common.hint;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.R;

/**
 * about:与socket有关的弹框
 */

public class ServerStatePopWindow extends PopupWindow {
    private final TextView text;

    public ServerStatePopWindow(Context context) {
        super(context);
        View mPopView = LayoutInflater.from(context).inflate(R.layout.layout_socket_state_pop, null);
        text = mPopView.findViewById(R.id.pop_socket_state_text);
        setContentView(mPopView);
        // Neither focusable nor touchable, so the overlay covers the screen while key events and
        // taps go to the window below it.
        setFocusable(false);
        setTouchable(false);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
    }

    public void disconnectState() {
        text.setText(R.string.socket_disconnect);
    }

    public void reconnectState() {
        text.setText(R.string.socket_reconnect);
    }

    public void showPopWindow(View anchor) {
        if (!isShowing()) {
            // Centered on screen; the anchor only supplies the window to attach to, not a
            // position.
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissPopWindow() {
        if (isShowing()) {
            this.dismiss();
        }
    }
}
