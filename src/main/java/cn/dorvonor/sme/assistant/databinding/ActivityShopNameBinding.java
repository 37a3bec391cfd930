/*
 * Binds the activity_shop_name layout to typed fields, including a nested ToolbarBinding for the
 * included bar view. The inflate overloads build the view tree and hand it to bind. bind looks up
 * each child by ID in order, binds the bar through ToolbarBinding, and throws with the resource
 * name of the first required view missing.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityShopNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a ToolbarBinding rather than a plain View, so the toolbar's own children are reached
   * through this field.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final EditText sShopName;

  @NonNull
  public final TextView tvSave;

  private ActivityShopNameBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding bar,
      @NonNull EditText sShopName, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.bar = bar;
    this.sShopName = sShopName;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned; attachment, if requested, is
    // done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shop_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind is not caught here and leaves this method directly,
      // bypassing the missing-ID report below.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.s_shopName;
      EditText sShopName = ViewBindings.findChildViewById(rootView, id);
      if (sShopName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ActivityShopNameBinding((LinearLayout) rootView, binding_bar, sShopName, tvSave);
    }
    // Only reached through a break; id still holds the failed lookup and is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
