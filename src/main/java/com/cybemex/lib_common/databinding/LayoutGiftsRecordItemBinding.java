/*
 * Binds the layout_gifts_record_item layout, a RelativeLayout root with one ImageView and two
 * TextViews. inflate builds the tree from the resource and hands it to bind, which fetches the
 * three children by id. A binding is returned only when all three are found; otherwise a
 * NullPointerException names the first one missing.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutGiftsRecordItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView giftRecordItemIv;

    @NonNull
    public final TextView giftRecordItemNumber;

    @NonNull
    public final TextView giftRecordTv;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private LayoutGiftsRecordItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView giftRecordItemIv, @NonNull TextView giftRecordItemNumber,
            @NonNull TextView giftRecordTv) {
        this.rootView = rootView;
        this.giftRecordItemIv = giftRecordItemIv;
        this.giftRecordItemNumber = giftRecordItemNumber;
        this.giftRecordTv = giftRecordTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGiftsRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGiftsRecordItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, then added to parent only when requested; with
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.layout_gifts_record_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGiftsRecordItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The order gift_record_item_iv, gift_record_item_number, gift_record_tv decides which id
        // is reported when more than one is missing.
        missingId: {
            id = R.id.gift_record_item_iv;
            ImageView giftRecordItemIv = rootView.findViewById(id);
            if (giftRecordItemIv == null) {
                break missingId;
            }

            id = R.id.gift_record_item_number;
            TextView giftRecordItemNumber = rootView.findViewById(id);
            if (giftRecordItemNumber == null) {
                break missingId;
            }

            id = R.id.gift_record_tv;
            TextView giftRecordTv = rootView.findViewById(id);
            if (giftRecordTv == null) {
                break missingId;
            }

            return new LayoutGiftsRecordItemBinding((RelativeLayout) rootView, giftRecordItemIv,
                    giftRecordItemNumber, giftRecordTv);
        }
        // findViewById searches the root and its descendants, so reaching here means the id is
        // absent from the whole tree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
