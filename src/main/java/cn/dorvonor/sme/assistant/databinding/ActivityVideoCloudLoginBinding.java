/*
 * Binds the activity_video_cloud_login layout and exposes its views as final public fields: two
 * EditText inputs, a checkbox, seven ImageViews, two TextViews and three plain Views. The static
 * inflate overloads create the view tree and pass it to bind. bind resolves all fifteen children
 * by id in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first id that is absent. Instances share no state; each binding
 * wraps one inflated tree.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityVideoCloudLoginBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, cast to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottom, viewUserName and viewUserPassword are typed only as View, so callers get no
   * widget-specific methods from them without a cast.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final AppCompatCheckBox checkBoxRemember;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etUserPassword;

  @NonNull
  public final ImageView ivAdBg;

  @NonNull
  public final ImageView ivAdBtn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivIsShowPassword;

  @NonNull
  public final ImageView ivUserName;

  @NonNull
  public final ImageView ivUserPassword;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final View viewUserName;

  @NonNull
  public final View viewUserPassword;

  /**
   * The constructor is private, so instances come only from bind, which ensures every argument was
   * found and is non-null.
   */
  private ActivityVideoCloudLoginBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull AppCompatCheckBox checkBoxRemember, @NonNull EditText etUserName,
      @NonNull EditText etUserPassword, @NonNull ImageView ivAdBg, @NonNull ImageView ivAdBtn,
      @NonNull ImageView ivBack, @NonNull ImageView ivHeader,
      @NonNull ImageView ivIsShowPassword, @NonNull ImageView ivUserName,
      @NonNull ImageView ivUserPassword, @NonNull TextView login, @NonNull TextView tvHello,
      @NonNull View viewUserName, @NonNull View viewUserPassword) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.checkBoxRemember = checkBoxRemember;
    this.etUserName = etUserName;
    this.etUserPassword = etUserPassword;
    this.ivAdBg = ivAdBg;
    this.ivAdBtn = ivAdBtn;
    this.ivBack = ivBack;
    this.ivHeader = ivHeader;
    this.ivIsShowPassword = ivIsShowPassword;
    this.ivUserName = ivUserName;
    this.ivUserPassword = ivUserPassword;
    this.login = login;
    this.tvHello = tvHello;
    this.viewUserName = viewUserName;
    this.viewUserPassword = viewUserPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCloudLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCloudLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false here so that inflate returns the layout root itself rather than
    // the parent. With true, the returned view would be the parent, and bind would search and cast
    // the wrong view. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_video_cloud_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCloudLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below; only the path that finds all
    // fifteen views reaches the return.
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // id is reassigned before every lookup so that, after a break, it still names the view that
      // was not found.
      id = R.id.checkBoxRemember;
      AppCompatCheckBox checkBoxRemember = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRemember == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.et_user_password;
      EditText etUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (etUserPassword == null) {
        break missingId;
      }

      id = R.id.iv_ad_bg;
      ImageView ivAdBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdBg == null) {
        break missingId;
      }

      id = R.id.iv_ad_btn;
      ImageView ivAdBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivAdBtn == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_is_show_password;
      ImageView ivIsShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivIsShowPassword == null) {
        break missingId;
      }

      id = R.id.iv_user_name;
      ImageView ivUserName = ViewBindings.findChildViewById(rootView, id);
      if (ivUserName == null) {
        break missingId;
      }

      id = R.id.iv_user_password;
      ImageView ivUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPassword == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.view_user_name;
      View viewUserName = ViewBindings.findChildViewById(rootView, id);
      if (viewUserName == null) {
        break missingId;
      }

      id = R.id.view_user_password;
      View viewUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewUserPassword == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the inflated root is not a ConstraintLayout, and
      // this happens only after all fifteen lookups have succeeded.
      return new ActivityVideoCloudLoginBinding((ConstraintLayout) rootView, bottom,
          checkBoxRemember, etUserName, etUserPassword, ivAdBg, ivAdBtn, ivBack, ivHeader,
          ivIsShowPassword, ivUserName, ivUserPassword, login, tvHello, viewUserName,
          viewUserPassword);
    }
    // Example: if every view through iv_user_password is found but login is missing, id equals
    // R.id.login. getResourceName then yields its package-qualified form ending in "id/login",
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
