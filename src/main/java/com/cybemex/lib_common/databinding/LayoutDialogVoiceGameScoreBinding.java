/*
 * Binds the voice game score dialog layout: a LinearLayout root with cancel and confirm LButtons,
 * a content container, a title and nine numbered LTextViews. bind resolves these thirteen children
 * in order (cancel, confirm, container, tv_num_1 through tv_num_9, then the title) and returns the
 * binding only when each exists. The first missing id stops the lookups and is named in a
 * NullPointerException. The inflate overloads inflate the layout and hand its root to bind.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutDialogVoiceGameScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LButton btnCancel;

  @NonNull
  public final LButton btnSure;

  @NonNull
  public final LinearLayout llContentViewContainer;

  /**
   * tvNum1 to tvNum9 map one to one onto ids tv_num_1 to tv_num_9, held as separate fields rather
   * than an array, so callers address each by name.
   */
  @NonNull
  public final LTextView tvNum1;

  @NonNull
  public final LTextView tvNum2;

  @NonNull
  public final LTextView tvNum3;

  @NonNull
  public final LTextView tvNum4;

  @NonNull
  public final LTextView tvNum5;

  @NonNull
  public final LTextView tvNum6;

  @NonNull
  public final LTextView tvNum7;

  @NonNull
  public final LTextView tvNum8;

  @NonNull
  public final LTextView tvNum9;

  @NonNull
  public final LTextView tvTitle;

  /**
   * Private, so the only path to an instance is bind, which passes in views it has already checked
   * for null.
   */
  private LayoutDialogVoiceGameScoreBinding(@NonNull LinearLayout rootView,
      @NonNull LButton btnCancel, @NonNull LButton btnSure,
      @NonNull LinearLayout llContentViewContainer, @NonNull LTextView tvNum1,
      @NonNull LTextView tvNum2, @NonNull LTextView tvNum3, @NonNull LTextView tvNum4,
      @NonNull LTextView tvNum5, @NonNull LTextView tvNum6, @NonNull LTextView tvNum7,
      @NonNull LTextView tvNum8, @NonNull LTextView tvNum9, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.llContentViewContainer = llContentViewContainer;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvNum4 = tvNum4;
    this.tvNum5 = tvNum5;
    this.tvNum6 = tvNum6;
    this.tvNum7 = tvNum7;
    this.tvNum8 = tvNum8;
    this.tvNum9 = tvNum9;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogVoiceGameScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogVoiceGameScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root itself and uses parent only for layout params;
    // addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_voice_game_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogVoiceGameScoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      LButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      LButton btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.ll_content_view_container;
      LinearLayout llContentViewContainer = rootView.findViewById(id);
      if (llContentViewContainer == null) {
        break missingId;
      }

      // The numbered views are checked in ascending order; if tv_num_4 and tv_num_7 were both
      // absent, the error would name tv_num_4 alone.
      id = R.id.tv_num_1;
      LTextView tvNum1 = rootView.findViewById(id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num_2;
      LTextView tvNum2 = rootView.findViewById(id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_num_3;
      LTextView tvNum3 = rootView.findViewById(id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tv_num_4;
      LTextView tvNum4 = rootView.findViewById(id);
      if (tvNum4 == null) {
        break missingId;
      }

      id = R.id.tv_num_5;
      LTextView tvNum5 = rootView.findViewById(id);
      if (tvNum5 == null) {
        break missingId;
      }

      id = R.id.tv_num_6;
      LTextView tvNum6 = rootView.findViewById(id);
      if (tvNum6 == null) {
        break missingId;
      }

      id = R.id.tv_num_7;
      LTextView tvNum7 = rootView.findViewById(id);
      if (tvNum7 == null) {
        break missingId;
      }

      id = R.id.tv_num_8;
      LTextView tvNum8 = rootView.findViewById(id);
      if (tvNum8 == null) {
        break missingId;
      }

      id = R.id.tv_num_9;
      LTextView tvNum9 = rootView.findViewById(id);
      if (tvNum9 == null) {
        break missingId;
      }

      // The title is checked last, so a layout missing only tv_title passes twelve lookups before
      // failing here.
      id = R.id.tv_title;
      LTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast requires the layout root to have that type and throws
      // ClassCastException otherwise, even when all children were found.
      return new LayoutDialogVoiceGameScoreBinding((LinearLayout) rootView, btnCancel, btnSure,
          llContentViewContainer, tvNum1, tvNum2, tvNum3, tvNum4, tvNum5, tvNum6, tvNum7, tvNum8,
          tvNum9, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
