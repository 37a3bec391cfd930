/*
 * Binds the activity_spec layout: an add button, a sort button and a RecyclerView under a
 * LinearLayout root. The inflate overloads build the tree, attach it by hand if asked, and pass it
 * to bind. bind looks up the three children in order and either builds the binding or throws with
 * the first missing ID's resource name.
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

public final class ActivitySpecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddSpe;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Private, so a binding exists only when bind has found all three views.
   */
  private ActivitySpecBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddSpe,
      @NonNull Button btnSort, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.btnAddSpe = btnAddSpe;
    this.btnSort = btnSort;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root; attaching
    // afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup and breaks on null, so the exception below names the
    // first missing view in this order.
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

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException
      // after all lookups have succeeded.
      return new ActivitySpecBinding((LinearLayout) rootView, btnAddSpe, btnSort, mRecyclerView);
    }
    // Reached only through a break; the numeric id is converted to its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
