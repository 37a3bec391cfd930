/*
 * Binds the login layout to typed fields with a LinearLayout root. The fields are the username,
 * password and verification-code inputs, a back icon, a verification-code image, a text container
 * and three text views. The inflate overloads build the tree and pass it to bind. bind checks the
 * ids in field order and throws a NullPointerException naming the first one it cannot find. Unlike
 * the other children, contentViewRoot is not searched for, because it is the root itself.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.belvilor.basemodule.widget.ClearEditText;
import com.belvilor.basemodule.widget.PasswordEditText;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, so getRoot() and contentViewRoot are one object,
   * and a change made through either shows in both.
   */
  @NonNull
  public final LinearLayout contentViewRoot;

  /**
   * ClearEditText and PasswordEditText come from com.belvilor.basemodule.widget. The lookups cast
   * to those classes, so the layout must declare them or subclasses, not a plain EditText.
   */
  @NonNull
  public final ClearEditText etUserName;

  @NonNull
  public final PasswordEditText etUserPassword;

  @NonNull
  public final ClearEditText etVerificationCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVerificationCode;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginSetting;

  @NonNull
  public final TextView tvTitle;

  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentViewRoot, @NonNull ClearEditText etUserName,
      @NonNull PasswordEditText etUserPassword, @NonNull ClearEditText etVerificationCode,
      @NonNull ImageView ivBack, @NonNull ImageView ivVerificationCode,
      @NonNull LinearLayout llText, @NonNull TextView tvLogin, @NonNull TextView tvLoginSetting,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentViewRoot = contentViewRoot;
    this.etUserName = etUserName;
    this.etUserPassword = etUserPassword;
    this.etVerificationCode = etVerificationCode;
    this.ivBack = ivBack;
    this.ivVerificationCode = ivVerificationCode;
    this.llText = llText;
    this.tvLogin = tvLogin;
    this.tvLoginSetting = tvLoginSetting;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root that bind expects. An attach
    // the caller asks for is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // No lookup or null check is needed, since rootView is the root. The cast throws
      // ClassCastException before any id is checked if the layout's top element is not a
      // LinearLayout.
      LinearLayout contentViewRoot = (LinearLayout) rootView;

      id = R.id.et_user_name;
      ClearEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.et_user_password;
      PasswordEditText etUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (etUserPassword == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      ClearEditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_verification_code;
      ImageView ivVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (ivVerificationCode == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_setting;
      TextView tvLoginSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSetting == null) {
        break missingId;
      }

      // tv_title is also looked up by the home binding. Each binding searches only inside its own
      // rootView, so the two lookups do not clash.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and contentViewRoot are passed as the same object; all other arguments were
      // checked non-null above.
      return new FragmentLoginBinding((LinearLayout) rootView, contentViewRoot, etUserName,
          etUserPassword, etVerificationCode, ivBack, ivVerificationCode, llText, tvLogin,
          tvLoginSetting, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
