/*
 * Loads the dish match screen layout and keeps typed references to its save controls, group sort
 * row, group list and create-group text. The inflate overloads load R.layout.activity_dish_match
 * and pass the result to bind. bind looks up five required views by ID and returns a binding only
 * when all are present. Otherwise it throws with the name of the first one missing.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * Every field is final and set once from the views that bind found.
 */
public final class ActivityDishMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * Declared as TextView, so a Button with this ID also binds, since Button extends TextView.
   * Callers get only the TextView API without a cast.
   */
  @NonNull
  public final TextView btnSaveAndAdd;

  @NonNull
  public final LinearLayout llGroupSort;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final TextView tvCreateGroup;

  /**
   * Private, so an instance exists only after bind has found all five views.
   */
  private ActivityDishMatchBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull TextView btnSaveAndAdd, @NonNull LinearLayout llGroupSort,
      @NonNull RecyclerView rvGroupList, @NonNull TextView tvCreateGroup) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSaveAndAdd = btnSaveAndAdd;
    this.llGroupSort = llGroupSort;
    this.rvGroupList = rvGroupList;
    this.tvCreateGroup = tvCreateGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDishMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and adds the root itself when requested, so bind receives
   * the layout root and not the parent. A true flag needs a non-null parent.
   */
  @NonNull
  public static ActivityDishMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dish_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDishMatchBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it names the missing view.
    int id;
    // Any null lookup jumps past the return to the error path below.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_saveAndAdd;
      TextView btnSaveAndAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAndAdd == null) {
        break missingId;
      }

      id = R.id.ll_group_sort;
      LinearLayout llGroupSort = ViewBindings.findChildViewById(rootView, id);
      if (llGroupSort == null) {
        break missingId;
      }

      id = R.id.rv_groupList;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = R.id.tv_create_group;
      TextView tvCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityDishMatchBinding((LinearLayout) rootView, btnSave, btnSaveAndAdd,
          llGroupSort, rvGroupList, tvCreateGroup);
    }
    // Reports the full resource name of the missing view, e.g.
    // "cn.dorvonor.sme.assistant:id/btn_save".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time when any of the five IDs is absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
