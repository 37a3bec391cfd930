/*
 * Binds the activity_practice_group_create layout to final fields: a save button, a group-name
 * EditText, three LinearLayouts and a RecyclerView. Callers either inflate the layout through
 * inflate, which then calls bind, or call bind directly on a root they already have. bind resolves
 * the six ids one after another and builds the object through the private constructor only if all
 * are present. Otherwise it throws an exception naming the first id it could not find.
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

public final class ActivityPracticeGroupCreateBinding implements ViewBinding {
  /**
   * The inflated root; bind casts it to LinearLayout and getRoot returns it.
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
   * Only bind calls this, after confirming that each view exists.
   */
  private ActivityPracticeGroupCreateBinding(@NonNull LinearLayout rootView,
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
  public static ActivityPracticeGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPracticeGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false builds layout params from the parent without attaching;
    // attaching manually keeps root as the inflated view.
    View root = inflater.inflate(R.layout.activity_practice_group_create, parent, false);
    // When true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPracticeGroupCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the return, with id still set to the
    // failing id.
    missingId: {
      // Order matters for the message: the first missing id in this sequence is the one reported.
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

      // Runs only after all six lookups succeed; a root that is not a LinearLayout raises
      // ClassCastException here.
      return new ActivityPracticeGroupCreateBinding((LinearLayout) rootView, btnSave, etGroupName,
          llAddPractice, llRelateDish, llSort, rvPracticeGroup);
    }
    // Maps the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
