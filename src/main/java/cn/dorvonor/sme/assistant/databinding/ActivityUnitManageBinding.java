/*
 * Binds the activity_unit_manage layout: two Buttons and the rv_unit RecyclerView are looked up
 * under a LinearLayout root and kept in final fields. inflate produces the views and bind checks
 * them, throwing a NullPointerException naming the first absent ID, so a returned instance always
 * has all three set.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityUnitManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFeedCreate;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final RecyclerView rvUnit;

  private ActivityUnitManageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFeedCreate, @NonNull Button btnSort, @NonNull RecyclerView rvUnit) {
    this.rootView = rootView;
    this.btnFeedCreate = btnFeedCreate;
    this.btnSort = btnSort;
    this.rvUnit = rvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_unit_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitManageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being searched; if btn_sort is absent, the break leaves id at R.id.btn_sort
    // and rv_unit is never looked up.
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

      id = R.id.rv_unit;
      RecyclerView rvUnit = ViewBindings.findChildViewById(rootView, id);
      if (rvUnit == null) {
        break missingId;
      }

      return new ActivityUnitManageBinding((LinearLayout) rootView, btnFeedCreate, btnSort,
          rvUnit);
    }
    // Converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
