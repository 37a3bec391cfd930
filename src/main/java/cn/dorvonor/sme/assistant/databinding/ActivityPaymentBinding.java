/*
 * Binds the payment settings layout to an included toolbar and two radio buttons. inflate builds
 * the layout and forwards its root to bind. bind resolves the toolbar first, wraps it with
 * ToolbarBinding, then finds both radio buttons, throwing with the first missing id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a ToolbarBinding over the included toolbar rather than the toolbar's root view.
   */
  @NonNull
  public final ToolbarBinding bar;

  /**
   * Only references to the two buttons are kept; this class neither reads nor sets their checked
   * state.
   */
  @NonNull
  public final RadioButton rapidlyMode;

  @NonNull
  public final RadioButton stableMode;

  private ActivityPaymentBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding bar,
      @NonNull RadioButton rapidlyMode, @NonNull RadioButton stableMode) {
    this.rootView = rootView;
    this.bar = bar;
    this.rapidlyMode = rapidlyMode;
    this.stableMode = stableMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.bar;
      // Fetched as a plain View because the id belongs to an included layout, whose views
      // ToolbarBinding.bind resolves.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.rapidly_mode;
      RadioButton rapidlyMode = ViewBindings.findChildViewById(rootView, id);
      if (rapidlyMode == null) {
        break missingId;
      }

      id = R.id.stable_mode;
      RadioButton stableMode = ViewBindings.findChildViewById(rootView, id);
      if (stableMode == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityPaymentBinding((LinearLayout) rootView, binding_bar, rapidlyMode,
          stableMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
