/*
 * Binds the activity_verification_list layout: the fl_verification_content FrameLayout and two
 * TextViews under a LinearLayout root. inflate builds the views and bind resolves them by ID into
 * final fields, so callers get either a fully populated instance or a NullPointerException naming
 * the first absent view.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityVerificationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flVerificationContent;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  private ActivityVerificationListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flVerificationContent, @NonNull TextView textName,
      @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.flVerificationContent = flVerificationContent;
    this.textName = textName;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false keeps the inflater from attaching while the parent still supplies layout
    // parameters; addView below attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_verification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID under search, so when text_name is missing the break leaves id at
    // R.id.text_name and text_price is never sought.
    missingId: {
      id = R.id.fl_verification_content;
      FrameLayout flVerificationContent = ViewBindings.findChildViewById(rootView, id);
      if (flVerificationContent == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout.
      return new ActivityVerificationListBinding((LinearLayout) rootView, flVerificationContent,
          textName, textPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
