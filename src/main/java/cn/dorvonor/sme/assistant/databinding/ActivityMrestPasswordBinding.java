/*
 * Gives typed access to the views of the activity_mrest_password layout: a LinearLayout root, a
 * nested ToolbarBinding under bar, and twenty-three more views, among them Buttons, EditTexts,
 * ImageViews, an inner LinearLayout, two plain Views and two FrameLayouts. Both inflate overloads
 * end in bind, which resolves every id in a fixed order before calling the private constructor, so
 * an instance exists only when all views are present. The first missing id stops binding with a
 * NullPointerException carrying that id's resource name.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance and every field is
 * filled from a successful lookup.
 */
public final class ActivityMrestPasswordBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts the view it receives to LinearLayout, so any other
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the other fields this is not a view but a nested binding built from the view at
   * R.id.bar, so the toolbar's children are reached through its fields.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final Button changePasswordByCode;

  @NonNull
  public final Button changePasswordByOld;

  @NonNull
  public final EditText etImageCode;

  @NonNull
  public final ImageView ivImageCode;

  @NonNull
  public final ImageView ivNewPwd;

  @NonNull
  public final ImageView ivNewPwd2;

  @NonNull
  public final ImageView ivToggleNewPwd;

  @NonNull
  public final ImageView ivToggleNewPwd2;

  @NonNull
  public final ImageView ivToggleOldPwd;

  @NonNull
  public final LinearLayout llImageCode;

  /**
   * Typed as plain View, like mblueText2, so callers get only View methods, such as setVisibility,
   * without a cast.
   */
  @NonNull
  public final View mblueText1;

  @NonNull
  public final View mblueText2;

  @NonNull
  public final Button meBtnConfirm;

  @NonNull
  public final EditText meCode;

  @NonNull
  public final Button meGetCode;

  @NonNull
  public final EditText meNewPas1;

  @NonNull
  public final EditText meNewPas2;

  @NonNull
  public final EditText meOldPassword;

  @NonNull
  public final EditText mePassword1;

  @NonNull
  public final EditText mePassword2;

  @NonNull
  public final EditText mePhone;

  @NonNull
  public final FrameLayout passwordFramelayout;

  @NonNull
  public final FrameLayout phoneFramelayout;

  /**
   * Stores the arguments in the order bind resolves them; bar arrives already wrapped as a
   * ToolbarBinding, not as the raw view.
   */
  private ActivityMrestPasswordBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding bar,
      @NonNull Button changePasswordByCode, @NonNull Button changePasswordByOld,
      @NonNull EditText etImageCode, @NonNull ImageView ivImageCode, @NonNull ImageView ivNewPwd,
      @NonNull ImageView ivNewPwd2, @NonNull ImageView ivToggleNewPwd,
      @NonNull ImageView ivToggleNewPwd2, @NonNull ImageView ivToggleOldPwd,
      @NonNull LinearLayout llImageCode, @NonNull View mblueText1, @NonNull View mblueText2,
      @NonNull Button meBtnConfirm, @NonNull EditText meCode, @NonNull Button meGetCode,
      @NonNull EditText meNewPas1, @NonNull EditText meNewPas2, @NonNull EditText meOldPassword,
      @NonNull EditText mePassword1, @NonNull EditText mePassword2, @NonNull EditText mePhone,
      @NonNull FrameLayout passwordFramelayout, @NonNull FrameLayout phoneFramelayout) {
    this.rootView = rootView;
    this.bar = bar;
    this.changePasswordByCode = changePasswordByCode;
    this.changePasswordByOld = changePasswordByOld;
    this.etImageCode = etImageCode;
    this.ivImageCode = ivImageCode;
    this.ivNewPwd = ivNewPwd;
    this.ivNewPwd2 = ivNewPwd2;
    this.ivToggleNewPwd = ivToggleNewPwd;
    this.ivToggleNewPwd2 = ivToggleNewPwd2;
    this.ivToggleOldPwd = ivToggleOldPwd;
    this.llImageCode = llImageCode;
    this.mblueText1 = mblueText1;
    this.mblueText2 = mblueText2;
    this.meBtnConfirm = meBtnConfirm;
    this.meCode = meCode;
    this.meGetCode = meGetCode;
    this.meNewPas1 = meNewPas1;
    this.meNewPas2 = meNewPas2;
    this.meOldPassword = meOldPassword;
    this.mePassword1 = mePassword1;
    this.mePassword2 = mePassword2;
    this.mePhone = mePhone;
    this.passwordFramelayout = passwordFramelayout;
    this.phoneFramelayout = phoneFramelayout;
  }

  /**
   * Returns the view passed to bind, for placing the whole layout while keeping the typed fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is attached
   * nowhere; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityMrestPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMrestPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's LayoutParams from
    // the parent while returning the layout root itself; attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_mrest_password, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any LinearLayout whose subtree holds all expected ids, whether inflated here or
   * elsewhere.
   */
  @NonNull
  public static ActivityMrestPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before each search and declared outside the labeled block, so after a break it
    // still holds the id that was not found.
    missingId: {
      id = R.id.bar;
      // Looked up as a plain View so only its presence is checked first; the null check comes
      // before the wrap, so a missing bar is reported under R.id.bar instead of null being passed
      // to ToolbarBinding.bind.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Runs before the later lookups, so whatever ToolbarBinding.bind does with the view happens
      // even if a later id is missing and no binding is returned.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.changePasswordByCode;
      Button changePasswordByCode = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordByCode == null) {
        break missingId;
      }

      id = R.id.changePasswordByOld;
      Button changePasswordByOld = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordByOld == null) {
        break missingId;
      }

      id = R.id.et_image_code;
      EditText etImageCode = ViewBindings.findChildViewById(rootView, id);
      if (etImageCode == null) {
        break missingId;
      }

      id = R.id.iv_image_code;
      ImageView ivImageCode = ViewBindings.findChildViewById(rootView, id);
      if (ivImageCode == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd;
      ImageView ivNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd2;
      ImageView ivNewPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPwd2 == null) {
        break missingId;
      }

      id = R.id.iv_toggle_new_pwd;
      ImageView ivToggleNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_toggle_new_pwd2;
      ImageView ivToggleNewPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleNewPwd2 == null) {
        break missingId;
      }

      id = R.id.iv_toggle_old_pwd;
      ImageView ivToggleOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleOldPwd == null) {
        break missingId;
      }

      id = R.id.ll_image_code;
      LinearLayout llImageCode = ViewBindings.findChildViewById(rootView, id);
      if (llImageCode == null) {
        break missingId;
      }

      id = R.id.mblueText1;
      // Assigned to View, so any view class at this id is accepted; the typed lookups above would
      // fail with a ClassCastException if their id pointed at a different class.
      View mblueText1 = ViewBindings.findChildViewById(rootView, id);
      if (mblueText1 == null) {
        break missingId;
      }

      id = R.id.mblueText2;
      View mblueText2 = ViewBindings.findChildViewById(rootView, id);
      if (mblueText2 == null) {
        break missingId;
      }

      id = R.id.meBtnConfirm;
      Button meBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (meBtnConfirm == null) {
        break missingId;
      }

      id = R.id.meCode;
      EditText meCode = ViewBindings.findChildViewById(rootView, id);
      if (meCode == null) {
        break missingId;
      }

      id = R.id.meGetCode;
      Button meGetCode = ViewBindings.findChildViewById(rootView, id);
      if (meGetCode == null) {
        break missingId;
      }

      // Checks keep field order and stop at the first null: with both meNewPas1 and mePhone
      // absent, the exception names only meNewPas1.
      id = R.id.meNewPas1;
      EditText meNewPas1 = ViewBindings.findChildViewById(rootView, id);
      if (meNewPas1 == null) {
        break missingId;
      }

      id = R.id.meNewPas2;
      EditText meNewPas2 = ViewBindings.findChildViewById(rootView, id);
      if (meNewPas2 == null) {
        break missingId;
      }

      id = R.id.meOldPassword;
      EditText meOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (meOldPassword == null) {
        break missingId;
      }

      id = R.id.mePassword1;
      EditText mePassword1 = ViewBindings.findChildViewById(rootView, id);
      if (mePassword1 == null) {
        break missingId;
      }

      id = R.id.mePassword2;
      EditText mePassword2 = ViewBindings.findChildViewById(rootView, id);
      if (mePassword2 == null) {
        break missingId;
      }

      id = R.id.mePhone;
      EditText mePhone = ViewBindings.findChildViewById(rootView, id);
      if (mePhone == null) {
        break missingId;
      }

      id = R.id.password_framelayout;
      FrameLayout passwordFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordFramelayout == null) {
        break missingId;
      }

      id = R.id.phone_framelayout;
      FrameLayout phoneFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneFramelayout == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ActivityMrestPasswordBinding((LinearLayout) rootView, binding_bar,
          changePasswordByCode, changePasswordByOld, etImageCode, ivImageCode, ivNewPwd, ivNewPwd2,
          ivToggleNewPwd, ivToggleNewPwd2, ivToggleOldPwd, llImageCode, mblueText1, mblueText2,
          meBtnConfirm, meCode, meGetCode, meNewPas1, meNewPas2, meOldPassword, mePassword1,
          mePassword2, mePhone, passwordFramelayout, phoneFramelayout);
    }
    // Runs only after a break, because the successful path already returned inside the block; the
    // id is resolved against rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id, e.g.
    // "cn.dorvonor.sme.assistant:id/meGetCode".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
