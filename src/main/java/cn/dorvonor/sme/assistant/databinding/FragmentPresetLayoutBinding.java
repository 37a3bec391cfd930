/*
 * Gives typed access to the preset screen in R.layout.fragment_preset_layout: a title bar, two
 * ClearEditText inputs, a RecyclerView list and four TextView actions (add, delete, modify,
 * query). inflate builds the layout and hands its root to bind. bind looks up all eight views in a
 * fixed order and stops at the first one that is missing. Only when every lookup succeeds does
 * bind call the private constructor. The returned object therefore always holds eight non-null,
 * final references, plus the ConstraintLayout root that getRoot returns.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.belvilor.basemodule.titlebar.TitleBar;
import com.belvilor.basemodule.widget.ClearEditText;

public final class FragmentPresetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText edInput;

  @NonNull
  public final ClearEditText edInputIp;

  @NonNull
  public final RecyclerView ryList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPresetAdd;

  @NonNull
  public final TextView tvPresetDelete;

  @NonNull
  public final TextView tvPresetModify;

  @NonNull
  public final TextView tvPresetQuery;

  /**
   * Private and reached only from bind, after all eight lookups have succeeded. The argument order
   * must match the order of the call in bind.
   */
  private FragmentPresetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText edInput, @NonNull ClearEditText edInputIp,
      @NonNull RecyclerView ryList, @NonNull TitleBar titleBar, @NonNull TextView tvPresetAdd,
      @NonNull TextView tvPresetDelete, @NonNull TextView tvPresetModify,
      @NonNull TextView tvPresetQuery) {
    this.rootView = rootView;
    this.edInput = edInput;
    this.edInputIp = edInputIp;
    this.ryList = ryList;
    this.titleBar = titleBar;
    this.tvPresetAdd = tvPresetAdd;
    this.tvPresetDelete = tvPresetDelete;
    this.tvPresetModify = tvPresetModify;
    this.tvPresetQuery = tvPresetQuery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use its layout parameters while leaving attachment to the
    // explicit addView below. This way root is always the inflated layout itself.
    View root = inflater.inflate(R.layout.fragment_preset_layout, parent, false);
    // When the flag is true, parent must not be null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in the same order as the fields. A layout missing several views reports only the
    // first of them in that order.
    missingId: {
      id = R.id.ed_input;
      ClearEditText edInput = ViewBindings.findChildViewById(rootView, id);
      if (edInput == null) {
        break missingId;
      }

      id = R.id.ed_input_ip;
      ClearEditText edInputIp = ViewBindings.findChildViewById(rootView, id);
      if (edInputIp == null) {
        break missingId;
      }

      id = R.id.ry_list;
      RecyclerView ryList = ViewBindings.findChildViewById(rootView, id);
      if (ryList == null) {
        break missingId;
      }

      // The result of findChildViewById takes its type from the variable it is assigned to. A view
      // with this id but of another class throws ClassCastException here instead of breaking to
      // the missing-view report.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_preset_add;
      TextView tvPresetAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetAdd == null) {
        break missingId;
      }

      id = R.id.tv_preset_delete;
      TextView tvPresetDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetDelete == null) {
        break missingId;
      }

      id = R.id.tv_preset_modify;
      TextView tvPresetModify = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetModify == null) {
        break missingId;
      }

      id = R.id.tv_preset_query;
      TextView tvPresetQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetQuery == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose top view is another type fails here
      // with ClassCastException, even after every child was found.
      return new FragmentPresetLayoutBinding((ConstraintLayout) rootView, edInput, edInputIp,
          ryList, titleBar, tvPresetAdd, tvPresetDelete, tvPresetModify, tvPresetQuery);
    }
    // id holds the lookup that broke out of the block. For example, if tv_preset_delete is absent,
    // the five lookups before it succeed, the message names tv_preset_delete, and tv_preset_modify
    // and tv_preset_query are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
