/*
 * Wraps the dialog_load layout, whose LinearLayout root is itself exposed as llGlobalCenterLoading
 * next to a single text view. inflate produces the view, and bind checks that the text view is
 * present before building the instance.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGlobalCenterLoading;

  @NonNull
  public final TextView textContent;

  private DialogLoadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGlobalCenterLoading, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.llGlobalCenterLoading = llGlobalCenterLoading;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadBinding bind(@NonNull View rootView) {
    // The root doubles as llGlobalCenterLoading, so this field and getRoot return the same object;
    // the cast happens before any lookup, so a non-LinearLayout root fails with ClassCastException
    // before the ID check.
    LinearLayout llGlobalCenterLoading = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new DialogLoadBinding((LinearLayout) rootView, llGlobalCenterLoading, textContent);
    }
    // Only text_content is looked up, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
