/*
 * A WebView subclass that adds a thin horizontal ProgressBar as its first child and lets an
 * observer intercept touch presses and releases. The constructors chain down to the three-argument
 * one, which builds the bar, turns on zoom and creates the client lists. onScrollChanged keeps the
 * bar's x in line with the horizontal scroll. onTouchEvent nudges the page one pixel down when it
 * sits at the top, then asks the observer whether to consume the event.
 */
package com.cybemex.lib_common.old.web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.cybemex.lib_common.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class WereWolfWebView extends WebView {

    private static final String TAG = "WereWolfWebView";

    /**
     * Public so that callers can set its progress. It is this view's child at index 0.
     */
    public ProgressBar progressbar;

    private final List<WebChromeClient> mCustomWebChromeClient;
    private final List<WebViewClient> mCustomWebViewClient;

    public WereWolfWebView(Context context) {
        this(context, null);
    }

    public WereWolfWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WereWolfWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is full width, 10 pixels tall and placed at the top left. onScrollChanged casts
        // its params back to AbsoluteLayout.LayoutParams, so they must stay this type.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.werewolf_webview_progressbar);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar, 0);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        mCustomWebChromeClient = new ArrayList<>();
        mCustomWebViewClient = new ArrayList<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.d(TAG, "onTouchEvent, scrollY = " + getScrollY());
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (mObserver != null) {
                    // Returning true consumes the release and skips WebView's own handling of it.
                    if (mObserver.onActionUp()) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // At scroll 0 or above the top, the page is moved to y = 1, so a press never
                // starts at exactly 0.
                if (getScrollY() <= 0) {
                    scrollTo(0, 1);
                }
                if (mObserver != null) {
                    if (mObserver.onActionDown()) {
                        return true;
                    }
                }
                break;
        }
        // Other actions, and any press or release the observer does not claim, reach WebView as
        // normal.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        final AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        // Only x follows the scroll offset, which keeps the bar in view horizontally. y is left
        // unchanged.
        params.x = l;
        progressbar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private WereWolfWebViewObserver mObserver;

    public void setObserver(WereWolfWebViewObserver observer) {
        this.mObserver = observer;
    }

    /**
     * Each method returns true to consume the event and stop the default touch handling.
     */
    public interface WereWolfWebViewObserver {

        boolean onActionUp();

        boolean onActionDown();
    }
}
