/*
 * Loads the dish selection screen layout and exposes its confirm button, select-all checkbox,
 * search field and icon, two lists and three text views as typed fields. The inflate overloads
 * load R.layout.activity_dish_select and pass the result to bind. bind looks up ten required views
 * by ID and builds the binding only when all are found. Otherwise it throws with the first missing
 * ID. The root must be a LinearLayout, because bind casts it.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * All view fields are final and come from one bind call on one inflated layout.
 */
public final class ActivityDishSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final EditText etMemberSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llAllSelect;

  @NonNull
  public final RecyclerView rvCateList;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvGroupSelect;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only caller, and it calls this only after all ten views were found.
   */
  private ActivityDishSelectBinding(@NonNull LinearLayout rootView, @NonNull Button btnSure,
      @NonNull CheckBox cbAll, @NonNull EditText etMemberSearch, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llAllSelect, @NonNull RecyclerView rvCateList,
      @NonNull RecyclerView rvProduct, @NonNull TextView tvGroupSelect, @NonNull TextView tvNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.cbAll = cbAll;
    this.etMemberSearch = etMemberSearch;
    this.ivSearch = ivSearch;
    this.llAllSelect = llAllSelect;
    this.rvCateList = rvCateList;
    this.rvProduct = rvProduct;
    this.tvGroupSelect = tvGroupSelect;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and does not attach, leaving the caller to add getRoot().
   */
  @NonNull
  public static ActivityDishSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the root itself when asked, so bind gets
   * the layout root rather than the parent LayoutInflater would return. With attachToParent true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityDishSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dish_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDishSelectBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when the block is left early it holds the ID that failed.
    int id;
    // Each null lookup breaks out to the error path. The return is reached only when all ten IDs
    // resolve.
    missingId: {
      id = R.id.btn_sure;
      // Searches the views under rootView. A view with this ID that is not a Button fails the
      // implicit cast with ClassCastException.
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cb_all;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.et_member_search;
      EditText etMemberSearch = ViewBindings.findChildViewById(rootView, id);
      if (etMemberSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_all_select;
      LinearLayout llAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (llAllSelect == null) {
        break missingId;
      }

      // Both RecyclerView lookups are required. Since checks run in the order written, a layout
      // missing both rv_cate_list and tv_num reports rv_cate_list.
      id = R.id.rv_cate_list;
      RecyclerView rvCateList = ViewBindings.findChildViewById(rootView, id);
      if (rvCateList == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tv_group_select;
      TextView tvGroupSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSelect == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityDishSelectBinding((LinearLayout) rootView, btnSure, cbAll, etMemberSearch,
          ivSearch, llAllSelect, rvCateList, rvProduct, tvGroupSelect, tvNum, tvTitle);
    }
    // The message uses the full resource name, e.g. "cn.dorvonor.sme.assistant:id/tv_num" when tv_num
    // is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any of the ten IDs fails here at bind time, not later at first use of the
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
