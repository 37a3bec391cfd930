/*
 * Wraps the activity_feed_create layout in typed fields: one Button, four EditTexts, a
 * LinearLayout and three TextViews beneath a LinearLayout root. The inflate overloads create the
 * views and pass the root to bind, which resolves the nine child ids in field order before any
 * object is made. A successful bind yields an instance whose fields are all non-null; otherwise a
 * NullPointerException names the first id that was not found.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityFeedCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etCost;

  @NonNull
  public final EditText etLine;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final LinearLayout llRelateDish;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDishRelation;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view, which is
   * what the NonNull markings on the fields depend on.
   */
  private ActivityFeedCreateBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etCost, @NonNull EditText etLine, @NonNull EditText etName,
      @NonNull EditText etPrice, @NonNull LinearLayout llRelateDish, @NonNull TextView tvDelete,
      @NonNull TextView tvDishRelation, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCost = etCost;
    this.etLine = etLine;
    this.etName = etName;
    this.etPrice = etPrice;
    this.llRelateDish = llRelateDish;
    this.tvDelete = tvDelete;
    this.tvDishRelation = tvDishRelation;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedCreateBinding bind(@NonNull View rootView) {
    int id;
    // Searches run strictly in field order, starting with btn_save; the first null jumps past the
    // return to the throw below, with id still set to the view that was missing, so later views
    // are not checked.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_cost;
      EditText etCost = ViewBindings.findChildViewById(rootView, id);
      if (etCost == null) {
        break missingId;
      }

      id = R.id.et_line;
      EditText etLine = ViewBindings.findChildViewById(rootView, id);
      if (etLine == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.ll_relate_dish;
      LinearLayout llRelateDish = ViewBindings.findChildViewById(rootView, id);
      if (llRelateDish == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_dish_relation;
      TextView tvDishRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvDishRelation == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here after all nine lookups have succeeded.
      return new ActivityFeedCreateBinding((LinearLayout) rootView, btnSave, etCost, etLine, etName,
          etPrice, llRelateDish, tvDelete, tvDishRelation, tvGroupName);
    }
    // Resource names are resolved only when a view is missing, so the error message shows the name
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
