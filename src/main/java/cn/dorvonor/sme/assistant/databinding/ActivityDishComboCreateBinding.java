/*
 * Binds the activity_dish_combo_create layout to typed fields, so callers reach each required view
 * directly instead of looking it up by id themselves. Both inflate overloads build the view tree
 * from that layout and pass its root to bind. bind looks up every required child by id in a fixed
 * order and calls the private constructor only once all of them are found. The first lookup that
 * returns null ends the search and raises a NullPointerException naming that id, so a constructed
 * binding never holds a null view. getRoot returns the same root view for the caller to display.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityDishComboCreateBinding implements ViewBinding {
  /**
   * The inflated top-level view; it is kept private and exposed only through getRoot so that
   * callers attach the whole tree rather than one child.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is final and is assigned once in the constructor from a lookup
   * that bind has already checked for null, so callers can use it without a null check.
   */
  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSaveAndAdd;

  /**
   * The checkboxes are exposed as CheckBox, so checked-state listeners and reads go straight to
   * the widget with no cast at the call site.
   */
  @NonNull
  public final CheckBox cbExpress;

  @NonNull
  public final CheckBox cbPickin;

  @NonNull
  public final CheckBox cbStoreOrder;

  /**
   * The text input fields are typed as EditText, so callers can read and edit their text without
   * casting.
   */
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

  /**
   * Image views that sit in the same tree; being final, they cannot be replaced after binding,
   * only modified in place.
   */
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMoreSetting;

  /**
   * Container rows typed as LinearLayout, so callers can change their visibility, children or
   * click handling while the rest of the tree stays bound.
   */
  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llDeliveryWay;

  @NonNull
  public final LinearLayout llFeedAddPrice;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llMatchDish;

  @NonNull
  public final LinearLayout llMoreSetting;

  @NonNull
  public final LinearLayout llMoreSettingButton;

  @NonNull
  public final LinearLayout llPracticeAddPrice;

  @NonNull
  public final LinearLayout llSelectCategory;

  @NonNull
  public final LinearLayout llSpuStatus;

  /**
   * Both lists are bound as RecyclerView, and this class sets neither an adapter nor a layout
   * manager on them, so that setup falls to the code that uses the binding.
   */
  @NonNull
  public final RecyclerView rvDish;

  @NonNull
  public final RecyclerView rvPic;

  /**
   * The switches are typed as SwitchCompat, the AppCompat widget, so the layout must declare that
   * same class under these ids or the lookup in bind yields the wrong type.
   */
  @NonNull
  public final SwitchCompat switchAutoFill;

  @NonNull
  public final SwitchCompat switchHandleDiscount;

  @NonNull
  public final SwitchCompat switchPrint;

  @NonNull
  public final SwitchCompat switchTempChangePrice;

  /**
   * Plain TextView fields; the lookups in bind are typed by these declarations, so a view with a
   * matching id but an incompatible class shows up as a ClassCastException rather than as a
   * missing view.
   */
  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAddorEdit;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBoxNum;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvDishLabel;

  @NonNull
  public final TextView tvExpress;

  @NonNull
  public final TextView tvFeedAddPrice;

  @NonNull
  public final TextView tvInputLength;

  @NonNull
  public final TextView tvMoreSetting;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPickinStore;

  @NonNull
  public final TextView tvPracticeAddPrice;

  @NonNull
  public final TextView tvReduce;

  @NonNull
  public final TextView tvSpuStatus;

  @NonNull
  public final TextView tvStoreOrder;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so the only way to get an instance is through bind (directly or via inflate), which
   * guarantees every argument has already been found under rootView.
   */
  private ActivityDishComboCreateBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull Button btnSaveAndAdd, @NonNull CheckBox cbExpress, @NonNull CheckBox cbPickin,
      @NonNull CheckBox cbStoreOrder, @NonNull EditText etAmount, @NonNull EditText etCostAmount,
      @NonNull EditText etDishDes, @NonNull EditText etDishName, @NonNull EditText etIncreaseSellNum,
      @NonNull EditText etLineAmount, @NonNull EditText etMaxStock, @NonNull EditText etSellPartNum,
      @NonNull EditText etStock, @NonNull ImageView ivAdd, @NonNull ImageView ivMoreSetting,
      @NonNull LinearLayout llArea, @NonNull LinearLayout llDeliveryWay,
      @NonNull LinearLayout llFeedAddPrice, @NonNull LinearLayout llLabel,
      @NonNull LinearLayout llMatchDish, @NonNull LinearLayout llMoreSetting,
      @NonNull LinearLayout llMoreSettingButton,
      @NonNull LinearLayout llPracticeAddPrice, @NonNull LinearLayout llSelectCategory,
      @NonNull LinearLayout llSpuStatus, @NonNull RecyclerView rvDish, @NonNull RecyclerView rvPic,
      @NonNull SwitchCompat switchAutoFill, @NonNull SwitchCompat switchHandleDiscount,
      @NonNull SwitchCompat switchPrint, @NonNull SwitchCompat switchTempChangePrice,
      @NonNull TextView tvAdd, @NonNull TextView tvAddorEdit,
      @NonNull TextView tvArea, @NonNull TextView tvBoxNum, @NonNull TextView tvCategoryName,
      @NonNull TextView tvDishLabel, @NonNull TextView tvExpress, @NonNull TextView tvFeedAddPrice,
      @NonNull TextView tvInputLength, @NonNull TextView tvMoreSetting, @NonNull TextView tvNum,
      @NonNull TextView tvPickinStore, @NonNull TextView tvPracticeAddPrice,
      @NonNull TextView tvReduce, @NonNull TextView tvSpuStatus, @NonNull TextView tvStoreOrder,
      @NonNull TextView tvTitle) {
    // Straight field copies with no lookups or checks here; all validation happens before this
    // constructor runs.
    this.rootView = rootView;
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
    this.ivAdd = ivAdd;
    this.ivMoreSetting = ivMoreSetting;
    this.llArea = llArea;
    this.llDeliveryWay = llDeliveryWay;
    this.llFeedAddPrice = llFeedAddPrice;
    this.llLabel = llLabel;
    this.llMatchDish = llMatchDish;
    this.llMoreSetting = llMoreSetting;
    this.llMoreSettingButton = llMoreSettingButton;
    this.llPracticeAddPrice = llPracticeAddPrice;
    this.llSelectCategory = llSelectCategory;
    this.llSpuStatus = llSpuStatus;
    this.rvDish = rvDish;
    this.rvPic = rvPic;
    this.switchAutoFill = switchAutoFill;
    this.switchHandleDiscount = switchHandleDiscount;
    this.switchPrint = switchPrint;
    this.switchTempChangePrice = switchTempChangePrice;
    this.tvAdd = tvAdd;
    this.tvAddorEdit = tvAddorEdit;
    this.tvArea = tvArea;
    this.tvBoxNum = tvBoxNum;
    this.tvCategoryName = tvCategoryName;
    this.tvDishLabel = tvDishLabel;
    this.tvExpress = tvExpress;
    this.tvFeedAddPrice = tvFeedAddPrice;
    this.tvInputLength = tvInputLength;
    this.tvMoreSetting = tvMoreSetting;
    this.tvNum = tvNum;
    this.tvPickinStore = tvPickinStore;
    this.tvPracticeAddPrice = tvPracticeAddPrice;
    this.tvReduce = tvReduce;
    this.tvSpuStatus = tvSpuStatus;
    this.tvStoreOrder = tvStoreOrder;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same LinearLayout that bind received, so the caller displays the tree whose
   * children these fields point into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root then gets no layout params
   * from a parent, and the caller must add it somewhere itself.
   */
  @NonNull
  public static ActivityDishComboCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls parent.addView
   * on it itself.
   */
  @NonNull
  public static ActivityDishComboCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here even when a parent is given; parent is passed only so
    // LayoutInflater can build layout params for the root from it, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_dish_combo_create, parent, false);
    // Adding the root explicitly instead of letting inflate attach it keeps the return value as
    // the inflated root, which bind needs, rather than the parent that LayoutInflater would return
    // when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the freshly inflated root, so a layout that lacks any required id
    // fails right here with the exception from bind.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be the root of this layout and a LinearLayout; 49 child lookups
   * follow, each searching under rootView.
   */
  @NonNull
  public static ActivityDishComboCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labelled block acts as a single exit for every failed lookup: a break skips the
    // constructor call and falls through to the error path, where id still holds the id that
    // failed.
    missingId: {
      // Ids are checked in this fixed order, so when several views are missing only the first one
      // in this sequence is reported.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      // Example: if btn_save is found but btn_saveAndAdd is not, id is left as
      // R.id.btn_saveAndAdd, the break fires at that check, and the later ids are never looked up.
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

      // The resource names mix case styles, as in et_Increase_sellNum, while the field names are
      // camel case; a renamed layout id would break the compile through this R.id reference.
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

      id = R.id.ll_delivery_way;
      LinearLayout llDeliveryWay = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryWay == null) {
        break missingId;
      }

      id = R.id.ll_feed_add_price;
      LinearLayout llFeedAddPrice = ViewBindings.findChildViewById(rootView, id);
      if (llFeedAddPrice == null) {
        break missingId;
      }

      id = R.id.ll_label;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_match_dish;
      LinearLayout llMatchDish = ViewBindings.findChildViewById(rootView, id);
      if (llMatchDish == null) {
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

      id = R.id.ll_practice_add_price;
      LinearLayout llPracticeAddPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPracticeAddPrice == null) {
        break missingId;
      }

      id = R.id.ll_select_category;
      LinearLayout llSelectCategory = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCategory == null) {
        break missingId;
      }

      id = R.id.ll_spu_status;
      LinearLayout llSpuStatus = ViewBindings.findChildViewById(rootView, id);
      if (llSpuStatus == null) {
        break missingId;
      }

      // The RecyclerView lookups follow the same rule as the others; a list absent from the layout
      // fails binding even if the caller never uses it.
      id = R.id.rv_dish;
      RecyclerView rvDish = ViewBindings.findChildViewById(rootView, id);
      if (rvDish == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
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

      id = R.id.tv_feed_add_price;
      TextView tvFeedAddPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedAddPrice == null) {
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

      id = R.id.tv_practice_add_price;
      TextView tvPracticeAddPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeAddPrice == null) {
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

      // Last lookup; reaching the return below means every id in the sequence resolved to a view.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout's top element is
      // another type; that failure is separate from the missing-view exception below.
      return new ActivityDishComboCreateBinding((LinearLayout) rootView, btnSave, btnSaveAndAdd,
          cbExpress, cbPickin, cbStoreOrder, etAmount, etCostAmount, etDishDes, etDishName,
          etIncreaseSellNum, etLineAmount, etMaxStock, etSellPartNum, etStock, ivAdd, ivMoreSetting,
          llArea, llDeliveryWay, llFeedAddPrice, llLabel, llMatchDish, llMoreSetting,
          llMoreSettingButton, llPracticeAddPrice, llSelectCategory, llSpuStatus, rvDish, rvPic,
          switchAutoFill, switchHandleDiscount, switchPrint, switchTempChangePrice, tvAdd,
          tvAddorEdit, tvArea, tvBoxNum, tvCategoryName, tvDishLabel, tvExpress, tvFeedAddPrice,
          tvInputLength, tvMoreSetting, tvNum, tvPickinStore, tvPracticeAddPrice, tvReduce,
          tvSpuStatus, tvStoreOrder, tvTitle);
    }
    // Reached only through a break, so id is the one that failed; getResourceName turns it into a
    // full name in package:type/entry form, for example the app package followed by
    // :id/btn_saveAndAdd.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is raised as a NullPointerException with the resource name appended, so a crash
    // report shows which id the layout lacks rather than only a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
