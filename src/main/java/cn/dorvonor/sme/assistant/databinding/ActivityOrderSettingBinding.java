/*
 * Binds the order settings layout, exposing its notification row, included toolbar and switch as
 * typed fields. inflate builds the layout and forwards its root to bind. bind finds the three
 * required children in declaration order and throws, naming the first one that is absent.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityOrderSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout NewOrderNotification;

  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final SwitchCompat orderBtn;

  private ActivityOrderSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout NewOrderNotification, @NonNull ToolbarBinding bar,
      @NonNull SwitchCompat orderBtn) {
    this.rootView = rootView;
    this.NewOrderNotification = NewOrderNotification;
    this.bar = bar;
    this.orderBtn = orderBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching, when requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.NewOrderNotification;
      LinearLayout NewOrderNotification = ViewBindings.findChildViewById(rootView, id);
      if (NewOrderNotification == null) {
        break missingId;
      }

      id = R.id.bar;
      // The toolbar is an included layout, so it is fetched as a View and wrapped by
      // ToolbarBinding.bind before the switch is checked. A missing order_btn therefore still
      // throws after that wrapping has run.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.order_btn;
      SwitchCompat orderBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityOrderSettingBinding((LinearLayout) rootView, NewOrderNotification,
          binding_bar, orderBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
