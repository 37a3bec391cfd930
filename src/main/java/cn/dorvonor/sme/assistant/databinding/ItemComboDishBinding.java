/*
 * Wraps the item_combo_dish layout: its LinearLayout root, a RecyclerView and a TextView. inflate
 * builds the tree and passes the root to bind, which looks up the two children and returns a
 * binding only if both exist; otherwise it throws.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemComboDishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvInner;

  @NonNull
  public final TextView tvGroupName;

  private ItemComboDishBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvInner,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.rvInner = rvInner;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComboDishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView afterwards keeps the parent's layout
    // parameters on the root while leaving the choice to attach with the caller. The one-argument
    // overload passes a null parent, so no such parameters apply.
    View root = inflater.inflate(R.layout.item_combo_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboDishBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.rv_inner;
      RecyclerView rvInner = ViewBindings.findChildViewById(rootView, id);
      if (rvInner == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new ItemComboDishBinding((LinearLayout) rootView, rvInner, tvGroupName);
    }
    // For example, if rv_inner is found but tv_group_name is not, id still holds
    // R.id.tv_group_name, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
