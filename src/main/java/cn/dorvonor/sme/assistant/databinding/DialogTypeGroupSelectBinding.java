/*
 * Wraps the dialog_type_group_select layout, rooted in a FrameLayout, and exposes its two check
 * boxes, two LinearLayout groups and a cancel text view as non-null fields. Every instance is
 * built through bind, either directly from an existing view or by way of inflate. bind checks each
 * of the five ids in turn before the private constructor runs. A binding never refreshes its
 * references, so it always reflects the view tree it was built from.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogTypeGroupSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkboxChoose;

  @NonNull
  public final CheckBox checkboxFix;

  @NonNull
  public final LinearLayout llFixedGroup;

  @NonNull
  public final LinearLayout llOptionalGroup;

  @NonNull
  public final TextView tvCancel;

  /**
   * Only bind calls this, after each lookup has returned a view, which is why every field can be
   * marked NonNull.
   */
  private DialogTypeGroupSelectBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkboxChoose, @NonNull CheckBox checkboxFix,
      @NonNull LinearLayout llFixedGroup, @NonNull LinearLayout llOptionalGroup,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.checkboxChoose = checkboxChoose;
    this.checkboxFix = checkboxFix;
    this.llFixedGroup = llFixedGroup;
    this.llOptionalGroup = llOptionalGroup;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTypeGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTypeGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_type_group_select, parent, false);
    // parent is Nullable in the signature, but this branch dereferences it, so attachToParent true
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTypeGroupSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The labeled block lets any failed lookup jump straight to the error code below, with id
      // still holding the id that failed.
      id = R.id.checkbox_choose;
      CheckBox checkboxChoose = ViewBindings.findChildViewById(rootView, id);
      if (checkboxChoose == null) {
        break missingId;
      }

      id = R.id.checkbox_fix;
      CheckBox checkboxFix = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFix == null) {
        break missingId;
      }

      id = R.id.ll_fixed_group;
      LinearLayout llFixedGroup = ViewBindings.findChildViewById(rootView, id);
      if (llFixedGroup == null) {
        break missingId;
      }

      id = R.id.ll_optional_group;
      LinearLayout llOptionalGroup = ViewBindings.findChildViewById(rootView, id);
      if (llOptionalGroup == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a root of another type throws ClassCastException
      // here rather than later in a caller.
      return new DialogTypeGroupSelectBinding((FrameLayout) rootView, checkboxChoose, checkboxFix,
          llFixedGroup, llOptionalGroup, tvCancel);
    }
    // Runs only after a break; e.g. with both check boxes present but ll_fixed_group absent, the
    // message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
