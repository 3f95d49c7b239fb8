/*
 * Holds typed references to the eight child views of the activity_friends layout, rooted at a
 * LinearLayout. inflate creates the layout unattached and adds it to a parent if asked. bind then
 * looks up each child by ID and builds the instance only when all are present; otherwise it
 * throws, naming the first missing ID. The fields are final and set once, so an instance always
 * refers to the views of the one tree it was bound to.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class ActivityFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flChooseFriends;

  @NonNull
  public final HorizontalScrollView hsAtFriends;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearchDelete;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final RecyclerView recyclerViewAllFriends;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final EditText txtSearchFriendsName;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private ActivityFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flChooseFriends, @NonNull HorizontalScrollView hsAtFriends,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearchDelete,
      @NonNull LinearLayout llEmptyView, @NonNull RecyclerView recyclerViewAllFriends,
      @NonNull TextView tvConfirm, @NonNull EditText txtSearchFriendsName) {
    this.rootView = rootView;
    this.flChooseFriends = flChooseFriends;
    this.hsAtFriends = hsAtFriends;
    this.ivBack = ivBack;
    this.ivSearchDelete = ivSearchDelete;
    this.llEmptyView = llEmptyView;
    this.recyclerViewAllFriends = recyclerViewAllFriends;
    this.tvConfirm = tvConfirm;
    this.txtSearchFriendsName = txtSearchFriendsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and nothing attached; without a parent, the root's XML
    // layout attributes get no params built for them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root; addView below attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendsBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break skips the constructor and falls through to the throw with id
    // still set to the failing ID. findViewById is generic, so each variable's declared type also
    // acts as a cast: a view with the right ID but an incompatible class throws ClassCastException
    // instead.
    missingId: {
      id = R.id.fl_choose_friends;
      LinearLayout flChooseFriends = rootView.findViewById(id);
      if (flChooseFriends == null) {
        break missingId;
      }

      id = R.id.hs_at_friends;
      HorizontalScrollView hsAtFriends = rootView.findViewById(id);
      if (hsAtFriends == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search_delete;
      ImageView ivSearchDelete = rootView.findViewById(id);
      if (ivSearchDelete == null) {
        break missingId;
      }

      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = rootView.findViewById(id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view_all_friends;
      RecyclerView recyclerViewAllFriends = rootView.findViewById(id);
      if (recyclerViewAllFriends == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.txt_search_friends_name;
      EditText txtSearchFriendsName = rootView.findViewById(id);
      if (txtSearchFriendsName == null) {
        break missingId;
      }

      // All eight views were found; rootView itself must be a LinearLayout for this cast.
      return new ActivityFriendsBinding((LinearLayout) rootView, flChooseFriends, hsAtFriends,
          ivBack, ivSearchDelete, llEmptyView, recyclerViewAllFriends, tvConfirm,
          txtSearchFriendsName);
    }
    // Resolves the ID to its resource name, so if tv_confirm were absent the message would be the
    // fixed prefix followed by the package-qualified name of tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
