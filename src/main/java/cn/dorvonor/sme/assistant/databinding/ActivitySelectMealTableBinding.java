/*
 * Holds references to the views inflated from R.layout.activity_select_meal_table: two
 * LinearLayouts, two RecyclerViews, four TextViews and a nested toolbar binding. Both inflate
 * overloads end in bind, which checks nine ids in a fixed order and builds an instance only when
 * each one is present, so every public field is non-null. The view found under R.id.title is not
 * stored itself; it is passed to ToolbarBinding.bind, and that binding is kept in the title field.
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

public final class ActivitySelectMealTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvAreaList;

  @NonNull
  public final RecyclerView rvAreaMealTable;

  @NonNull
  public final ToolbarBinding title;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvAreaTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDownload;

  /**
   * Private, so instances come only from bind, once every lookup has succeeded.
   */
  private ActivitySelectMealTableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView rvAreaList,
      @NonNull RecyclerView rvAreaMealTable, @NonNull ToolbarBinding title,
      @NonNull TextView tvAllSelect, @NonNull TextView tvAreaTitle, @NonNull TextView tvCancel,
      @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.llBtn = llBtn;
    this.llTitle = llTitle;
    this.rvAreaList = rvAreaList;
    this.rvAreaMealTable = rvAreaMealTable;
    this.title = title;
    this.tvAllSelect = tvAllSelect;
    this.tvAreaTitle = tvAreaTitle;
    this.tvCancel = tvCancel;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMealTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout parameters from any container
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMealTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root and not the parent; attaching,
    // when asked, is done by the addView call below.
    View root = inflater.inflate(R.layout.activity_select_meal_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMealTableBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each null lookup breaks to the error path after this block, skipping every later lookup.
    missingId: {
      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_area_list;
      RecyclerView rvAreaList = ViewBindings.findChildViewById(rootView, id);
      if (rvAreaList == null) {
        break missingId;
      }

      id = R.id.rv_area_meal_table;
      RecyclerView rvAreaMealTable = ViewBindings.findChildViewById(rootView, id);
      if (rvAreaMealTable == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs before the later lookups and outside this block's null checks, so if
      // ToolbarBinding.bind throws, that exception propagates unchanged and no id is named by this
      // method.
      ToolbarBinding binding_title = ToolbarBinding.bind(title);

      id = R.id.tv_all_select;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_area_title;
      TextView tvAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ActivitySelectMealTableBinding((LinearLayout) rootView, llBtn, llTitle, rvAreaList,
          rvAreaMealTable, binding_title, tvAllSelect, tvAreaTitle, tvCancel, tvDownload);
    }
    // Example: if every view up to tv_area_title is found but tv_cancel is missing, id holds
    // R.id.tv_cancel and the message names it. tv_download is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
