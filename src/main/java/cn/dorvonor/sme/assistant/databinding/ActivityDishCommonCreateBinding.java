/*
 * Wraps one inflated screen layout and gives callers direct, typed references to its named child
 * views. A caller gets an instance from one of the two inflate methods, which inflate
 * R.layout.activity_dish_common_create and pass the result to bind, or calls bind directly on a
 * view it already holds. bind looks up every required child by resource id and throws at the first
 * one it cannot find. If all are found, it passes them to the private constructor, which stores
 * each in a final field. The object keeps no other state, and getRoot hands back the top
 * LinearLayout that the caller places on screen.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * Implements ViewBinding, whose getRoot contract is met by returning the stored root. The class is
 * final and its constructor private, so bind is the only path that creates an instance, and every
 * field below is assigned exactly once.
 */
public final class ActivityDishCommonCreateBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed only through getRoot. bind casts the
   * view it receives to LinearLayout, so a layout whose root is of another type fails there with
   * ClassCastException before this field is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field from here down is final and marked NonNull. That holds because bind refuses
   * to construct the binding unless each lookup found a view. The references cannot be reassigned,
   * but the views they point to remain fully mutable for the caller.
   */
  @NonNull
  public final Button btnMultiSpe;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSaveAndAdd;

  @NonNull
  public final CheckBox cbExpress;

  @NonNull
  public final CheckBox cbPickin;

  @NonNull
  public final CheckBox cbStoreOrder;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etCostAmount;

  @NonNull
  public final EditText etDishDes;

  @NonNull
  public final EditText etDishName;

  @NonNull
  public final EditText etIncreaseSellNum;

  @NonNull
  public final EditText etLineAmount;

  @NonNull
  public final EditText etMaxStock;

  @NonNull
  public final EditText etSellPartNum;

  @NonNull
  public final EditText etStock;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMoreSetting;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llBox;

  @NonNull
  public final LinearLayout llBoxSetting;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDeliveryWay;

  @NonNull
  public final LinearLayout llDoWay;

  @NonNull
  public final LinearLayout llFeed;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llMoreSetting;

  @NonNull
  public final LinearLayout llMoreSettingButton;

  @NonNull
  public final LinearLayout llSelectCategory;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llSignleSpe;

  @NonNull
  public final LinearLayout llSpuStatus;

  @NonNull
  public final LinearLayout llSwitchUseBox;

  @NonNull
  public final LinearLayout llUnit;

  /**
   * Nothing in this class sets an adapter or layout manager on either RecyclerView, so the screen
   * code must attach them before any items can appear.
   */
  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final RecyclerView rvSpeSetting;

  /**
   * The switch fields use the appcompat SwitchCompat type. bind assigns each lookup result
   * straight to that type, so a view under the same id declared as a plain Switch would throw
   * ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final SwitchCompat switchAutoFill;

  @NonNull
  public final SwitchCompat switchHandleDiscount;

  @NonNull
  public final SwitchCompat switchOnlyInPackage;

  @NonNull
  public final SwitchCompat switchPrint;

  @NonNull
  public final SwitchCompat switchTempChangePrice;

  @NonNull
  public final SwitchCompat switchUseBox;

  @NonNull
  public final SwitchCompat switchWeight;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAddorEdit;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBoxName;

  @NonNull
  public final TextView tvBoxNum;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvDishLabel;

  @NonNull
  public final TextView tvExpress;

  @NonNull
  public final TextView tvFeedDes;

  @NonNull
  public final TextView tvFeedGroup;

  @NonNull
  public final TextView tvInputLength;

  @NonNull
  public final TextView tvMoreSetting;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPickinStore;

  @NonNull
  public final TextView tvPractiseDes;

  @NonNull
  public final TextView tvPractiseName;

  @NonNull
  public final TextView tvReduce;

  @NonNull
  public final TextView tvSpuStatus;

  @NonNull
  public final TextView tvStoreOrder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * Takes one argument per field, in the same order as the declarations, and copies each into its
   * field with no checks of its own; the non-null guarantee comes from its one caller, bind.
   * Adding a view to the layout means adding a field, a parameter here, an assignment below and a
   * lookup in bind, all kept in step.
   */
  private ActivityDishCommonCreateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMultiSpe, @NonNull Button btnSave, @NonNull Button btnSaveAndAdd,
      @NonNull CheckBox cbExpress, @NonNull CheckBox cbPickin, @NonNull CheckBox cbStoreOrder,
      @NonNull EditText etAmount, @NonNull EditText etCostAmount, @NonNull EditText etDishDes,
      @NonNull EditText etDishName, @NonNull EditText etIncreaseSellNum,
      @NonNull EditText etLineAmount, @NonNull EditText etMaxStock, @NonNull EditText etSellPartNum,
      @NonNull EditText etStock, @NonNull FrameLayout flHead, @NonNull ImageView imgDelete,
      @NonNull ImageView imgHead, @NonNull ImageView ivAdd, @NonNull ImageView ivMoreSetting,
      @NonNull LinearLayout llArea, @NonNull LinearLayout llBox, @NonNull LinearLayout llBoxSetting,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDeliveryWay,
      @NonNull LinearLayout llDoWay, @NonNull LinearLayout llFeed, @NonNull LinearLayout llLabel,
      @NonNull LinearLayout llMoreSetting, @NonNull LinearLayout llMoreSettingButton,
      @NonNull LinearLayout llSelectCategory, @NonNull LinearLayout llSetting,
      @NonNull LinearLayout llSignleSpe, @NonNull LinearLayout llSpuStatus,
      @NonNull LinearLayout llSwitchUseBox, @NonNull LinearLayout llUnit,
      @NonNull RecyclerView rvPic, @NonNull RecyclerView rvSpeSetting,
      @NonNull SwitchCompat switchAutoFill, @NonNull SwitchCompat switchHandleDiscount,
      @NonNull SwitchCompat switchOnlyInPackage, @NonNull SwitchCompat switchPrint,
      @NonNull SwitchCompat switchTempChangePrice, @NonNull SwitchCompat switchUseBox,
      @NonNull SwitchCompat switchWeight, @NonNull TextView tvAdd, @NonNull TextView tvAddorEdit,
      @NonNull TextView tvArea, @NonNull TextView tvBoxName, @NonNull TextView tvBoxNum,
      @NonNull TextView tvCategoryName, @NonNull TextView tvDishLabel, @NonNull TextView tvExpress,
      @NonNull TextView tvFeedDes, @NonNull TextView tvFeedGroup, @NonNull TextView tvInputLength,
      @NonNull TextView tvMoreSetting, @NonNull TextView tvNum, @NonNull TextView tvPickinStore,
      @NonNull TextView tvPractiseDes, @NonNull TextView tvPractiseName, @NonNull TextView tvReduce,
      @NonNull TextView tvSpuStatus, @NonNull TextView tvStoreOrder, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit) {
    // The root is stored first, and the remaining assignments follow the parameter list one for
    // one. Because many parameters share a type, two swapped arguments in bind would still compile
    // yet wire the wrong view to a field.
    this.rootView = rootView;
    this.btnMultiSpe = btnMultiSpe;
    this.btnSave = btnSave;
    this.btnSaveAndAdd = btnSaveAndAdd;
    this.cbExpress = cbExpress;
    this.cbPickin = cbPickin;
    this.cbStoreOrder = cbStoreOrder;
    this.etAmount = etAmount;
    this.etCostAmount = etCostAmount;
    this.etDishDes = etDishDes;
    this.etDishName = etDishName;
    this.etIncreaseSellNum = etIncreaseSellNum;
    this.etLineAmount = etLineAmount;
    this.etMaxStock = etMaxStock;
    this.etSellPartNum = etSellPartNum;
    this.etStock = etStock;
    this.flHead = flHead;
    this.imgDelete = imgDelete;
    this.imgHead = imgHead;
    this.ivAdd = ivAdd;
    this.ivMoreSetting = ivMoreSetting;
    this.llArea = llArea;
    this.llBox = llBox;
    this.llBoxSetting = llBoxSetting;
    this.llContent = llContent;
    this.llDeliveryWay = llDeliveryWay;
    this.llDoWay = llDoWay;
    this.llFeed = llFeed;
    this.llLabel = llLabel;
    this.llMoreSetting = llMoreSetting;
    this.llMoreSettingButton = llMoreSettingButton;
    this.llSelectCategory = llSelectCategory;
    this.llSetting = llSetting;
    this.llSignleSpe = llSignleSpe;
    this.llSpuStatus = llSpuStatus;
    this.llSwitchUseBox = llSwitchUseBox;
    this.llUnit = llUnit;
    this.rvPic = rvPic;
    this.rvSpeSetting = rvSpeSetting;
    this.switchAutoFill = switchAutoFill;
    this.switchHandleDiscount = switchHandleDiscount;
    this.switchOnlyInPackage = switchOnlyInPackage;
    this.switchPrint = switchPrint;
    this.switchTempChangePrice = switchTempChangePrice;
    this.switchUseBox = switchUseBox;
    this.switchWeight = switchWeight;
    this.tvAdd = tvAdd;
    this.tvAddorEdit = tvAddorEdit;
    this.tvArea = tvArea;
    this.tvBoxName = tvBoxName;
    this.tvBoxNum = tvBoxNum;
    this.tvCategoryName = tvCategoryName;
    this.tvDishLabel = tvDishLabel;
    this.tvExpress = tvExpress;
    this.tvFeedDes = tvFeedDes;
    this.tvFeedGroup = tvFeedGroup;
    this.tvInputLength = tvInputLength;
    this.tvMoreSetting = tvMoreSetting;
    this.tvNum = tvNum;
    this.tvPickinStore = tvPickinStore;
    this.tvPractiseDes = tvPractiseDes;
    this.tvPractiseName = tvPractiseName;
    this.tvReduce = tvReduce;
    this.tvSpuStatus = tvSpuStatus;
    this.tvStoreOrder = tvStoreOrder;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to LinearLayout, so callers get the
   * concrete type without a cast. The same instance is returned on every call, since it is a final
   * field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form for when there is no parent: it passes a null parent and false, so the root is inflated
   * detached. The root then has no parent against which to resolve its layout parameters.
   */
  @NonNull
  public static ActivityDishCommonCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDishCommonCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when the caller asked to attach.
    // LayoutInflater would otherwise return the parent rather than the new root, and bind needs
    // the inflated LinearLayout itself. Passing parent still lets the inflater build layout params
    // for the root that suit that parent type.
    View root = inflater.inflate(R.layout.activity_dish_common_create, parent, false);
    // Attachment is done by hand afterwards. So when attachToParent is true the caller must supply
    // a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a failed lookup throws with the root already added
    // to the parent.
    return bind(root);
  }

  /**
   * Works on any view previously inflated from this layout. It returns a fully populated binding
   * or throws, and it never returns a binding with a child left unset.
   */
  @NonNull
  public static ActivityDishCommonCreateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block is left early by break when a lookup fails, which skips the return at its
    // end and falls through to the error code below. Only a run in which every lookup succeeds
    // reaches the return. The label and the later String local share the name missingId without
    // clashing, because Java keeps labels and variables in separate namespaces.
    missingId: {
      // id is assigned before each search so that, after a break, it still holds the id that was
      // not found, and the error path reads it once the block ends. findChildViewById infers its
      // return type from the typed local, so a view present under this id but of another class
      // fails with ClassCastException rather than the missing-view error.
      id = R.id.btn_multi_spe;
      // The search covers the views beneath rootView and yields null when none carries this id,
      // which is the only case the following check handles.
      Button btnMultiSpe = ViewBindings.findChildViewById(rootView, id);
      // Example: if btn_multi_spe is absent, id still equals R.id.btn_multi_spe here and the break
      // fires at once. None of the later lookups run, even if they would also fail, so only the
      // first missing view in this order is ever reported.
      if (btnMultiSpe == null) {
        break missingId;
      }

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

      id = R.id.cb_express;
      CheckBox cbExpress = ViewBindings.findChildViewById(rootView, id);
      if (cbExpress == null) {
        break missingId;
      }

      id = R.id.cb_pickin;
      CheckBox cbPickin = ViewBindings.findChildViewById(rootView, id);
      if (cbPickin == null) {
        break missingId;
      }

      id = R.id.cb_store_order;
      CheckBox cbStoreOrder = ViewBindings.findChildViewById(rootView, id);
      if (cbStoreOrder == null) {
        break missingId;
      }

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

      id = R.id.et_dish_des;
      EditText etDishDes = ViewBindings.findChildViewById(rootView, id);
      if (etDishDes == null) {
        break missingId;
      }

      id = R.id.et_dish_name;
      EditText etDishName = ViewBindings.findChildViewById(rootView, id);
      if (etDishName == null) {
        break missingId;
      }

      // Resource ids are used exactly as spelled in the layout, mixed case included, as with
      // et_Increase_sellNum, rv_speSetting and tv_addorEdit. The fields carry their camelCase
      // forms, and renaming an id in the layout removes the R constant this line refers to, so the
      // code stops compiling here.
      id = R.id.et_Increase_sellNum;
      EditText etIncreaseSellNum = ViewBindings.findChildViewById(rootView, id);
      if (etIncreaseSellNum == null) {
        break missingId;
      }

      id = R.id.et_line_amount;
      EditText etLineAmount = ViewBindings.findChildViewById(rootView, id);
      if (etLineAmount == null) {
        break missingId;
      }

      id = R.id.et_max_stock;
      EditText etMaxStock = ViewBindings.findChildViewById(rootView, id);
      if (etMaxStock == null) {
        break missingId;
      }

      id = R.id.et_sell_partNum;
      EditText etSellPartNum = ViewBindings.findChildViewById(rootView, id);
      if (etSellPartNum == null) {
        break missingId;
      }

      id = R.id.et_stock;
      EditText etStock = ViewBindings.findChildViewById(rootView, id);
      if (etStock == null) {
        break missingId;
      }

      id = R.id.fl_head;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_more_setting;
      ImageView ivMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreSetting == null) {
        break missingId;
      }

      id = R.id.ll_area;
      LinearLayout llArea = ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.ll_box;
      LinearLayout llBox = ViewBindings.findChildViewById(rootView, id);
      if (llBox == null) {
        break missingId;
      }

      id = R.id.ll_box_setting;
      LinearLayout llBoxSetting = ViewBindings.findChildViewById(rootView, id);
      if (llBoxSetting == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_delivery_way;
      LinearLayout llDeliveryWay = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryWay == null) {
        break missingId;
      }

      id = R.id.ll_doWay;
      LinearLayout llDoWay = ViewBindings.findChildViewById(rootView, id);
      if (llDoWay == null) {
        break missingId;
      }

      id = R.id.ll_feed;
      LinearLayout llFeed = ViewBindings.findChildViewById(rootView, id);
      if (llFeed == null) {
        break missingId;
      }

      id = R.id.ll_label;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_more_setting;
      LinearLayout llMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (llMoreSetting == null) {
        break missingId;
      }

      id = R.id.ll_more_setting_button;
      LinearLayout llMoreSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (llMoreSettingButton == null) {
        break missingId;
      }

      id = R.id.ll_select_category;
      LinearLayout llSelectCategory = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCategory == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_signle_spe;
      LinearLayout llSignleSpe = ViewBindings.findChildViewById(rootView, id);
      if (llSignleSpe == null) {
        break missingId;
      }

      id = R.id.ll_spu_status;
      LinearLayout llSpuStatus = ViewBindings.findChildViewById(rootView, id);
      if (llSpuStatus == null) {
        break missingId;
      }

      id = R.id.ll_switch_use_box;
      LinearLayout llSwitchUseBox = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchUseBox == null) {
        break missingId;
      }

      id = R.id.ll_unit;
      LinearLayout llUnit = ViewBindings.findChildViewById(rootView, id);
      if (llUnit == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.rv_speSetting;
      RecyclerView rvSpeSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeSetting == null) {
        break missingId;
      }

      id = R.id.switch_auto_fill;
      SwitchCompat switchAutoFill = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoFill == null) {
        break missingId;
      }

      id = R.id.switch_handle_discount;
      SwitchCompat switchHandleDiscount = ViewBindings.findChildViewById(rootView, id);
      if (switchHandleDiscount == null) {
        break missingId;
      }

      id = R.id.switch_only_in_package;
      SwitchCompat switchOnlyInPackage = ViewBindings.findChildViewById(rootView, id);
      if (switchOnlyInPackage == null) {
        break missingId;
      }

      id = R.id.switch_print;
      SwitchCompat switchPrint = ViewBindings.findChildViewById(rootView, id);
      if (switchPrint == null) {
        break missingId;
      }

      id = R.id.switch_temp_change_price;
      SwitchCompat switchTempChangePrice = ViewBindings.findChildViewById(rootView, id);
      if (switchTempChangePrice == null) {
        break missingId;
      }

      id = R.id.switch_use_box;
      SwitchCompat switchUseBox = ViewBindings.findChildViewById(rootView, id);
      if (switchUseBox == null) {
        break missingId;
      }

      id = R.id.switch_weight;
      SwitchCompat switchWeight = ViewBindings.findChildViewById(rootView, id);
      if (switchWeight == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_addorEdit;
      TextView tvAddorEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvAddorEdit == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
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

      id = R.id.tv_categoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_dish_label;
      TextView tvDishLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDishLabel == null) {
        break missingId;
      }

      id = R.id.tv_express;
      TextView tvExpress = ViewBindings.findChildViewById(rootView, id);
      if (tvExpress == null) {
        break missingId;
      }

      id = R.id.tv_feed_des;
      TextView tvFeedDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedDes == null) {
        break missingId;
      }

      id = R.id.tv_feed_group;
      TextView tvFeedGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedGroup == null) {
        break missingId;
      }

      id = R.id.tv_input_length;
      TextView tvInputLength = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLength == null) {
        break missingId;
      }

      id = R.id.tv_more_setting;
      TextView tvMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSetting == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_pickin_store;
      TextView tvPickinStore = ViewBindings.findChildViewById(rootView, id);
      if (tvPickinStore == null) {
        break missingId;
      }

      id = R.id.tv_practise_des;
      TextView tvPractiseDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPractiseDes == null) {
        break missingId;
      }

      id = R.id.tv_practise_name;
      TextView tvPractiseName = ViewBindings.findChildViewById(rootView, id);
      if (tvPractiseName == null) {
        break missingId;
      }

      id = R.id.tv_reduce;
      TextView tvReduce = ViewBindings.findChildViewById(rootView, id);
      if (tvReduce == null) {
        break missingId;
      }

      id = R.id.tv_spu_status;
      TextView tvSpuStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSpuStatus == null) {
        break missingId;
      }

      id = R.id.tv_store_order;
      TextView tvStoreOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tv_unit is the last check. Once it passes, every view the constructor needs has been
      // found, so all of its arguments are non-null.
      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all children are found, so a root of the wrong
      // type surfaces here as ClassCastException, not as the missing-view error. The arguments
      // must stay in the constructor's parameter order.
      return new ActivityDishCommonCreateBinding((LinearLayout) rootView, btnMultiSpe, btnSave,
          btnSaveAndAdd, cbExpress, cbPickin, cbStoreOrder, etAmount, etCostAmount, etDishDes,
          etDishName, etIncreaseSellNum, etLineAmount, etMaxStock, etSellPartNum, etStock, flHead,
          imgDelete, imgHead, ivAdd, ivMoreSetting, llArea, llBox, llBoxSetting, llContent,
          llDeliveryWay, llDoWay, llFeed, llLabel, llMoreSetting, llMoreSettingButton,
          llSelectCategory, llSetting, llSignleSpe, llSpuStatus, llSwitchUseBox, llUnit, rvPic,
          rvSpeSetting, switchAutoFill, switchHandleDiscount, switchOnlyInPackage, switchPrint,
          switchTempChangePrice, switchUseBox, switchWeight, tvAdd, tvAddorEdit, tvArea, tvBoxName,
          tvBoxNum, tvCategoryName, tvDishLabel, tvExpress, tvFeedDes, tvFeedGroup, tvInputLength,
          tvMoreSetting, tvNum, tvPickinStore, tvPractiseDes, tvPractiseName, tvReduce, tvSpuStatus,
          tvStoreOrder, tvTitle, tvUnit);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name of the
    // form package:type/entry. For example, the name ends in id/btn_save when the save button is
    // the first view missing, which makes the message readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, which keeps the NonNull promise on bind.
    // Callers either get a complete binding or catch this exception, and never receive a partial
    // one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
