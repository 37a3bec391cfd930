/*
 * Binds the activity_merchant_agreement layout, a LinearLayout holding a WebView and an included
 * toolbar, to typed fields. The inflate overloads inflate without attaching, attach by hand if
 * asked, and pass the root to bind, which checks both ids and throws a NullPointerException naming
 * the first one missing.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityMerchantAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name matches the view id baes_web_view as written in the layout.
   */
  @NonNull
  public final WebView baesWebView;

  /**
   * The included toolbar as its own ToolbarBinding rather than a raw View.
   */
  @NonNull
  public final ToolbarBinding bar;

  private ActivityMerchantAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull WebView baesWebView, @NonNull ToolbarBinding bar) {
    this.rootView = rootView;
    this.baesWebView = baesWebView;
    this.bar = bar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so this call returns the layout root, not the parent; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_merchant_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerchantAgreementBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The web view is checked before the toolbar, so if both are absent the message names
      // baes_web_view.
      id = R.id.baes_web_view;
      WebView baesWebView = ViewBindings.findChildViewById(rootView, id);
      if (baesWebView == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Runs only after the bar view is found, so ToolbarBinding.bind never receives null from
      // this method.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      // Needs the top view to be a LinearLayout; another type throws a ClassCastException here.
      return new ActivityMerchantAgreementBinding((LinearLayout) rootView, baesWebView, binding_bar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
