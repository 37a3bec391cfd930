/*
 * Binds the receipt title layout. inflate builds R.layout.activity_receipt_title, and bind finds
 * the bar view, the receipt_confirm TextView and the receipt_text EditText in that order. The bar
 * view is wrapped in a ToolbarBinding, so its inner views come through that object. The first
 * lookup that returns null ends the search and triggers a NullPointerException with that view's
 * resource name.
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

public final class ActivityReceiptTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding created from the bar view inside bind, not a plain view.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final TextView receiptConfirm;

  @NonNull
  public final EditText receiptText;

  private ActivityReceiptTitleBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding bar,
      @NonNull TextView receiptConfirm, @NonNull EditText receiptText) {
    this.rootView = rootView;
    this.bar = bar;
    this.receiptConfirm = receiptConfirm;
    this.receiptText = receiptText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_receipt_title, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptTitleBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Runs only after bar was found, so ToolbarBinding.bind never receives null from here.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.receipt_confirm;
      TextView receiptConfirm = ViewBindings.findChildViewById(rootView, id);
      if (receiptConfirm == null) {
        break missingId;
      }

      // Looked up last, so if receipt_confirm is also missing the message names receipt_confirm
      // instead.
      id = R.id.receipt_text;
      EditText receiptText = ViewBindings.findChildViewById(rootView, id);
      if (receiptText == null) {
        break missingId;
      }

      // The root cast means activity_receipt_title must have a LinearLayout at its top.
      return new ActivityReceiptTitleBinding((LinearLayout) rootView, binding_bar, receiptConfirm,
          receiptText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
