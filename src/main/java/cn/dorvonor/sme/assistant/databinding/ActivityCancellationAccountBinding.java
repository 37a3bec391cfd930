/*
 * Binds the activity_cancellation_account layout to typed fields: an included toolbar held as its
 * own binding, a LinearLayout named cannelBtn and two TextViews. bind checks the bar, cannel_btn,
 * cannel_text_one and cannel_text_second ids in that order. It stops at the first missing one and
 * throws a NullPointerException with its resource name; otherwise it builds the binding through
 * the private constructor.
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

public final class ActivityCancellationAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding bar;

  /**
   * Typed as LinearLayout even though it is named as a button, because that is the type bind
   * assigns the found view to.
   */
  @NonNull
  public final LinearLayout cannelBtn;

  @NonNull
  public final TextView cannelTextOne;

  @NonNull
  public final TextView cannelTextSecond;

  private ActivityCancellationAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding bar, @NonNull LinearLayout cannelBtn, @NonNull TextView cannelTextOne,
      @NonNull TextView cannelTextSecond) {
    this.rootView = rootView;
    this.bar = bar;
    this.cannelBtn = cannelBtn;
    this.cannelTextOne = cannelTextOne;
    this.cannelTextSecond = cannelTextSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Attaching is handled by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cancellation_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Resolved into a ToolbarBinding right after its null check, before cannel_btn is looked up.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.cannel_btn;
      LinearLayout cannelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cannelBtn == null) {
        break missingId;
      }

      id = R.id.cannel_text_one;
      TextView cannelTextOne = ViewBindings.findChildViewById(rootView, id);
      if (cannelTextOne == null) {
        break missingId;
      }

      id = R.id.cannel_text_second;
      TextView cannelTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (cannelTextSecond == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A root view of another type fails with a
      // ClassCastException instead of the missing-view exception.
      return new ActivityCancellationAccountBinding((LinearLayout) rootView, binding_bar, cannelBtn,
          cannelTextOne, cannelTextSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
