/*
 * Gives typed access to the 28 views of the activity_privacy_setting layout: six RadioGroup views,
 * twelve AppCompatRadioButton views, eight LTextView views, an LImageView and a FrameLayout. Both
 * inflate methods end in bind, which resolves each id once, in the order of the fields, and
 * constructs the object only if none is missing. Holders of an instance can therefore use every
 * field without null checks. The binding neither reads nor sets any checked state; it only hands
 * out the view references.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

/**
 * All 29 fields are final and set in the private constructor, so an instance never changes which
 * views it points to. The views' own state, such as which radio button is checked, stays mutable.
 */
public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView back;

  @NonNull
  public final AppCompatRadioButton friendAccept;

  @NonNull
  public final AppCompatRadioButton friendRefuse;

  @NonNull
  public final LTextView friendText;

  /**
   * The six RadioGroup fields and the twelve AppCompatRadioButton fields are looked up
   * independently by id. Nothing here checks that a button is a child of a particular group, so
   * that relation comes from the layout alone.
   */
  @NonNull
  public final RadioGroup groupFriend;

  @NonNull
  public final RadioGroup groupLocation;

  @NonNull
  public final RadioGroup groupMessage;

  @NonNull
  public final RadioGroup groupReceiveSplash;

  @NonNull
  public final RadioGroup groupRoom;

  @NonNull
  public final RadioGroup groupSendSplash;

  @NonNull
  public final AppCompatRadioButton locationHide;

  @NonNull
  public final AppCompatRadioButton locationShow;

  @NonNull
  public final LTextView locationText;

  @NonNull
  public final AppCompatRadioButton messageAccept;

  @NonNull
  public final AppCompatRadioButton messageRefuse;

  @NonNull
  public final LTextView messageText;

  @NonNull
  public final AppCompatRadioButton receiveSplashHide;

  @NonNull
  public final AppCompatRadioButton receiveSplashShow;

  @NonNull
  public final LTextView receiveSplashText;

  @NonNull
  public final AppCompatRadioButton roomHide;

  @NonNull
  public final AppCompatRadioButton roomShow;

  @NonNull
  public final LTextView roomText;

  /**
   * roomText and roomText2 are two separate ids; both must be present for bind to succeed.
   */
  @NonNull
  public final LTextView roomText2;

  /**
   * save is typed as LTextView rather than a button class, so the view under id save in the layout
   * must stay an LTextView or a subclass of it.
   */
  @NonNull
  public final LTextView save;

  @NonNull
  public final AppCompatRadioButton sendSplashHide;

  @NonNull
  public final AppCompatRadioButton sendSplashShow;

  @NonNull
  public final LTextView sendSplashText;

  @NonNull
  public final FrameLayout titleLayout;

  /**
   * Private; bind is the only caller, and it runs this only after every argument was found
   * non-null.
   */
  private ActivityPrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView back, @NonNull AppCompatRadioButton friendAccept,
      @NonNull AppCompatRadioButton friendRefuse, @NonNull LTextView friendText,
      @NonNull RadioGroup groupFriend, @NonNull RadioGroup groupLocation,
      @NonNull RadioGroup groupMessage, @NonNull RadioGroup groupReceiveSplash,
      @NonNull RadioGroup groupRoom, @NonNull RadioGroup groupSendSplash,
      @NonNull AppCompatRadioButton locationHide, @NonNull AppCompatRadioButton locationShow,
      @NonNull LTextView locationText, @NonNull AppCompatRadioButton messageAccept,
      @NonNull AppCompatRadioButton messageRefuse, @NonNull LTextView messageText,
      @NonNull AppCompatRadioButton receiveSplashHide,
      @NonNull AppCompatRadioButton receiveSplashShow, @NonNull LTextView receiveSplashText,
      @NonNull AppCompatRadioButton roomHide, @NonNull AppCompatRadioButton roomShow,
      @NonNull LTextView roomText, @NonNull LTextView roomText2, @NonNull LTextView save,
      @NonNull AppCompatRadioButton sendSplashHide, @NonNull AppCompatRadioButton sendSplashShow,
      @NonNull LTextView sendSplashText, @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.friendAccept = friendAccept;
    this.friendRefuse = friendRefuse;
    this.friendText = friendText;
    this.groupFriend = groupFriend;
    this.groupLocation = groupLocation;
    this.groupMessage = groupMessage;
    this.groupReceiveSplash = groupReceiveSplash;
    this.groupRoom = groupRoom;
    this.groupSendSplash = groupSendSplash;
    this.locationHide = locationHide;
    this.locationShow = locationShow;
    this.locationText = locationText;
    this.messageAccept = messageAccept;
    this.messageRefuse = messageRefuse;
    this.messageText = messageText;
    this.receiveSplashHide = receiveSplashHide;
    this.receiveSplashShow = receiveSplashShow;
    this.receiveSplashText = receiveSplashText;
    this.roomHide = roomHide;
    this.roomShow = roomShow;
    this.roomText = roomText;
    this.roomText2 = roomText2;
    this.save = save;
    this.sendSplashHide = sendSplashHide;
    this.sendSplashShow = sendSplashShow;
    this.sendSplashText = sendSplashText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout
   * parameters until the root is added to a parent.
   */
  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters at this step; attachment happens
    // below, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs 28 findViewById searches over the tree under rootView, and each call repeats them, so
   * keeping the returned binding avoids searching again.
   */
  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // back is checked first, so a layout lacking several ids is reported only by the earliest
      // one in this sequence, not by all of them.
      id = R.id.back;
      LImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.friend_accept;
      AppCompatRadioButton friendAccept = rootView.findViewById(id);
      if (friendAccept == null) {
        break missingId;
      }

      id = R.id.friend_refuse;
      AppCompatRadioButton friendRefuse = rootView.findViewById(id);
      if (friendRefuse == null) {
        break missingId;
      }

      id = R.id.friend_text;
      LTextView friendText = rootView.findViewById(id);
      if (friendText == null) {
        break missingId;
      }

      // A view of another class under this id, for instance a LinearLayout under group_friend,
      // passes the null check but fails with ClassCastException at this typed assignment.
      id = R.id.group_friend;
      RadioGroup groupFriend = rootView.findViewById(id);
      if (groupFriend == null) {
        break missingId;
      }

      id = R.id.group_location;
      RadioGroup groupLocation = rootView.findViewById(id);
      if (groupLocation == null) {
        break missingId;
      }

      id = R.id.group_message;
      RadioGroup groupMessage = rootView.findViewById(id);
      if (groupMessage == null) {
        break missingId;
      }

      id = R.id.group_receive_splash;
      RadioGroup groupReceiveSplash = rootView.findViewById(id);
      if (groupReceiveSplash == null) {
        break missingId;
      }

      id = R.id.group_room;
      RadioGroup groupRoom = rootView.findViewById(id);
      if (groupRoom == null) {
        break missingId;
      }

      id = R.id.group_send_splash;
      RadioGroup groupSendSplash = rootView.findViewById(id);
      if (groupSendSplash == null) {
        break missingId;
      }

      id = R.id.location_hide;
      AppCompatRadioButton locationHide = rootView.findViewById(id);
      if (locationHide == null) {
        break missingId;
      }

      id = R.id.location_show;
      AppCompatRadioButton locationShow = rootView.findViewById(id);
      if (locationShow == null) {
        break missingId;
      }

      id = R.id.location_text;
      LTextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.message_accept;
      AppCompatRadioButton messageAccept = rootView.findViewById(id);
      if (messageAccept == null) {
        break missingId;
      }

      id = R.id.message_refuse;
      AppCompatRadioButton messageRefuse = rootView.findViewById(id);
      if (messageRefuse == null) {
        break missingId;
      }

      id = R.id.message_text;
      LTextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.receive_splash_hide;
      AppCompatRadioButton receiveSplashHide = rootView.findViewById(id);
      if (receiveSplashHide == null) {
        break missingId;
      }

      id = R.id.receive_splash_show;
      AppCompatRadioButton receiveSplashShow = rootView.findViewById(id);
      if (receiveSplashShow == null) {
        break missingId;
      }

      id = R.id.receive_splash_text;
      LTextView receiveSplashText = rootView.findViewById(id);
      if (receiveSplashText == null) {
        break missingId;
      }

      id = R.id.room_hide;
      AppCompatRadioButton roomHide = rootView.findViewById(id);
      if (roomHide == null) {
        break missingId;
      }

      id = R.id.room_show;
      AppCompatRadioButton roomShow = rootView.findViewById(id);
      if (roomShow == null) {
        break missingId;
      }

      id = R.id.room_text;
      LTextView roomText = rootView.findViewById(id);
      if (roomText == null) {
        break missingId;
      }

      id = R.id.room_text2;
      LTextView roomText2 = rootView.findViewById(id);
      if (roomText2 == null) {
        break missingId;
      }

      id = R.id.save;
      LTextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.send_splash_hide;
      AppCompatRadioButton sendSplashHide = rootView.findViewById(id);
      if (sendSplashHide == null) {
        break missingId;
      }

      id = R.id.send_splash_show;
      AppCompatRadioButton sendSplashShow = rootView.findViewById(id);
      if (sendSplashShow == null) {
        break missingId;
      }

      id = R.id.send_splash_text;
      LTextView sendSplashText = rootView.findViewById(id);
      if (sendSplashText == null) {
        break missingId;
      }

      // Example: with only title_layout absent, the 27 earlier lookups succeed, id ends as
      // R.id.title_layout, and the thrown message names that id. If back were also absent, only
      // back would be named.
      id = R.id.title_layout;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; since many share a type, a swap here
      // would still compile yet put a view in the wrong field.
      return new ActivityPrivacySettingBinding((ConstraintLayout) rootView, back, friendAccept,
          friendRefuse, friendText, groupFriend, groupLocation, groupMessage, groupReceiveSplash,
          groupRoom, groupSendSplash, locationHide, locationShow, locationText, messageAccept,
          messageRefuse, messageText, receiveSplashHide, receiveSplashShow, receiveSplashText,
          roomHide, roomShow, roomText, roomText2, save, sendSplashHide, sendSplashShow,
          sendSplashText, titleLayout);
    }
    // On failure getResourceName gives the id's full resource name, so the message shows a
    // readable name rather than the integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created before the throw; the views already found are only locals and
    // are discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
