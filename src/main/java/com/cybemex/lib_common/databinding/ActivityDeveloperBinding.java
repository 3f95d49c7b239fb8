/*
 * Binds the developer screen's layout to typed references for its 22 child views, which include
 * buttons, text inputs, switches and container layouts. Both inflate methods inflate the layout
 * and hand the root to bind. bind can also be called directly on a tree inflated elsewhere. bind
 * looks the views up one at a time in a fixed order and returns a binding only when all of them
 * were found. Otherwise it throws a NullPointerException naming the first missing id. The root
 * must be a ConstraintLayout, because bind casts it.
 */
package com.cybemex.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LSwitch;

/**
 * All references are final and set once by the constructor, so a binding never switches to a
 * different tree; binding again makes a new object.
 */
public final class ActivityDeveloperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView back;

  @NonNull
  public final Button btnCp;

  @NonNull
  public final Button btnLanguage;

  @NonNull
  public final Button btnSing;

  @NonNull
  public final Button btnWolveskill;

  @NonNull
  public final Button btnWolvesok;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView currentUrl;

  @NonNull
  public final LinearLayoutCompat debugLayout;

  /**
   * Typed as the platform Switch, while switchDarkTheme below is an LSwitch; each field must match
   * the widget class the layout declares for that id.
   */
  @NonNull
  public final Switch debugSwitch;

  @NonNull
  public final LinearLayoutCompat developerLayout;

  @NonNull
  public final EditText inputPwd;

  @NonNull
  public final EditText inputUrl;

  @NonNull
  public final EditText inputWeb;

  @NonNull
  public final LinearLayoutCompat pwdLayout;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView selectUrl;

  @NonNull
  public final LSwitch switchDarkTheme;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final LinearLayoutCompat urlLayout;

  @NonNull
  public final Button webSave;

  @NonNull
  public final LinearLayoutCompat webUrlLayout;

  /**
   * Private, so every instance passes through bind and none of its 23 arguments can be null.
   */
  private ActivityDeveloperBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView back,
      @NonNull Button btnCp, @NonNull Button btnLanguage, @NonNull Button btnSing,
      @NonNull Button btnWolveskill, @NonNull Button btnWolvesok, @NonNull Button confirm,
      @NonNull TextView currentUrl, @NonNull LinearLayoutCompat debugLayout,
      @NonNull Switch debugSwitch, @NonNull LinearLayoutCompat developerLayout,
      @NonNull EditText inputPwd, @NonNull EditText inputUrl, @NonNull EditText inputWeb,
      @NonNull LinearLayoutCompat pwdLayout, @NonNull Button save, @NonNull TextView selectUrl,
      @NonNull LSwitch switchDarkTheme, @NonNull FrameLayout titleLayout,
      @NonNull LinearLayoutCompat urlLayout, @NonNull Button webSave,
      @NonNull LinearLayoutCompat webUrlLayout) {
    this.rootView = rootView;
    this.back = back;
    this.btnCp = btnCp;
    this.btnLanguage = btnLanguage;
    this.btnSing = btnSing;
    this.btnWolveskill = btnWolveskill;
    this.btnWolvesok = btnWolvesok;
    this.confirm = confirm;
    this.currentUrl = currentUrl;
    this.debugLayout = debugLayout;
    this.debugSwitch = debugSwitch;
    this.developerLayout = developerLayout;
    this.inputPwd = inputPwd;
    this.inputUrl = inputUrl;
    this.inputWeb = inputWeb;
    this.pwdLayout = pwdLayout;
    this.save = save;
    this.selectUrl = selectUrl;
    this.switchDarkTheme = switchDarkTheme;
    this.titleLayout = titleLayout;
    this.urlLayout = urlLayout;
    this.webSave = webSave;
    this.webUrlLayout = webUrlLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root itself, which bind needs;
    // passing the parent still yields layout params that fit it.
    View root = inflater.inflate(R.layout.activity_developer, parent, false);
    // Attaching is done here by hand, so attachToParent true needs a non-null parent or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids, not only one inflated by this class, as long as
   * the root is a ConstraintLayout.
   */
  @NonNull
  public static ActivityDeveloperBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.back;
      LImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_cp;
      Button btnCp = rootView.findViewById(id);
      if (btnCp == null) {
        break missingId;
      }

      id = R.id.btn_language;
      Button btnLanguage = rootView.findViewById(id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_sing;
      Button btnSing = rootView.findViewById(id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.btn_wolveskill;
      Button btnWolveskill = rootView.findViewById(id);
      if (btnWolveskill == null) {
        break missingId;
      }

      id = R.id.btn_wolvesok;
      Button btnWolvesok = rootView.findViewById(id);
      if (btnWolvesok == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.current_url;
      TextView currentUrl = rootView.findViewById(id);
      if (currentUrl == null) {
        break missingId;
      }

      id = R.id.debug_layout;
      LinearLayoutCompat debugLayout = rootView.findViewById(id);
      if (debugLayout == null) {
        break missingId;
      }

      id = R.id.debug_switch;
      // A view that exists under this id but is not a Switch fails here with ClassCastException
      // rather than reaching the null check.
      Switch debugSwitch = rootView.findViewById(id);
      if (debugSwitch == null) {
        break missingId;
      }

      id = R.id.developer_layout;
      LinearLayoutCompat developerLayout = rootView.findViewById(id);
      if (developerLayout == null) {
        break missingId;
      }

      id = R.id.input_pwd;
      EditText inputPwd = rootView.findViewById(id);
      if (inputPwd == null) {
        break missingId;
      }

      id = R.id.input_url;
      EditText inputUrl = rootView.findViewById(id);
      if (inputUrl == null) {
        break missingId;
      }

      id = R.id.input_web;
      EditText inputWeb = rootView.findViewById(id);
      if (inputWeb == null) {
        break missingId;
      }

      id = R.id.pwd_layout;
      LinearLayoutCompat pwdLayout = rootView.findViewById(id);
      if (pwdLayout == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.select_url;
      TextView selectUrl = rootView.findViewById(id);
      if (selectUrl == null) {
        break missingId;
      }

      id = R.id.switch_dark_theme;
      LSwitch switchDarkTheme = rootView.findViewById(id);
      if (switchDarkTheme == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.url_layout;
      LinearLayoutCompat urlLayout = rootView.findViewById(id);
      if (urlLayout == null) {
        break missingId;
      }

      id = R.id.web_save;
      Button webSave = rootView.findViewById(id);
      if (webSave == null) {
        break missingId;
      }

      id = R.id.web_url_layout;
      LinearLayoutCompat webUrlLayout = rootView.findViewById(id);
      if (webUrlLayout == null) {
        break missingId;
      }

      // Reached only after all 22 lookups found a view, which is what lets every field carry
      // @NonNull.
      return new ActivityDeveloperBinding((ConstraintLayout) rootView, back, btnCp, btnLanguage,
          btnSing, btnWolveskill, btnWolvesok, confirm, currentUrl, debugLayout, debugSwitch,
          developerLayout, inputPwd, inputUrl, inputWeb, pwdLayout, save, selectUrl, switchDarkTheme,
          titleLayout, urlLayout, webSave, webUrlLayout);
    }
    // Example: if web_url_layout were missing, 21 lookups succeed, id is left at
    // R.id.web_url_layout and the message ends with its full resource name; when back and save are
    // both missing, only back is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
