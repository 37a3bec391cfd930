/*
 * Binds the save button, group-name field, three LinearLayouts and RecyclerView of the
 * activity_practice_fast_create layout to final fields. inflate builds the layout and hands its
 * root to bind. bind looks the six children up in a fixed order and builds the instance through
 * the private constructor only when every one is found. If any is absent, bind stops at that point
 * and throws an exception carrying the missing id's resource name, so callers never receive a
 * binding with a null field.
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

public final class ActivityPracticeFastCreateBinding implements ViewBinding {
  /**
   * Root of the layout, cast in bind and exposed through getRoot.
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
   * Private; bind is the sole caller and passes only views it has found.
   */
  private ActivityPracticeFastCreateBinding(@NonNull LinearLayout rootView,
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
  public static ActivityPracticeFastCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPracticeFastCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching by hand keeps the inflated view, not
    // the parent, as the root given to bind.
    View root = inflater.inflate(R.layout.activity_practice_fast_create, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPracticeFastCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each break below leaves id holding the lookup that failed and skips the constructor call.
    missingId: {
      // If both btn_save and rv_practice_group are missing, the break happens here and only
      // btn_save is named.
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

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityPracticeFastCreateBinding((LinearLayout) rootView, btnSave, etGroupName,
          llAddPractice, llRelateDish, llSort, rvPracticeGroup);
    }
    // getResourceName gives the readable package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
