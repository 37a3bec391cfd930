/*
 * Binds the refueling voice layout. inflate builds R.layout.activity_refueling_voice, and bind
 * finds the bar view plus three RadioButtons by id in a fixed order. bar is wrapped in a
 * ToolbarBinding, while the buttons refueling_donw_show, refueling_order_amount and
 * refueling_orderAmount_preferential are stored as they are. The first missing view ends the
 * labeled block and produces a NullPointerException naming that id.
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

public final class ActivityRefuelingVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding bar;

  /**
   * Typed as RadioButton to match bind's assignment, so a layout that declares another widget
   * under this id fails with a ClassCastException in bind.
   */
  @NonNull
  public final RadioButton refuelingDonwShow;

  @NonNull
  public final RadioButton refuelingOrderAmount;

  @NonNull
  public final RadioButton refuelingOrderAmountPreferential;

  private ActivityRefuelingVoiceBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding bar,
      @NonNull RadioButton refuelingDonwShow, @NonNull RadioButton refuelingOrderAmount,
      @NonNull RadioButton refuelingOrderAmountPreferential) {
    this.rootView = rootView;
    this.bar = bar;
    this.refuelingDonwShow = refuelingDonwShow;
    this.refuelingOrderAmount = refuelingOrderAmount;
    this.refuelingOrderAmountPreferential = refuelingOrderAmountPreferential;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefuelingVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefuelingVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Needs a non-null parent when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_refueling_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefuelingVoiceBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id.
    int id;
    // The order is bar, then the three buttons. For example, if refueling_order_amount and
    // refueling_orderAmount_preferential are both absent, the exception names
    // refueling_order_amount.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Built only once bar is known to be non-null.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.refueling_donw_show;
      RadioButton refuelingDonwShow = ViewBindings.findChildViewById(rootView, id);
      if (refuelingDonwShow == null) {
        break missingId;
      }

      id = R.id.refueling_order_amount;
      RadioButton refuelingOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (refuelingOrderAmount == null) {
        break missingId;
      }

      id = R.id.refueling_orderAmount_preferential;
      RadioButton refuelingOrderAmountPreferential = ViewBindings.findChildViewById(rootView, id);
      if (refuelingOrderAmountPreferential == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new ActivityRefuelingVoiceBinding((LinearLayout) rootView, binding_bar,
          refuelingDonwShow, refuelingOrderAmount, refuelingOrderAmountPreferential);
    }
    // getResourceName turns id into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
