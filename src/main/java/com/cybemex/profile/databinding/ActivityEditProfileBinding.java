/*
 * Binds the profile-edit layout to twenty typed view fields. They cover the title frame and back
 * image, the circular head image, the name and introduction inputs, the user sex row, the photo
 * wall with its empty state, and a progress bar with its container. inflate builds the tree from
 * activity_edit_profile and hands its root to bind. bind resolves each field by ID in declaration
 * order and builds the instance only when all twenty are found. The first missing view raises a
 * NullPointerException naming that ID, so callers never receive a partly filled binding.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Immutable once built. Every field is final and is set only by the private constructor, which
 * within this class only bind calls.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * The root is kept private; callers reach it through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView back;

  @NonNull
  public final LImageView icGenderRightArrow;

  @NonNull
  public final LImageView icPhotoRightArrow;

  @NonNull
  public final LinearLayoutCompat photoWallEmptyLayout;

  @NonNull
  public final LTextView photoWallEmptyView;

  /**
   * Typed as LConstraintLayout, so the view at photo_wall_layout must be that class or a subclass.
   * Otherwise the typed assignment in bind throws ClassCastException, and the same rule holds for
   * every field.
   */
  @NonNull
  public final LConstraintLayout photoWallLayout;

  @NonNull
  public final RecyclerView photoWallRecyclerview;

  @NonNull
  public final LTextView photoWallText;

  @NonNull
  public final LTextView profileNameText;

  @NonNull
  public final LTextView profileSignatureText;

  @NonNull
  public final ProgressBar progress;

  /**
   * Declared as a plain View, so any view class may sit at progress_container.
   */
  @NonNull
  public final View progressContainer;

  @NonNull
  public final LTextView save;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final CircleImageView userHead;

  @NonNull
  public final ConstraintLayout userHeadLayout;

  /**
   * userIntroduce and userName are both LEditText. The binding hands out the editable views
   * themselves, so text is read from them when needed.
   */
  @NonNull
  public final LEditText userIntroduce;

  @NonNull
  public final LEditText userName;

  @NonNull
  public final LTextView userSex;

  @NonNull
  public final ConstraintLayout userSexLayout;

  /**
   * Stores the views that bind resolved. The argument order must match the call in bind exactly,
   * because many neighbours share a type (back and both arrow images are LImageView), and a swap
   * would still compile.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView back, @NonNull LImageView icGenderRightArrow,
      @NonNull LImageView icPhotoRightArrow, @NonNull LinearLayoutCompat photoWallEmptyLayout,
      @NonNull LTextView photoWallEmptyView, @NonNull LConstraintLayout photoWallLayout,
      @NonNull RecyclerView photoWallRecyclerview, @NonNull LTextView photoWallText,
      @NonNull LTextView profileNameText, @NonNull LTextView profileSignatureText,
      @NonNull ProgressBar progress, @NonNull View progressContainer, @NonNull LTextView save,
      @NonNull FrameLayout titleLayout, @NonNull CircleImageView userHead,
      @NonNull ConstraintLayout userHeadLayout, @NonNull LEditText userIntroduce,
      @NonNull LEditText userName, @NonNull LTextView userSex,
      @NonNull ConstraintLayout userSexLayout) {
    this.rootView = rootView;
    this.back = back;
    this.icGenderRightArrow = icGenderRightArrow;
    this.icPhotoRightArrow = icPhotoRightArrow;
    this.photoWallEmptyLayout = photoWallEmptyLayout;
    this.photoWallEmptyView = photoWallEmptyView;
    this.photoWallLayout = photoWallLayout;
    this.photoWallRecyclerview = photoWallRecyclerview;
    this.photoWallText = photoWallText;
    this.profileNameText = profileNameText;
    this.profileSignatureText = profileSignatureText;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.save = save;
    this.titleLayout = titleLayout;
    this.userHead = userHead;
    this.userHeadLayout = userHeadLayout;
    this.userIntroduce = userIntroduce;
    this.userName = userName;
    this.userSex = userSex;
    this.userSexLayout = userSexLayout;
  }

  /**
   * Returns the same view that bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attach, which returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; with true it would return
    // parent, and bind would search the wrong tree. Attaching, when requested, happens afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before calling findViewById, so a break leaves id naming the view that was
    // absent. For example, if back is missing, id stays at R.id.back and no other lookup runs.
    missingId: {
      id = R.id.back;
      LImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ic_gender_right_arrow;
      LImageView icGenderRightArrow = rootView.findViewById(id);
      if (icGenderRightArrow == null) {
        break missingId;
      }

      id = R.id.ic_photo_right_arrow;
      LImageView icPhotoRightArrow = rootView.findViewById(id);
      if (icPhotoRightArrow == null) {
        break missingId;
      }

      id = R.id.photo_wall_empty_layout;
      LinearLayoutCompat photoWallEmptyLayout = rootView.findViewById(id);
      if (photoWallEmptyLayout == null) {
        break missingId;
      }

      id = R.id.photo_wall_empty_view;
      LTextView photoWallEmptyView = rootView.findViewById(id);
      if (photoWallEmptyView == null) {
        break missingId;
      }

      id = R.id.photo_wall_layout;
      LConstraintLayout photoWallLayout = rootView.findViewById(id);
      if (photoWallLayout == null) {
        break missingId;
      }

      id = R.id.photo_wall_recyclerview;
      RecyclerView photoWallRecyclerview = rootView.findViewById(id);
      if (photoWallRecyclerview == null) {
        break missingId;
      }

      id = R.id.photo_wall_text;
      LTextView photoWallText = rootView.findViewById(id);
      if (photoWallText == null) {
        break missingId;
      }

      id = R.id.profile_name_text;
      LTextView profileNameText = rootView.findViewById(id);
      if (profileNameText == null) {
        break missingId;
      }

      id = R.id.profile_signature_text;
      LTextView profileSignatureText = rootView.findViewById(id);
      if (profileSignatureText == null) {
        break missingId;
      }

      // progress and progress_container are checked separately, so each must exist on its own for
      // bind to succeed.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      View progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.save;
      LTextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // userHead must be a CircleImageView from the de.hdodenhof library, or a subclass. A plain
      // ImageView at user_head fails the typed assignment.
      id = R.id.user_head;
      CircleImageView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_head_layout;
      ConstraintLayout userHeadLayout = rootView.findViewById(id);
      if (userHeadLayout == null) {
        break missingId;
      }

      id = R.id.user_introduce;
      LEditText userIntroduce = rootView.findViewById(id);
      if (userIntroduce == null) {
        break missingId;
      }

      id = R.id.user_name;
      LEditText userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_sex;
      LTextView userSex = rootView.findViewById(id);
      if (userSex == null) {
        break missingId;
      }

      id = R.id.user_sex_layout;
      ConstraintLayout userSexLayout = rootView.findViewById(id);
      if (userSexLayout == null) {
        break missingId;
      }

      // Reached only after all twenty checks pass. The cast requires the layout's top element to
      // be a ConstraintLayout.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, back,
          icGenderRightArrow, icPhotoRightArrow, photoWallEmptyLayout, photoWallEmptyView,
          photoWallLayout, photoWallRecyclerview, photoWallText, profileNameText,
          profileSignatureText, progress, progressContainer, save, titleLayout, userHead,
          userHeadLayout, userIntroduce, userName, userSex, userSexLayout);
    }
    // Runs only after a break. It resolves the int ID to its resource name for the message and
    // then throws instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
