/*
 * Binds the activity_practice_group_dish_create layout's save button, group-name EditText, three
 * LinearLayouts and RecyclerView to final fields. Either inflate overload builds the layout and
 * forwards the root to bind. bind looks up the six children in a fixed order and calls the private
 * constructor once every lookup has returned a view. The first lookup that returns null ends bind
 * with an exception naming that id, so a binding never holds a null field.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityPracticeGroupDishCreateBinding implements ViewBinding {
  /**
   * Root view, cast to LinearLayout in bind and returned from getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final LinearLayout llAddPractice;

  @NonNull
  public final LinearLayout llRelateDish;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final RecyclerView rvPracticeGroup;

  /**
   * Private constructor; its arguments come only from successful lookups in bind.
   */
  private ActivityPracticeGroupDishCreateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull EditText etGroupName, @NonNull LinearLayout llAddPractice,
      @NonNull LinearLayout llRelateDish, @NonNull LinearLayout llSort,
      @NonNull RecyclerView rvPracticeGroup) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etGroupName = etGroupName;
    this.llAddPractice = llAddPractice;
    this.llRelateDish = llRelateDish;
    this.llSort = llSort;
    this.rvPracticeGroup = rvPracticeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPracticeGroupDishCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPracticeGroupDishCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that root is the inflated view; the parent, if given, only supplies
    // layout params, and adding is done just below.
    View root = inflater.inflate(R.layout.activity_practice_group_dish_create, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPracticeGroupDishCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the error code after this block, leaving id at the failing id.
    missingId: {
      // For example, if btn_save exists but et_group_name does not, the second check breaks and
      // et_group_name is reported.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.ll_add_practice;
      LinearLayout llAddPractice = ViewBindings.findChildViewById(rootView, id);
      if (llAddPractice == null) {
        break missingId;
      }

      id = R.id.ll_relate_dish;
      LinearLayout llRelateDish = ViewBindings.findChildViewById(rootView, id);
      if (llRelateDish == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.rv_practice_group;
      RecyclerView rvPracticeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvPracticeGroup == null) {
        break missingId;
      }

      // The cast raises ClassCastException if the root is some other view type.
      return new ActivityPracticeGroupDishCreateBinding((LinearLayout) rootView, btnSave, etGroupName,
          llAddPractice, llRelateDish, llSort, rvPracticeGroup);
    }
    // Resolves the id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
