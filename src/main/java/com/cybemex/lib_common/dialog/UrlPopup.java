/*
 * Shows a wrap-content, focusable popup of ten text items from a fixed layout; tapping any item
 * passes its current text to the listener and closes the popup. The constructor inflates the
 * layout, collects the ten views into urls and then attaches one click handler to each, so
 * initView must run before initListener.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafePopWindow;

public class UrlPopup extends SafePopWindow {

    private final Context context;
    /**
     * Filled once in initView, in order from url_1 to url_10; each id must exist in popup_url,
     * since initListener calls a method on every entry.
     */
    private TextView urls[];
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String urls);
    }

    public UrlPopup(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_url, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent drawable, so the popup window paints nothing behind the inflated
        // layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView(contentView);
        initListener();
    }

    /**
     * Read when an item is clicked, so it may be set or replaced after construction.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    private void initListener() {
        for (TextView url : urls) {
            url.setOnClickListener(v -> {
                if (listener != null) {
                    // Reads the text at click time, so any text set on the item after construction
                    // is what the listener receives.
                    listener.onItemClick(url.getText().toString());
                }
                dismiss();
            });
        }
    }

    private void initView(View contentView) {
        urls = new TextView[]{
                contentView.findViewById(R.id.url_1),
                contentView.findViewById(R.id.url_2),
                contentView.findViewById(R.id.url_3),
                contentView.findViewById(R.id.url_4),
                contentView.findViewById(R.id.url_5),
                contentView.findViewById(R.id.url_6),
                contentView.findViewById(R.id.url_7),
                contentView.findViewById(R.id.url_8),
                contentView.findViewById(R.id.url_9),
                contentView.findViewById(R.id.url_10)
        };
    }

    @Override
    protected void release() {

    }
}
