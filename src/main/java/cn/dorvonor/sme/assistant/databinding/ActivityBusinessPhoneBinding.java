/*
 * Wraps the activity_business_phone layout, giving typed access to an included toolbar, a confirm
 * TextView and a phone EditText. inflate turns the resource into views and defers to bind. bind
 * looks the three ids up in order and fails with a NullPointerException naming the first absent
 * one.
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

public final class ActivityBusinessPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding for the included toolbar rather than the raw view; the toolbar's own
   * child views are reached through that object.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final TextView businessConfirm;

  @NonNull
  public final EditText businessPhone;

  private ActivityBusinessPhoneBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding bar,
      @NonNull TextView businessConfirm, @NonNull EditText businessPhone) {
    this.rootView = rootView;
    this.bar = bar;
    this.businessConfirm = businessConfirm;
    this.businessPhone = businessPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the layout's own view. parent, when
    // given, only supplies layout parameters until addView runs, and must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_business_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // The found bar view is bound by ToolbarBinding before the remaining lookups, so its inner
      // views are resolved at this point too.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.business_confirm;
      TextView businessConfirm = ViewBindings.findChildViewById(rootView, id);
      if (businessConfirm == null) {
        break missingId;
      }

      id = R.id.business_phone;
      EditText businessPhone = ViewBindings.findChildViewById(rootView, id);
      if (businessPhone == null) {
        break missingId;
      }

      return new ActivityBusinessPhoneBinding((LinearLayout) rootView, binding_bar, businessConfirm,
          businessPhone);
    }
    // id still holds the id of the lookup that broke out, and it is converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
