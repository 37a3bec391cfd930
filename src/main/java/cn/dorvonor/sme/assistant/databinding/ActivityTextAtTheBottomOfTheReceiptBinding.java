/*
 * Holds typed references to the activity_text_at_the_bottom_of_the_receipt layout: a LinearLayout
 * root, an EditText, a TextView, and a nested ToolbarBinding built from the view with id bar.
 * inflate inflates the layout and delegates to bind. bind finds the bar view, binds it with
 * ToolbarBinding.bind, then resolves the two remaining ids and throws naming the first absent one.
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

public final class ActivityTextAtTheBottomOfTheReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, built from the bar view by ToolbarBinding.bind, so the
   * included views are reached through this object.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final TextView bottomConfirm;

  @NonNull
  public final EditText bottomText;

  private ActivityTextAtTheBottomOfTheReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding bar, @NonNull TextView bottomConfirm, @NonNull EditText bottomText) {
    this.rootView = rootView;
    this.bar = bar;
    this.bottomConfirm = bottomConfirm;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextAtTheBottomOfTheReceiptBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextAtTheBottomOfTheReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Stays detached during inflation and is attached below only on request; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_at_the_bottom_of_the_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, the root is cast to a plain LinearLayout, so the layout's root must
   * be a LinearLayout or subclass.
   */
  @NonNull
  public static ActivityTextAtTheBottomOfTheReceiptBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Runs before bottom_confirm and bottom_text are checked, so any exception thrown by
      // ToolbarBinding.bind surfaces from here ahead of a missing-view error for those two ids.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.bottom_confirm;
      TextView bottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bottomConfirm == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      EditText bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      return new ActivityTextAtTheBottomOfTheReceiptBinding((LinearLayout) rootView, binding_bar,
          bottomConfirm, bottomText);
    }
    // id still holds the id whose lookup returned null; getResourceName turns it into the name
    // reported in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
