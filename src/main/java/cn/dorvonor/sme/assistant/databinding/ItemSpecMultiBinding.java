/*
 * Binds the item_spec_multi row, a LinearLayout root holding seventeen required children: five
 * EditTexts, an ImageView, three nested LinearLayouts, two SwitchCompat toggles and six TextViews.
 * inflate creates the tree, and bind resolves each child by ID in alphabetical ID order. bind
 * stops at the first absent child and throws with its resource name. The fields are final, so
 * callers read and edit the row's views through these references for the life of the binding
 * instead of searching the tree again.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemSpecMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etCostAmount;

  @NonNull
  public final EditText etLineAmount;

  @NonNull
  public final EditText etStockMax;

  @NonNull
  public final EditText etStockMin;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Three of the children are LinearLayouts themselves, each looked up by its own ID and held
   * separately from the root.
   */
  @NonNull
  public final LinearLayout llBoxSetting;

  @NonNull
  public final LinearLayout llLuanchBoxSet;

  @NonNull
  public final LinearLayout llSpecName;

  /**
   * The sw_ elements must be SwitchCompat or a subclass; otherwise the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat swAutoFull;

  @NonNull
  public final SwitchCompat swLunchBox;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBoxName;

  @NonNull
  public final TextView tvBoxNum;

  @NonNull
  public final TextView tvReduce;

  @NonNull
  public final TextView tvSpeName;

  @NonNull
  public final TextView tvSpecNum;

  /**
   * The constructor takes eighteen positional parameters, several of which share types: five
   * EditTexts, two SwitchCompats and six TextViews. The compiler cannot catch two same-typed
   * arguments swapped at the call in bind, so a swap would, for example, bind et_stock_max to
   * etStockMin.
   */
  private ItemSpecMultiBinding(@NonNull LinearLayout rootView, @NonNull EditText etAmount,
      @NonNull EditText etCostAmount, @NonNull EditText etLineAmount, @NonNull EditText etStockMax,
      @NonNull EditText etStockMin, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llBoxSetting, @NonNull LinearLayout llLuanchBoxSet,
      @NonNull LinearLayout llSpecName, @NonNull SwitchCompat swAutoFull,
      @NonNull SwitchCompat swLunchBox, @NonNull TextView tvAdd, @NonNull TextView tvBoxName,
      @NonNull TextView tvBoxNum, @NonNull TextView tvReduce, @NonNull TextView tvSpeName,
      @NonNull TextView tvSpecNum) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.etCostAmount = etCostAmount;
    this.etLineAmount = etLineAmount;
    this.etStockMax = etStockMax;
    this.etStockMin = etStockMin;
    this.ivDelete = ivDelete;
    this.llBoxSetting = llBoxSetting;
    this.llLuanchBoxSet = llLuanchBoxSet;
    this.llSpecName = llSpecName;
    this.swAutoFull = swAutoFull;
    this.swLunchBox = swLunchBox;
    this.tvAdd = tvAdd;
    this.tvBoxName = tvBoxName;
    this.tvBoxNum = tvBoxNum;
    this.tvReduce = tvReduce;
    this.tvSpeName = tvSpeName;
    this.tvSpecNum = tvSpecNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is detached, and its layout params are not derived from any
    // container. Pass a parent when the row is placed inside a list or other group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is done below so that root stays
    // the LinearLayout that bind casts.
    View root = inflater.inflate(R.layout.item_spec_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecMultiBinding bind(@NonNull View rootView) {
    int id;
    // All seventeen checks share one exit: id is reassigned before each lookup, so on break it
    // holds the first failing ID. For example, if all five EditTexts and iv_delete are present but
    // ll_box_setting is not, the error names ll_box_setting, and the ten later IDs are never
    // searched.
    missingId: {
      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_cost_amount;
      EditText etCostAmount = ViewBindings.findChildViewById(rootView, id);
      if (etCostAmount == null) {
        break missingId;
      }

      id = R.id.et_line_amount;
      EditText etLineAmount = ViewBindings.findChildViewById(rootView, id);
      if (etLineAmount == null) {
        break missingId;
      }

      id = R.id.et_stock_max;
      EditText etStockMax = ViewBindings.findChildViewById(rootView, id);
      if (etStockMax == null) {
        break missingId;
      }

      id = R.id.et_stock_min;
      EditText etStockMin = ViewBindings.findChildViewById(rootView, id);
      if (etStockMin == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_box_setting;
      LinearLayout llBoxSetting = ViewBindings.findChildViewById(rootView, id);
      if (llBoxSetting == null) {
        break missingId;
      }

      id = R.id.ll_luanch_box_set;
      LinearLayout llLuanchBoxSet = ViewBindings.findChildViewById(rootView, id);
      if (llLuanchBoxSet == null) {
        break missingId;
      }

      id = R.id.ll_spec_name;
      LinearLayout llSpecName = ViewBindings.findChildViewById(rootView, id);
      if (llSpecName == null) {
        break missingId;
      }

      id = R.id.sw_auto_full;
      SwitchCompat swAutoFull = ViewBindings.findChildViewById(rootView, id);
      if (swAutoFull == null) {
        break missingId;
      }

      id = R.id.sw_lunch_box;
      SwitchCompat swLunchBox = ViewBindings.findChildViewById(rootView, id);
      if (swLunchBox == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_box_name;
      TextView tvBoxName = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxName == null) {
        break missingId;
      }

      id = R.id.tv_box_num;
      TextView tvBoxNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxNum == null) {
        break missingId;
      }

      id = R.id.tv_reduce;
      TextView tvReduce = ViewBindings.findChildViewById(rootView, id);
      if (tvReduce == null) {
        break missingId;
      }

      id = R.id.tv_spe_name;
      TextView tvSpeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeName == null) {
        break missingId;
      }

      id = R.id.tv_spec_num;
      TextView tvSpecNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecNum == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root cast then needs a LinearLayout
      // and throws ClassCastException for any other root view.
      return new ItemSpecMultiBinding((LinearLayout) rootView, etAmount, etCostAmount, etLineAmount,
          etStockMax, etStockMin, ivDelete, llBoxSetting, llLuanchBoxSet, llSpecName, swAutoFull,
          swLunchBox, tvAdd, tvBoxName, tvBoxNum, tvReduce, tvSpeName, tvSpecNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a caller of bind or inflate crashes unless it catches
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
