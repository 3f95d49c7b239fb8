/*
 * Binds the layout_activity_family_members layout, rooted in a ConstraintLayout, to seventeen
 * public final fields for its child views. inflate creates the tree and delegates to bind. bind
 * looks up every child by id in a fixed order, then either builds the binding through the private
 * constructor or throws, naming the first id it could not find. After a successful bind every
 * field is non-null.
 */
package com.cybemex.lib_family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_family.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutActivityFamilyMembersBinding implements ViewBinding {

    /**
     * getRoot returns this view, and every lookup in bind starts from it.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout clContent;

    public final RecyclerView idFamilyMembersDetailList;

    public final SwipeRefreshLayout idFamilyMembersSwipeLayout;

    public final LImageView ivAction;

    public final LImageView ivBack;

    /**
     * The three Guideline fields are bound like any other child, so removing a guideline from the
     * layout makes bind throw.
     */
    public final Guideline lineHorizontal01;

    public final Guideline lineVertical0053;

    public final Guideline lineVertical0947;

    public final LinearLayout llTopHeader;

    /**
     * textView16 through textView20 are plain TextView fields, so any TextView subclass under
     * those ids satisfies the lookup.
     */
    public final TextView textView16;

    public final TextView textView17;

    public final TextView textView18;

    public final TextView textView19;

    public final TextView textView20;

    public final LTextView tvTitle;

    /**
     * viewBottom and viewTop are typed as View, so a view of any class under those ids is
     * accepted.
     */
    public final View viewBottom;

    public final View viewTop;

    /**
     * The constructor is private, so instances come only from bind. The arguments follow the
     * lookup order in bind, with the root first.
     */
    private LayoutActivityFamilyMembersBinding(ConstraintLayout rootView,
            ConstraintLayout clContent, RecyclerView idFamilyMembersDetailList,
            SwipeRefreshLayout idFamilyMembersSwipeLayout, LImageView ivAction, LImageView ivBack,
            Guideline lineHorizontal01, Guideline lineVertical0053, Guideline lineVertical0947,
            LinearLayout llTopHeader, TextView textView16, TextView textView17, TextView textView18,
            TextView textView19, TextView textView20, LTextView tvTitle, View viewBottom,
            View viewTop) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.idFamilyMembersDetailList = idFamilyMembersDetailList;
        this.idFamilyMembersSwipeLayout = idFamilyMembersSwipeLayout;
        this.ivAction = ivAction;
        this.ivBack = ivBack;
        this.lineHorizontal01 = lineHorizontal01;
        this.lineVertical0053 = lineVertical0053;
        this.lineVertical0947 = lineVertical0947;
        this.llTopHeader = llTopHeader;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.tvTitle = tvTitle;
        this.viewBottom = viewBottom;
        this.viewTop = viewTop;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutActivityFamilyMembersBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the result is not attached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    public static LayoutActivityFamilyMembersBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root by hand afterward, so parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_activity_family_members, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs seventeen lookups in declaration order and stops at the first missing one. A view that
     * is found under an id but has a different class than its local variable fails with
     * ClassCastException, not with the message below.
     */
    public static LayoutActivityFamilyMembersBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is assigned before each findViewById, so after a break it holds the id that returned
        // null. For example, if id_family_members_detail_list is absent, the error names that id
        // and the later views are never looked up.
        missingId: {
            id = R.id.cl_content;
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.id_family_members_detail_list;
            RecyclerView idFamilyMembersDetailList = rootView.findViewById(id);
            if (idFamilyMembersDetailList == null) {
                break missingId;
            }

            id = R.id.id_family_members_swipe_layout;
            SwipeRefreshLayout idFamilyMembersSwipeLayout = rootView.findViewById(id);
            if (idFamilyMembersSwipeLayout == null) {
                break missingId;
            }

            id = R.id.iv_action;
            LImageView ivAction = rootView.findViewById(id);
            if (ivAction == null) {
                break missingId;
            }

            id = R.id.iv_back;
            LImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.line_horizontal_01;
            Guideline lineHorizontal01 = rootView.findViewById(id);
            if (lineHorizontal01 == null) {
                break missingId;
            }

            id = R.id.line_vertical_0053;
            Guideline lineVertical0053 = rootView.findViewById(id);
            if (lineVertical0053 == null) {
                break missingId;
            }

            id = R.id.line_vertical_0947;
            Guideline lineVertical0947 = rootView.findViewById(id);
            if (lineVertical0947 == null) {
                break missingId;
            }

            id = R.id.ll_top_header;
            LinearLayout llTopHeader = rootView.findViewById(id);
            if (llTopHeader == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = rootView.findViewById(id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = rootView.findViewById(id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.textView18;
            TextView textView18 = rootView.findViewById(id);
            if (textView18 == null) {
                break missingId;
            }

            id = R.id.textView19;
            TextView textView19 = rootView.findViewById(id);
            if (textView19 == null) {
                break missingId;
            }

            id = R.id.textView20;
            TextView textView20 = rootView.findViewById(id);
            if (textView20 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            LTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = rootView.findViewById(id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_top;
            View viewTop = rootView.findViewById(id);
            if (viewTop == null) {
                break missingId;
            }

            // The cast to ConstraintLayout assumes the root passed in is one, so a different root
            // type throws ClassCastException here even after all children were found.
            return new LayoutActivityFamilyMembersBinding((ConstraintLayout) rootView, clContent,
                    idFamilyMembersDetailList, idFamilyMembersSwipeLayout, ivAction, ivBack,
                    lineHorizontal01, lineVertical0053, lineVertical0947, llTopHeader, textView16,
                    textView17, textView18, textView19, textView20, tvTitle, viewBottom, viewTop);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
