/*
 * Places a RecyclerView with a linear layout manager and a FasterLocationAdapter inside a
 * LinearLayoutCompat built entirely in code, so callers only supply a string list and a click
 * callback. Both refresh and setOnItemClick forward to the single adapter that is created along
 * with the view.
 */
package com.cybemex.lib_common.country_code;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FasterLocationView extends LinearLayoutCompat {

    /**
     * This is declared before adapter so the empty list already exists when the adapter's field
     * initializer runs; swapping the two would hand the adapter null.
     */
    private List<String> datas = new ArrayList<>();
    private RecyclerView recyclerView;
    private final FasterLocationAdapter adapter = new FasterLocationAdapter(datas);

    public FasterLocationView(@NonNull Context context) {
        this(context, null);
    }

    public FasterLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FasterLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The list is sized to its content in both directions rather than filling the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(recyclerView, params);
    }

    public void refresh(List<String> datas) {
        this.datas = datas;
        adapter.refresh(datas);
    }

    public void setOnItemClick(FasterLocationAdapter.OnItemClick onItemClick) {
        adapter.setOnItemClick(onItemClick);
    }

}
