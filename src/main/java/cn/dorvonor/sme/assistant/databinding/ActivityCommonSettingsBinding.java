/*
 * Binds the common settings layout. Its LinearLayout root holds six FrameLayouts, two TextViews
 * and a toolbar view. inflate builds the view tree and hands its root to bind, which looks up each
 * child by id. bind turns the toolbar view into a ToolbarBinding as soon as it finds it, and
 * builds the binding only if every lookup succeeds. A missing view makes bind throw an exception
 * naming that view's resource id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityCommonSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names match the id constants used in bind; for example, InvoiceBtn is found under
   * R.id.InvoiceBtn and commonManamgerName under R.id.common_manamger_name.
   */
  @NonNull
  public final FrameLayout InvoiceBtn;

  @NonNull
  public final FrameLayout LrestPassBtn;

  /**
   * Holds a ToolbarBinding built from the view under R.id.bar, not the raw view.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final TextView commonManamgerName;

  @NonNull
  public final TextView commonShopName;

  /**
   * Despite its name, getPaySetting is a FrameLayout field and not a getter.
   */
  @NonNull
  public final FrameLayout getPaySetting;

  @NonNull
  public final FrameLayout managementBtn;

  @NonNull
  public final FrameLayout reciveMoneyBtn;

  @NonNull
  public final FrameLayout shopNameBtn;

  /**
   * Private, so bind is the only way to build one, and bind supplies every argument only after
   * finding it.
   */
  private ActivityCommonSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout InvoiceBtn, @NonNull FrameLayout LrestPassBtn,
      @NonNull ToolbarBinding bar, @NonNull TextView commonManamgerName,
      @NonNull TextView commonShopName, @NonNull FrameLayout getPaySetting,
      @NonNull FrameLayout managementBtn, @NonNull FrameLayout reciveMoneyBtn,
      @NonNull FrameLayout shopNameBtn) {
    this.rootView = rootView;
    this.InvoiceBtn = InvoiceBtn;
    this.LrestPassBtn = LrestPassBtn;
    this.bar = bar;
    this.commonManamgerName = commonManamgerName;
    this.commonShopName = commonShopName;
    this.getPaySetting = getPaySetting;
    this.managementBtn = managementBtn;
    this.reciveMoneyBtn = reciveMoneyBtn;
    this.shopNameBtn = shopNameBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and attaching happens through addView below;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_common_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves id naming the view that was missing, and
    // lookups after it are never tried.
    missingId: {
      id = R.id.InvoiceBtn;
      FrameLayout InvoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceBtn == null) {
        break missingId;
      }

      id = R.id.LrestPassBtn;
      FrameLayout LrestPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (LrestPassBtn == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // The toolbar is bound before the remaining lookups, so if a later view is missing,
      // binding_bar has already been built and is dropped when the exception is thrown.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.common_manamger_name;
      TextView commonManamgerName = ViewBindings.findChildViewById(rootView, id);
      if (commonManamgerName == null) {
        break missingId;
      }

      id = R.id.common_shop_name;
      TextView commonShopName = ViewBindings.findChildViewById(rootView, id);
      if (commonShopName == null) {
        break missingId;
      }

      id = R.id.getPaySetting;
      FrameLayout getPaySetting = ViewBindings.findChildViewById(rootView, id);
      if (getPaySetting == null) {
        break missingId;
      }

      id = R.id.managementBtn;
      FrameLayout managementBtn = ViewBindings.findChildViewById(rootView, id);
      if (managementBtn == null) {
        break missingId;
      }

      id = R.id.reciveMoneyBtn;
      FrameLayout reciveMoneyBtn = ViewBindings.findChildViewById(rootView, id);
      if (reciveMoneyBtn == null) {
        break missingId;
      }

      id = R.id.shopNameBtn;
      FrameLayout shopNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (shopNameBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityCommonSettingsBinding((LinearLayout) rootView, InvoiceBtn, LrestPassBtn,
          binding_bar, commonManamgerName, commonShopName, getPaySetting, managementBtn,
          reciveMoneyBtn, shopNameBtn);
    }
    // For example, a missing shopNameBtn, the last lookup, yields a message ending in
    // id/shopNameBtn after all earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
