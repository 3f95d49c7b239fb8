/*
 * Holds typed references to a ConstraintLayout-rooted layout that contains two LButton controls,
 * two radio buttons, a radio group and a text view. inflate builds the hierarchy from the layout
 * resource and passes it to bind. bind looks up all six children by id in field order and throws
 * on the first one it cannot find. The private constructor sets the fields once, and the class
 * adds no listeners or checked state of its own.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

public final class LayoutConversationPrivacySettingBinding implements ViewBinding {
  /**
   * Root view given to bind. The cast to ConstraintLayout happens only after every child lookup
   * succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton button1;

  @NonNull
  public final LButton button2;

  /**
   * radio1 and radio2 are bound as separate fields from radiogroup. bind checks only that each id
   * exists under the root, not that the buttons sit inside that group.
   */
  @NonNull
  public final AppCompatRadioButton radio1;

  @NonNull
  public final AppCompatRadioButton radio2;

  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final TextView textview1;

  private LayoutConversationPrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton button1, @NonNull LButton button2, @NonNull AppCompatRadioButton radio1,
      @NonNull AppCompatRadioButton radio2, @NonNull RadioGroup radiogroup,
      @NonNull TextView textview1) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radiogroup = radiogroup;
    this.textview1 = textview1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationPrivacySettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationPrivacySettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root and use parent only for layout
    // params. Attaching is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_conversation_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationPrivacySettingBinding bind(@NonNull View rootView) {
    // On a missing view the block is left early; id then holds the missing view's id.
    int id;
    missingId: {
      // Lookups run in field order, so if both button1 and radio2 are absent, the exception names
      // button1 only.
      id = R.id.button1;
      LButton button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      LButton button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.radio1;
      AppCompatRadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      AppCompatRadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = rootView.findViewById(id);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.textview1;
      TextView textview1 = rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every constructor argument is non-null.
      return new LayoutConversationPrivacySettingBinding((ConstraintLayout) rootView, button1,
          button2, radio1, radio2, radiogroup, textview1);
    }
    // Turns the id saved at the failing step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
