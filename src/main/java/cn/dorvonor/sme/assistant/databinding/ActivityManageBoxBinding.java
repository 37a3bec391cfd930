/*
 * Gives typed access to the four child views of the activity_manage_box layout, rooted in a
 * LinearLayout. inflate inflates the layout and then calls bind. bind checks btn_feed_create,
 * btn_sort, rv_box and switch_weight in that order. It throws a NullPointerException naming the
 * first id it cannot find, and otherwise returns an instance holding all four views and the root.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityManageBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFeedCreate;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final RecyclerView rvBox;

  /**
   * Typed as the AppCompat SwitchCompat, so the view under switch_weight must be that class. A
   * different class makes the cast in bind throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchWeight;

  private ActivityManageBoxBinding(@NonNull LinearLayout rootView, @NonNull Button btnFeedCreate,
      @NonNull Button btnSort, @NonNull RecyclerView rvBox, @NonNull SwitchCompat switchWeight) {
    this.rootView = rootView;
    this.btnFeedCreate = btnFeedCreate;
    this.btnSort = btnSort;
    this.rvBox = rvBox;
    this.switchWeight = switchWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards gives bind the same tree in both
    // cases. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_manage_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageBoxBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    // A missing view stops the checks at once, so views later in the order are never looked up.
    missingId: {
      id = R.id.btn_feed_create;
      Button btnFeedCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedCreate == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      Button btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.rv_box;
      RecyclerView rvBox = ViewBindings.findChildViewById(rootView, id);
      if (rvBox == null) {
        break missingId;
      }

      id = R.id.switch_weight;
      SwitchCompat switchWeight = ViewBindings.findChildViewById(rootView, id);
      if (switchWeight == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ActivityManageBoxBinding((LinearLayout) rootView, btnFeedCreate, btnSort, rvBox,
          switchWeight);
    }
    // If rv_box is absent, both buttons are found first, then the break leaves id at R.id.rv_box,
    // and the message ends with ":id/rv_box".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
