/*
 * Binds the layout_gift_view_pager_item layout, a FrameLayout root containing a RecyclerView, a
 * LinearLayout, a plain View and five TextViews. inflate creates the tree and passes it to bind,
 * which resolves all eight children by id before calling the private constructor, so a binding
 * never exists with any field unset. A missing child aborts binding with a NullPointerException
 * whose message carries that child's resource name.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutGiftViewPagerItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView giftEmptyResult;

    @NonNull
    public final TextView giftLoading;

    /**
     * Declared as View, so any widget type with this id satisfies the lookup.
     */
    @NonNull
    public final View itemLongBg;

    @NonNull
    public final LinearLayout llSendLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvSend1;

    @NonNull
    public final TextView tvSend2;

    @NonNull
    public final TextView tvSend3;

    private LayoutGiftViewPagerItemBinding(@NonNull FrameLayout rootView,
            @NonNull TextView giftEmptyResult, @NonNull TextView giftLoading,
            @NonNull View itemLongBg, @NonNull LinearLayout llSendLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvSend1, @NonNull TextView tvSend2,
            @NonNull TextView tvSend3) {
        this.rootView = rootView;
        this.giftEmptyResult = giftEmptyResult;
        this.giftLoading = giftLoading;
        this.itemLongBg = itemLongBg;
        this.llSendLayout = llSendLayout;
        this.recyclerView = recyclerView;
        this.tvSend1 = tvSend1;
        this.tvSend2 = tvSend2;
        this.tvSend3 = tvSend3;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGiftViewPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and its layout attributes with no
        // parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGiftViewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false, so it returns this layout's root. When attachToParent is
        // true the root is added afterward, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.layout_gift_view_pager_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGiftViewPagerItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is updated before each of the eight lookups, so the break leaves the failing id in
        // it. For example, if only tv_send_2 is missing, the first five lookups and tv_send_1
        // succeed and the exception names tv_send_2.
        missingId: {
            id = R.id.gift_empty_result;
            TextView giftEmptyResult = rootView.findViewById(id);
            if (giftEmptyResult == null) {
                break missingId;
            }

            id = R.id.gift_loading;
            TextView giftLoading = rootView.findViewById(id);
            if (giftLoading == null) {
                break missingId;
            }

            id = R.id.item_long_bg;
            View itemLongBg = rootView.findViewById(id);
            if (itemLongBg == null) {
                break missingId;
            }

            id = R.id.ll_send_layout;
            LinearLayout llSendLayout = rootView.findViewById(id);
            if (llSendLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_send_1;
            TextView tvSend1 = rootView.findViewById(id);
            if (tvSend1 == null) {
                break missingId;
            }

            id = R.id.tv_send_2;
            TextView tvSend2 = rootView.findViewById(id);
            if (tvSend2 == null) {
                break missingId;
            }

            id = R.id.tv_send_3;
            TextView tvSend3 = rootView.findViewById(id);
            if (tvSend3 == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned a view; the cast to FrameLayout throws
            // ClassCastException for any other root type.
            return new LayoutGiftViewPagerItemBinding((FrameLayout) rootView, giftEmptyResult,
                    giftLoading, itemLongBg, llSendLayout, recyclerView, tvSend1, tvSend2, tvSend3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
