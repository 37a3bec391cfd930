/*
 * Gives typed access to the views of the activity_login layout, with a ConstraintLayout at its
 * root. inflate inflates the layout, may attach it to a parent, and then calls bind. bind checks
 * each required id in a fixed order, stops at the first view it cannot find, and otherwise builds
 * an instance holding every view as a final field. The root is also exposed a second time as a
 * field of its own, alongside getRoot.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.google.android.material.button.MaterialButton;

/**
 * Every instance comes from bind, so each public field refers to a view inside the tree returned
 * by getRoot.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button MerchantAgreement;

  @NonNull
  public final Button PrivacyAgreement;

  @NonNull
  public final FrameLayout aboutFragmentContainer;

  /**
   * Declared as plain View, so only View methods are available on it without a cast. Any view type
   * found under that id passes the lookup.
   */
  @NonNull
  public final View blueText1;

  @NonNull
  public final View blueText2;

  @NonNull
  public final MaterialButton btnCmccLogin;

  @NonNull
  public final Button btnOpenShop;

  @NonNull
  public final CheckBox checkBoxPact;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout mFragmentContext;

  /**
   * Not looked up by id: bind stores the root itself here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout mloginContext;

  @NonNull
  public final Button textLoginByName;

  @NonNull
  public final Button textLoginByPhone;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button MerchantAgreement, @NonNull Button PrivacyAgreement,
      @NonNull FrameLayout aboutFragmentContainer, @NonNull View blueText1, @NonNull View blueText2,
      @NonNull MaterialButton btnCmccLogin, @NonNull Button btnOpenShop,
      @NonNull CheckBox checkBoxPact, @NonNull ImageView imageView, @NonNull Button loginButton,
      @NonNull LinearLayout mFragmentContext, @NonNull ConstraintLayout mloginContext,
      @NonNull Button textLoginByName, @NonNull Button textLoginByPhone) {
    this.rootView = rootView;
    this.MerchantAgreement = MerchantAgreement;
    this.PrivacyAgreement = PrivacyAgreement;
    this.aboutFragmentContainer = aboutFragmentContainer;
    this.blueText1 = blueText1;
    this.blueText2 = blueText2;
    this.btnCmccLogin = btnCmccLogin;
    this.btnOpenShop = btnOpenShop;
    this.checkBoxPact = checkBoxPact;
    this.imageView = imageView;
    this.loginButton = loginButton;
    this.mFragmentContext = mFragmentContext;
    this.mloginContext = mloginContext;
    this.textLoginByName = textLoginByName;
    this.textLoginByPhone = textLoginByPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means bind runs on the same full tree
    // whether or not a parent is given. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    // Lookups run in field order, and the first view not found decides which id the error reports.
    missingId: {
      id = R.id.MerchantAgreement;
      Button MerchantAgreement = ViewBindings.findChildViewById(rootView, id);
      if (MerchantAgreement == null) {
        break missingId;
      }

      id = R.id.PrivacyAgreement;
      Button PrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (PrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.about_fragment_container;
      FrameLayout aboutFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutFragmentContainer == null) {
        break missingId;
      }

      id = R.id.blueText1;
      View blueText1 = ViewBindings.findChildViewById(rootView, id);
      if (blueText1 == null) {
        break missingId;
      }

      id = R.id.blueText2;
      View blueText2 = ViewBindings.findChildViewById(rootView, id);
      if (blueText2 == null) {
        break missingId;
      }

      id = R.id.btn_cmcc_login;
      MaterialButton btnCmccLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnCmccLogin == null) {
        break missingId;
      }

      id = R.id.btn_open_shop;
      Button btnOpenShop = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenShop == null) {
        break missingId;
      }

      id = R.id.checkBoxPact;
      CheckBox checkBoxPact = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPact == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.mFragmentContext;
      LinearLayout mFragmentContext = ViewBindings.findChildViewById(rootView, id);
      if (mFragmentContext == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout. Because no
      // lookup happens here, id still holds R.id.mFragmentContext, but no break follows, so that
      // value is never reported from this step.
      ConstraintLayout mloginContext = (ConstraintLayout) rootView;

      id = R.id.textLoginByName;
      Button textLoginByName = ViewBindings.findChildViewById(rootView, id);
      if (textLoginByName == null) {
        break missingId;
      }

      id = R.id.textLoginByPhone;
      Button textLoginByPhone = ViewBindings.findChildViewById(rootView, id);
      if (textLoginByPhone == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as mloginContext, so both fields share
      // one object.
      return new ActivityLoginBinding((ConstraintLayout) rootView, MerchantAgreement,
          PrivacyAgreement, aboutFragmentContainer, blueText1, blueText2, btnCmccLogin, btnOpenShop,
          checkBoxPact, imageView, loginButton, mFragmentContext, mloginContext, textLoginByName,
          textLoginByPhone);
    }
    // For instance, if checkBoxPact is absent, id equals R.id.checkBoxPact at the break, and the
    // message ends with ":id/checkBoxPact".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
