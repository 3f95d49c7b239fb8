// Replacement for yanzhenjie's com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView (the served
// 1.1.4 is built on the old support library). The app uses it as a plain RecyclerView, so it is an
// androidx RecyclerView with no swipe menus.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
