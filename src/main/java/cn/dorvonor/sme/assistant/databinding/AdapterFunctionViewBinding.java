/*
 * Binds the adapter_function_view layout, whose ConstraintLayout root holds one AppCompatButton.
 * inflate produces the view, and bind resolves btn_function_item or throws a NullPointerException
 * naming that id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class AdapterFunctionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnFunctionItem;

  private AdapterFunctionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnFunctionItem) {
    this.rootView = rootView;
    this.btnFunctionItem = btnFunctionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFunctionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFunctionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while still
    // returning the layout root itself. The view is added to parent only when attachToParent is
    // true, and a null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.adapter_function_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFunctionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single required view, btn_function_item is the only id this method can ever report as
    // missing.
    missingId: {
      id = R.id.btn_function_item;
      AppCompatButton btnFunctionItem = ViewBindings.findChildViewById(rootView, id);
      if (btnFunctionItem == null) {
        break missingId;
      }

      // A ClassCastException arises here if the layout root is not a ConstraintLayout.
      return new AdapterFunctionViewBinding((ConstraintLayout) rootView, btnFunctionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
