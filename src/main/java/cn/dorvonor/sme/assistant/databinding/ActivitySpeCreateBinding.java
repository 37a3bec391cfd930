/*
 * Binds the activity_spe_create layout to typed fields: three buttons, a name field, a top
 * container and a list. The inflate overloads inflate without attaching, attach by hand when
 * asked, and then delegate to bind. bind resolves the six children in a fixed order and constructs
 * the binding only when all of them are found. Otherwise it throws with the resource name of the
 * first one missing.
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

public final class ActivitySpeCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRelateDish;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSaveAndAdd;

  @NonNull
  public final EditText etSpecName;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivitySpeCreateBinding(@NonNull LinearLayout rootView, @NonNull Button btnRelateDish,
      @NonNull Button btnSave, @NonNull Button btnSaveAndAdd, @NonNull EditText etSpecName,
      @NonNull LinearLayout llTop, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.btnRelateDish = btnRelateDish;
    this.btnSave = btnSave;
    this.btnSaveAndAdd = btnSaveAndAdd;
    this.etSpecName = etSpecName;
    this.llTop = llTop;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back rather than the parent; attachToParent
    // true then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_spe_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeCreateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed. Lookups
    // stop at the first null, so only one missing ID is ever reported.
    missingId: {
      id = R.id.btn_relate_dish;
      Button btnRelateDish = ViewBindings.findChildViewById(rootView, id);
      if (btnRelateDish == null) {
        break missingId;
      }

      // Lookups are scoped to rootView, so IDs such as btn_save that also appear in other layouts
      // match only this layout's views.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_saveAndAdd;
      Button btnSaveAndAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAndAdd == null) {
        break missingId;
      }

      id = R.id.et_specName;
      // A view with this ID but a class other than EditText throws ClassCastException here instead
      // of the missing-view error.
      EditText etSpecName = ViewBindings.findChildViewById(rootView, id);
      if (etSpecName == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, matching the type of rootView and
      // getRoot.
      return new ActivitySpeCreateBinding((LinearLayout) rootView, btnRelateDish, btnSave,
          btnSaveAndAdd, etSpecName, llTop, mRecyclerView);
    }
    // Reached only by breaking out of the block above; getResourceName turns the numeric id into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
