/*
 * Binds the view_num layout: a LinearLayout root holding an EditText and two ImageViews, exposed
 * as final fields. inflate builds the view tree and hands it to bind, which looks up each child by
 * ID and throws if any is absent, so a returned binding has all three views.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ViewNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editNum;

  @NonNull
  public final ImageView ibAdd;

  @NonNull
  public final ImageView ibSub;

  private ViewNumBinding(@NonNull LinearLayout rootView, @NonNull EditText editNum,
      @NonNull ImageView ibAdd, @NonNull ImageView ibSub) {
    this.rootView = rootView;
    this.editNum = editNum;
    this.ibAdd = ibAdd;
    this.ibSub = ibSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach here; the parent only supplies layout parameters, and a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order; the first null breaks out of the block with id still set to that
    // view's ID, e.g. a layout lacking ib_add leaves id as R.id.ib_add and never looks up ib_sub.
    missingId: {
      id = R.id.edit_num;
      EditText editNum = ViewBindings.findChildViewById(rootView, id);
      if (editNum == null) {
        break missingId;
      }

      id = R.id.ib_add;
      ImageView ibAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibAdd == null) {
        break missingId;
      }

      id = R.id.ib_sub;
      ImageView ibSub = ViewBindings.findChildViewById(rootView, id);
      if (ibSub == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ViewNumBinding((LinearLayout) rootView, editNum, ibAdd, ibSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
