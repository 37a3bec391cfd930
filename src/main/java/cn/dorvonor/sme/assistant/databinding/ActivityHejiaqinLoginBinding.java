/*
 * Wraps the views of the activity_hejiaqin_login layout in one object, so callers reach each child
 * through a typed, non-null field instead of looking it up by id. A caller either inflates the
 * layout through one of the two inflate methods, which both end in bind, or passes an already
 * inflated root straight to bind. bind looks up all twenty child ids in a fixed order and builds
 * the object only once every one is found, so no field is ever null. getRoot hands back the same
 * LinearLayout that bind received, which is the view a caller attaches or sets as content.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityHejiaqinLoginBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts its argument to LinearLayout, so a layout whose root
   * has another type fails there with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * From here on each public final field holds the child found under the matching id in bind, and
   * it never changes for the life of this object.
   */
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ConstraintLayout clPhoneLogin;

  @NonNull
  public final ConstraintLayout clUserNameLogin;

  /**
   * The seven Guideline fields are bound like any other view. Removing a guideline from the layout
   * therefore makes bind throw, just as removing a visible widget would.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivUserName;

  @NonNull
  public final ImageView ivUserPassword;

  @NonNull
  public final ImageView ivVerificationCode;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewPhone;

  @NonNull
  public final View viewUserName;

  private ActivityHejiaqinLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogin,
      @NonNull ConstraintLayout clPhoneLogin, @NonNull ConstraintLayout clUserNameLogin,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8,
      @NonNull Guideline guidelineHorizontal, @NonNull Guideline guidelineVertical,
      @NonNull ImageView imageView3, @NonNull ImageView ivPhone, @NonNull ImageView ivUserName,
      @NonNull ImageView ivUserPassword, @NonNull ImageView ivVerificationCode,
      @NonNull TextView tvGetVerificationCode, @NonNull TextView tvPhone,
      @NonNull TextView tvUserName, @NonNull View viewPhone, @NonNull View viewUserName) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.clPhoneLogin = clPhoneLogin;
    this.clUserNameLogin = clUserNameLogin;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.imageView3 = imageView3;
    this.ivPhone = ivPhone;
    this.ivUserName = ivUserName;
    this.ivUserPassword = ivUserPassword;
    this.ivVerificationCode = ivVerificationCode;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvPhone = tvPhone;
    this.tvUserName = tvUserName;
    this.viewPhone = viewPhone;
    this.viewUserName = viewUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHejiaqinLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The new root therefore gets
    // no layout params from a parent, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHejiaqinLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Passing true would make
    // inflate return the parent instead of the new root, and bind would then search and cast the
    // wrong view. The parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_hejiaqin_login, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView. The parameter
    // is @Nullable only for the non-attaching case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching runs before bind, so if an id is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHejiaqinLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // that follows it. The block can't be left by falling off its end because it finishes with a
    // return.
    missingId: {
      // id is set before each lookup so that after a break it still names the view that was not
      // found. For example, a layout lacking btn_login leaves id at R.id.btn_login, and none of
      // the later ids are tried.
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cl_phone_login;
      ConstraintLayout clPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneLogin == null) {
        break missingId;
      }

      id = R.id.cl_user_name_login;
      ConstraintLayout clUserNameLogin = ViewBindings.findChildViewById(rootView, id);
      if (clUserNameLogin == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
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

      id = R.id.iv_verification_code;
      ImageView ivVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (ivVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_get_verification_code;
      TextView tvGetVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_phone;
      View viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      id = R.id.view_user_name;
      View viewUserName = ViewBindings.findChildViewById(rootView, id);
      if (viewUserName == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The arguments follow the order of the
      // constructor's parameters.
      return new ActivityHejiaqinLoginBinding((LinearLayout) rootView, btnLogin, clPhoneLogin,
          clUserNameLogin, guideline4, guideline5, guideline6, guideline7, guideline8,
          guidelineHorizontal, guidelineVertical, imageView3, ivPhone, ivUserName, ivUserPassword,
          ivVerificationCode, tvGetVerificationCode, tvPhone, tvUserName, viewPhone, viewUserName);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the view. For example, it ends in id/view_user_name when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to a fixed prefix and thrown as NullPointerException, which is
    // how a mismatch between the layout and these lookups shows up at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
