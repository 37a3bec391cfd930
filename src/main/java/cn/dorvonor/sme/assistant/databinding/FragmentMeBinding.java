/*
 * Inflates the fragment_me layout, or wraps an existing view tree, and keeps typed references to
 * its RelativeLayout root and sixteen of its child views. Callers get an instance through either
 * inflate overload, which both end in bind, or by calling bind directly. Bind finds every child by
 * ID and hands them all to the private constructor. The fields are set once and never change, so
 * one instance stays tied to the one view tree it was built from.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to RelativeLayout before it
   * constructs the object, so the field can carry that narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and is set by the constructor from a view that bind has already
   * checked for null, so callers can read these fields without null checks.
   */
  @NonNull
  public final LinearLayout accountSecurityBtn;

  @NonNull
  public final Button btnLoginOut;

  @NonNull
  public final TextView etUserName;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivUnionpay;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final LinearLayout joinMe;

  @NonNull
  public final LinearLayout llDeviceManager;

  @NonNull
  public final LinearLayout llMeAbout;

  @NonNull
  public final LinearLayout llMeAfterSales;

  @NonNull
  public final LinearLayout llMeService;

  @NonNull
  public final LinearLayout llMsgSetting;

  @NonNull
  public final LinearLayout llUnionPay;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final TextView tvUnionpay;

  @NonNull
  public final TextView tvVersionCode;

  /**
   * Private so that instances come only from bind. Several parameters share a type, so arguments
   * passed in the wrong order here would still compile but would bind the wrong views.
   */
  private FragmentMeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountSecurityBtn, @NonNull Button btnLoginOut,
      @NonNull TextView etUserName, @NonNull ImageView ivBadge, @NonNull ImageView ivUnionpay,
      @NonNull ImageView ivUserIcon, @NonNull LinearLayout joinMe,
      @NonNull LinearLayout llDeviceManager, @NonNull LinearLayout llMeAbout,
      @NonNull LinearLayout llMeAfterSales, @NonNull LinearLayout llMeService,
      @NonNull LinearLayout llMsgSetting, @NonNull LinearLayout llUnionPay,
      @NonNull LinearLayout llVersion, @NonNull TextView tvUnionpay,
      @NonNull TextView tvVersionCode) {
    this.rootView = rootView;
    this.accountSecurityBtn = accountSecurityBtn;
    this.btnLoginOut = btnLoginOut;
    this.etUserName = etUserName;
    this.ivBadge = ivBadge;
    this.ivUnionpay = ivUnionpay;
    this.ivUserIcon = ivUserIcon;
    this.joinMe = joinMe;
    this.llDeviceManager = llDeviceManager;
    this.llMeAbout = llMeAbout;
    this.llMeAfterSales = llMeAfterSales;
    this.llMeService = llMeService;
    this.llMsgSetting = llMsgSetting;
    this.llUnionPay = llUnionPay;
    this.llVersion = llVersion;
    this.tvUnionpay = tvUnionpay;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the layout params written on the root
   * in XML are not applied, and the root is left detached for the caller to place.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root. Attaching
    // is kept false and done with addView below, so the returned view is the inflated root itself
    // and not the parent, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and falls through to the error lines,
    // with id still holding the ID of the failed lookup. For example, if both btn_login_out and
    // iv_badge are absent, the search stops at btn_login_out because it is checked second, and
    // that name is reported.
    missingId: {
      id = R.id.account_security_btn;
      LinearLayout accountSecurityBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityBtn == null) {
        break missingId;
      }

      id = R.id.btn_login_out;
      Button btnLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOut == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      TextView etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_unionpay;
      ImageView ivUnionpay = ViewBindings.findChildViewById(rootView, id);
      if (ivUnionpay == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.joinMe;
      LinearLayout joinMe = ViewBindings.findChildViewById(rootView, id);
      if (joinMe == null) {
        break missingId;
      }

      id = R.id.ll_device_manager;
      LinearLayout llDeviceManager = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceManager == null) {
        break missingId;
      }

      id = R.id.ll_me_about;
      LinearLayout llMeAbout = ViewBindings.findChildViewById(rootView, id);
      if (llMeAbout == null) {
        break missingId;
      }

      id = R.id.ll_me_after_sales;
      LinearLayout llMeAfterSales = ViewBindings.findChildViewById(rootView, id);
      if (llMeAfterSales == null) {
        break missingId;
      }

      id = R.id.ll_me_service;
      LinearLayout llMeService = ViewBindings.findChildViewById(rootView, id);
      if (llMeService == null) {
        break missingId;
      }

      id = R.id.ll_msg_setting;
      LinearLayout llMsgSetting = ViewBindings.findChildViewById(rootView, id);
      if (llMsgSetting == null) {
        break missingId;
      }

      id = R.id.ll_unionPay;
      LinearLayout llUnionPay = ViewBindings.findChildViewById(rootView, id);
      if (llUnionPay == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.tv_unionpay;
      TextView tvUnionpay = ViewBindings.findChildViewById(rootView, id);
      if (tvUnionpay == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the cast throws ClassCastException if
      // the root passed to bind is not a RelativeLayout.
      return new FragmentMeBinding((RelativeLayout) rootView, accountSecurityBtn, btnLoginOut,
          etUserName, ivBadge, ivUnionpay, ivUserIcon, joinMe, llDeviceManager, llMeAbout,
          llMeAfterSales, llMeService, llMsgSetting, llUnionPay, llVersion, tvUnionpay,
          tvVersionCode);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
