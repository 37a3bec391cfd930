/*
 * Turns the new-order notification layout into typed fields: inflate builds the view tree and
 * passes its root to bind, which looks up a toolbar and two radio buttons by id. bind either
 * returns a binding with every view filled in or throws, so every public field is non-null in any
 * instance.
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

public final class ActivityNewOrderNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built by ToolbarBinding.bind on the view found under R.id.bar, rather than
   * the raw view.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final RadioButton showOnce;

  @NonNull
  public final RadioButton showTwice;

  private ActivityNewOrderNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding bar, @NonNull RadioButton showOnce, @NonNull RadioButton showTwice) {
    this.rootView = rootView;
    this.bar = bar;
    this.showOnce = showOnce;
    this.showTwice = showTwice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewOrderNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOrderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from it
    // while the next step does the adding; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_order_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewOrderNotificationBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error message.
    int id;
    // id is set before each lookup, so a break names the first missing view; if show_once is
    // absent, the toolbar is already bound yet the error reports show_once.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      ToolbarBinding barBinding = ToolbarBinding.bind(bar);

      id = R.id.show_once;
      RadioButton showOnce = ViewBindings.findChildViewById(rootView, id);
      if (showOnce == null) {
        break missingId;
      }

      id = R.id.show_twice;
      RadioButton showTwice = ViewBindings.findChildViewById(rootView, id);
      if (showTwice == null) {
        break missingId;
      }

      return new ActivityNewOrderNotificationBinding((LinearLayout) rootView, barBinding, showOnce,
          showTwice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
