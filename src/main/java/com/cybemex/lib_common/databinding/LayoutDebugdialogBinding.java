/*
 * Holds typed references to a ListView and an EditText inside a LinearLayout-rooted layout.
 * inflate creates the hierarchy from the layout resource and passes it to bind. bind finds
 * debug_list and then debug_search by id, and either builds the holder or throws naming the first
 * missing id. The class sets no adapter, text watcher or listener; it only keeps the references.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LayoutDebugdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView debugList;

  @NonNull
  public final EditText debugSearch;

  /**
   * Private, so each instance comes from bind with both children already checked against null.
   */
  private LayoutDebugdialogBinding(@NonNull LinearLayout rootView, @NonNull ListView debugList,
      @NonNull EditText debugSearch) {
    this.rootView = rootView;
    this.debugList = debugList;
    this.debugSearch = debugSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned, with parent used only for layout params.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_debugdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugdialogBinding bind(@NonNull View rootView) {
    // On a missing view the block is left early; id then holds the missing view's id.
    int id;
    missingId: {
      // debug_list is checked first, so when both ids are missing the exception names debug_list.
      id = R.id.debug_list;
      ListView debugList = rootView.findViewById(id);
      if (debugList == null) {
        break missingId;
      }

      id = R.id.debug_search;
      EditText debugSearch = rootView.findViewById(id);
      if (debugSearch == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view exception.
      return new LayoutDebugdialogBinding((LinearLayout) rootView, debugList, debugSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
