/*
 * Binds the dialog_choose_type layout, an ArrowRectangleViewGroup root holding one ListView, to a
 * typed object. The inflate methods inflate the layout unattached, add the root to a parent only
 * when asked, and pass it to bind, which looks up the list. The root is exposed both through
 * getRoot and through the public container field.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garteria.view.ArrowRectangleViewGroup;
import com.cybemex.lib_common.R;

/**
 * 选择类型对话框binding
 */
public final class DialogChooseTypeBinding implements ViewBinding {
  @NonNull
  private final ArrowRectangleViewGroup rootView;

  /**
   * Refers to the same object as rootView; bind casts the one root view once for each field.
   */
  @NonNull
  public final ArrowRectangleViewGroup container;

  @NonNull
  public final ListView listDialogChooseType;

  private DialogChooseTypeBinding(@NonNull ArrowRectangleViewGroup rootView,
      @NonNull ArrowRectangleViewGroup container, @NonNull ListView listDialogChooseType) {
    this.rootView = rootView;
    this.container = container;
    this.listDialogChooseType = listDialogChooseType;
  }

  @Override
  @NonNull
  public ArrowRectangleViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_type, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before the lookup, so a root of another type fails with ClassCastException
      // even if the list exists.
      ArrowRectangleViewGroup container = (ArrowRectangleViewGroup) rootView;

      id = R.id.list_dialog_choose_type;
      ListView listDialogChooseType = rootView.findViewById(id);
      if (listDialogChooseType == null) {
        // Skips to the throw with id still set to R.id.list_dialog_choose_type.
        break missingId;
      }

      return new DialogChooseTypeBinding((ArrowRectangleViewGroup) rootView, container,
          listDialogChooseType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
