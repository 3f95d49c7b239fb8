/*
 * Builds the report dialog layout into typed fields. Either inflate overload creates the view tree
 * and passes its root to bind. bind looks up two buttons, seven radio buttons, an EditText, two
 * TextViews and a RelativeLayout by id, then hands them to the private constructor. Callers read
 * the views through the public final fields and show getRoot. Every view is checked before the
 * object exists, so a binding is either complete or never created, and the first absent view stops
 * bind with a NullPointerException that names its id.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

/**
 * Only bind can create an instance, because the constructor is private, and no field is reassigned
 * afterwards.
 */
public final class LayoutReportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final RadioButton reportAbuse;

  @NonNull
  public final RadioButton reportAbusemic;

  @NonNull
  public final RadioButton reportAdv;

  @NonNull
  public final RadioButton reportAv;

  @NonNull
  public final RadioButton reportCheat;

  @NonNull
  public final EditText reportDetailMsg;

  @NonNull
  public final RadioButton reportEscape;

  @NonNull
  public final RadioButton reportGangup;

  @NonNull
  public final TextView reportName;

  @NonNull
  public final RelativeLayout reportRadiogroup;

  @NonNull
  public final TextView title;

  /**
   * This is not a child view: bind stores the root itself here, so this field and getRoot return
   * the same LinearLayout, and anything set on one is set on the other.
   */
  @NonNull
  public final LinearLayout touchOutside;

  private LayoutReportDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull RadioButton reportAbuse,
      @NonNull RadioButton reportAbusemic, @NonNull RadioButton reportAdv,
      @NonNull RadioButton reportAv, @NonNull RadioButton reportCheat,
      @NonNull EditText reportDetailMsg, @NonNull RadioButton reportEscape,
      @NonNull RadioButton reportGangup, @NonNull TextView reportName,
      @NonNull RelativeLayout reportRadiogroup, @NonNull TextView title,
      @NonNull LinearLayout touchOutside) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.reportAbuse = reportAbuse;
    this.reportAbusemic = reportAbusemic;
    this.reportAdv = reportAdv;
    this.reportAv = reportAv;
    this.reportCheat = reportCheat;
    this.reportDetailMsg = reportDetailMsg;
    this.reportEscape = reportEscape;
    this.reportGangup = reportGangup;
    this.reportName = reportName;
    this.reportRadiogroup = reportRadiogroup;
    this.title = title;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the new root and not the parent; a
    // given parent only shapes the root's layout params, and attaching happens through addView
    // below.
    View root = inflater.inflate(R.layout.layout_report_dialog, parent, false);
    // With true and a null parent, addView throws NullPointerException, so attaching needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.report_abuse;
      RadioButton reportAbuse = rootView.findViewById(id);
      if (reportAbuse == null) {
        break missingId;
      }

      id = R.id.report_abusemic;
      RadioButton reportAbusemic = rootView.findViewById(id);
      if (reportAbusemic == null) {
        break missingId;
      }

      id = R.id.report_adv;
      RadioButton reportAdv = rootView.findViewById(id);
      if (reportAdv == null) {
        break missingId;
      }

      id = R.id.report_av;
      RadioButton reportAv = rootView.findViewById(id);
      if (reportAv == null) {
        break missingId;
      }

      id = R.id.report_cheat;
      RadioButton reportCheat = rootView.findViewById(id);
      if (reportCheat == null) {
        break missingId;
      }

      id = R.id.report_detail_msg;
      EditText reportDetailMsg = rootView.findViewById(id);
      if (reportDetailMsg == null) {
        break missingId;
      }

      id = R.id.report_escape;
      RadioButton reportEscape = rootView.findViewById(id);
      if (reportEscape == null) {
        break missingId;
      }

      id = R.id.report_gangup;
      RadioButton reportGangup = rootView.findViewById(id);
      if (reportGangup == null) {
        break missingId;
      }

      id = R.id.report_name;
      TextView reportName = rootView.findViewById(id);
      if (reportName == null) {
        break missingId;
      }

      id = R.id.report_radiogroup;
      RelativeLayout reportRadiogroup = rootView.findViewById(id);
      if (reportRadiogroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup; if rootView is not a LinearLayout it throws
      // ClassCastException, and only after all thirteen ids were found.
      LinearLayout touchOutside = (LinearLayout) rootView;

      return new LayoutReportDialogBinding((LinearLayout) rootView, cancel, confirm, reportAbuse,
          reportAbusemic, reportAdv, reportAv, reportCheat, reportDetailMsg, reportEscape,
          reportGangup, reportName, reportRadiogroup, title, touchOutside);
    }
    // Reached only through a break, with id holding the last id tried; getResourceName turns that
    // number into its resource name, so the message shows a name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
