/*
 * Holds the views of the activity_print_failure_time layout under a LinearLayout root: an included
 * toolbar, a TextView and an EditText. bind looks them up in order and throws a
 * NullPointerException naming the first missing ID. inflate inflates the layout unattached, adds
 * it to parent when asked, then calls bind.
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

public final class ActivityPrintFailureTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view but the binding of the included toolbar, built from the view found under R.id.bar;
   * the toolbar's inner views are reached through it.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final TextView printConfirm;

  @NonNull
  public final EditText printFailure;

  private ActivityPrintFailureTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding bar, @NonNull TextView printConfirm,
      @NonNull EditText printFailure) {
    this.rootView = rootView;
    this.bar = bar;
    this.printConfirm = printConfirm;
    this.printFailure = printFailure;
  }

  @NonNull
  public static ActivityPrintFailureTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Runs before print_confirm and print_failure are checked, so any failure inside
      // ToolbarBinding.bind surfaces ahead of theirs.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.print_confirm;
      TextView printConfirm = ViewBindings.findChildViewById(rootView, id);
      if (printConfirm == null) {
        break missingId;
      }

      id = R.id.print_failure;
      EditText printFailure = ViewBindings.findChildViewById(rootView, id);
      if (printFailure == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ActivityPrintFailureTimeBinding((LinearLayout) rootView, binding_bar,
          printConfirm, printFailure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityPrintFailureTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintFailureTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, then attaches it
    // below only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_print_failure_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
