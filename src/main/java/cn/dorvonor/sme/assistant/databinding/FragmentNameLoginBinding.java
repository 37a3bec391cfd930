/*
 * Inflates the fragment_name_login layout, or wraps an existing tree, and keeps typed references
 * to its FrameLayout root and ten children. These include four EditText fields, two check boxes, a
 * button, an image and two LinearLayouts. Both inflate overloads pass the inflated root to bind,
 * which looks up every child by ID before calling the private constructor. The views are fixed for
 * the life of the binding.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class FragmentNameLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AppCompatCheckBox, while togglePwd below is a plain CheckBox, so the view with this
   * ID must be an AppCompatCheckBox or a subclass of it.
   */
  @NonNull
  public final AppCompatCheckBox checkBoxRemember;

  @NonNull
  public final EditText etSecurityCode;

  @NonNull
  public final Button forgetPasswordText;

  @NonNull
  public final ImageView ivSecurityCode;

  @NonNull
  public final LinearLayout llImageCode;

  @NonNull
  public final LinearLayout llImageCodeLine;

  @NonNull
  public final EditText mShopId;

  @NonNull
  public final EditText mpassword;

  @NonNull
  public final CheckBox togglePwd;

  @NonNull
  public final EditText xloginPhoneNumber;

  /**
   * Private so only bind builds instances. Four parameters are EditText, so their order has to
   * match the call in bind exactly; a swap would compile and bind the wrong fields.
   */
  private FragmentNameLoginBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox checkBoxRemember, @NonNull EditText etSecurityCode,
      @NonNull Button forgetPasswordText, @NonNull ImageView ivSecurityCode,
      @NonNull LinearLayout llImageCode, @NonNull LinearLayout llImageCodeLine,
      @NonNull EditText mShopId, @NonNull EditText mpassword, @NonNull CheckBox togglePwd,
      @NonNull EditText xloginPhoneNumber) {
    this.rootView = rootView;
    this.checkBoxRemember = checkBoxRemember;
    this.etSecurityCode = etSecurityCode;
    this.forgetPasswordText = forgetPasswordText;
    this.ivSecurityCode = ivSecurityCode;
    this.llImageCode = llImageCode;
    this.llImageCodeLine = llImageCodeLine;
    this.mShopId = mShopId;
    this.mpassword = mpassword;
    this.togglePwd = togglePwd;
    this.xloginPhoneNumber = xloginPhoneNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, leaving the root detached and without its XML layout
   * params applied.
   */
  @NonNull
  public static FragmentNameLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNameLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated FrameLayout itself; addView
    // below attaches it when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_name_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all ten IDs; the root must be a FrameLayout for the final
   * cast to succeed.
   */
  @NonNull
  public static FragmentNameLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and leaves id set to the failed lookup.
    // For example, if ll_image_code_line is missing, the five IDs before it were found, and
    // ll_image_code_line is the name reported.
    missingId: {
      id = R.id.checkBoxRemember;
      // The generic lookup is cast to the variable's type at this assignment, so a view with this
      // ID of another class throws ClassCastException instead of yielding null.
      AppCompatCheckBox checkBoxRemember = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRemember == null) {
        break missingId;
      }

      id = R.id.et_security_code;
      EditText etSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (etSecurityCode == null) {
        break missingId;
      }

      id = R.id.forgetPasswordText;
      Button forgetPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordText == null) {
        break missingId;
      }

      id = R.id.iv_security_code;
      ImageView ivSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (ivSecurityCode == null) {
        break missingId;
      }

      id = R.id.ll_image_code;
      LinearLayout llImageCode = ViewBindings.findChildViewById(rootView, id);
      if (llImageCode == null) {
        break missingId;
      }

      id = R.id.ll_image_code_line;
      LinearLayout llImageCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (llImageCodeLine == null) {
        break missingId;
      }

      id = R.id.mShopId;
      EditText mShopId = ViewBindings.findChildViewById(rootView, id);
      if (mShopId == null) {
        break missingId;
      }

      id = R.id.mpassword;
      EditText mpassword = ViewBindings.findChildViewById(rootView, id);
      if (mpassword == null) {
        break missingId;
      }

      id = R.id.togglePwd;
      CheckBox togglePwd = ViewBindings.findChildViewById(rootView, id);
      if (togglePwd == null) {
        break missingId;
      }

      id = R.id.xloginPhoneNumber;
      EditText xloginPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (xloginPhoneNumber == null) {
        break missingId;
      }

      // Runs only after all ten views were found.
      return new FragmentNameLoginBinding((FrameLayout) rootView, checkBoxRemember, etSecurityCode,
          forgetPasswordText, ivSecurityCode, llImageCode, llImageCodeLine, mShopId, mpassword,
          togglePwd, xloginPhoneNumber);
    }
    // The full resource name is used instead of the integer so the message identifies the missing
    // element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
