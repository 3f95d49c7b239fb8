/*
 * Holds typed, final references to the LinearLayout root of the fragment_face_chat_on_line_users
 * layout and six views inside it. These are an EditText, an ImageView, a RecyclerView, a
 * FrameLayout container and two text views. inflate creates the tree and passes it to bind. bind
 * resolves each child by id and builds the holder only when all six exist. A missing child ends
 * binding with an exception naming that id. Fields are final, so one holder always refers to the
 * single tree it was bound from.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class FragmentFaceChatOnLineUsersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final RecyclerView listOnlineUsers;

    @NonNull
    public final FrameLayout llSearchContainer;

    @NonNull
    public final TextView tvNoResultTip;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The two text parameters differ in type, TextView and AppCompatTextView, so their order is
     * checked by the compiler; bind must still pass them in this order.
     */
    private FragmentFaceChatOnLineUsersBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etSearch, @NonNull ImageView ivClear,
            @NonNull RecyclerView listOnlineUsers, @NonNull FrameLayout llSearchContainer,
            @NonNull TextView tvNoResultTip, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.listOnlineUsers = listOnlineUsers;
        this.llSearchContainer = llSearchContainer;
        this.tvNoResultTip = tvNoResultTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFaceChatOnLineUsersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no attaching and no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFaceChatOnLineUsersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; parent, when given, only supplies layout parameters at this
        // point.
        View root = inflater.inflate(R.layout.fragment_face_chat_on_line_users, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFaceChatOnLineUsersBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run et_search, iv_clear, list_online_users, ll_search_container,
        // tv_no_result_tip, tv_title. id is assigned before each lookup, so a break leaves it
        // naming the first missing view; e.g. an absent list_online_users is reported while the
        // last three ids are never searched.
        missingId: {
            id = R.id.et_search;
            EditText etSearch = rootView.findViewById(id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = rootView.findViewById(id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.list_online_users;
            // The view under this id must be a RecyclerView; another type throws
            // ClassCastException here instead of reaching the missing-id message.
            RecyclerView listOnlineUsers = rootView.findViewById(id);
            if (listOnlineUsers == null) {
                break missingId;
            }

            id = R.id.ll_search_container;
            FrameLayout llSearchContainer = rootView.findViewById(id);
            if (llSearchContainer == null) {
                break missingId;
            }

            id = R.id.tv_no_result_tip;
            TextView tvNoResultTip = rootView.findViewById(id);
            if (tvNoResultTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            // tv_title must resolve to an AppCompatTextView, while tv_no_result_tip only needs to
            // be a TextView.
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new FragmentFaceChatOnLineUsersBinding((LinearLayout) rootView, etSearch, ivClear,
                    listOnlineUsers, llSearchContainer, tvNoResultTip, tvTitle);
        }
        // The missing id is turned into its full resource name; getResourceName throws instead if
        // the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
