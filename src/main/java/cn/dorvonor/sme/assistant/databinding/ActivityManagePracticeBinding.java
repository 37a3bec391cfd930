/*
 * Holds direct references to the views of the activity_manage_practice layout: an add button, a
 * sort button and the list. The inflate overloads create the layout and pass its root to bind,
 * which finds the three views by ID, stops at the first missing one and otherwise builds the
 * instance. bind can also wrap a view tree that was inflated elsewhere, but only one whose root is
 * a LinearLayout.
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

public final class ActivityManagePracticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddSpe;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final RecyclerView rvPractice;

  private ActivityManagePracticeBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddSpe,
      @NonNull Button btnSort, @NonNull RecyclerView rvPractice) {
    this.rootView = rootView;
    this.btnAddSpe = btnAddSpe;
    this.btnSort = btnSort;
    this.rvPractice = rvPractice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below only when attachToParent
    // is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_manage_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagePracticeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order, so when several views are absent, only the first one in that
    // order is reported.
    missingId: {
      id = R.id.btn_add_spe;
      Button btnAddSpe = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSpe == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      Button btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.rv_practice;
      RecyclerView rvPractice = ViewBindings.findChildViewById(rootView, id);
      if (rvPractice == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast to LinearLayout without a
      // check.
      return new ActivityManagePracticeBinding((LinearLayout) rootView, btnAddSpe, btnSort,
          rvPractice);
    }
    // The ID from the failed step is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
