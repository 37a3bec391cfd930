/*
 * Binds the activity_spec_multi layout: two buttons and a RecyclerView under a LinearLayout root.
 * The inflate overloads inflate without attaching, add the root to the parent when asked, and pass
 * it on to bind. bind resolves each child by ID in order and either builds the binding or throws,
 * naming the first ID not found.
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

public final class ActivitySpecMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSaveAndAdd;

  @NonNull
  public final RecyclerView rvSpe;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ActivitySpecMultiBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull Button btnSaveAndAdd, @NonNull RecyclerView rvSpe) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSaveAndAdd = btnSaveAndAdd;
    this.rvSpe = rvSpe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned; when attachToParent is true, parent
    // must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_spec_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecMultiBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it identifies the view that was missing.
    missingId: {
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

      id = R.id.rv_spe;
      RecyclerView rvSpe = ViewBindings.findChildViewById(rootView, id);
      if (rvSpe == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, matching the declared type of
      // rootView.
      return new ActivitySpecMultiBinding((LinearLayout) rootView, btnSave, btnSaveAndAdd, rvSpe);
    }
    // Only reached through a break; getResourceName turns the id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
