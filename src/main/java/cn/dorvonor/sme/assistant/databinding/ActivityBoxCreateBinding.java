/*
 * Wraps the view tree of the activity_box_create layout so callers reach its thirteen child views
 * through typed final fields instead of repeated id lookups. Either inflate overload turns the
 * layout resource into a View and hands it to bind. bind resolves every child id in a fixed order
 * and builds the object through the private constructor, so a returned instance holds no null
 * field. If any id is absent, bind stops at that id and throws a NullPointerException naming the
 * resource. getRoot gives back the top LinearLayout.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityBoxCreateBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and reached only through getRoot. bind casts the
   * supplied root to LinearLayout, so a root of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRelateDish;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSaveAndAdd;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etDishName;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final TextView tvInputLength;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every reference has been checked against
   * null.
   */
  private ActivityBoxCreateBinding(@NonNull LinearLayout rootView, @NonNull Button btnRelateDish,
      @NonNull Button btnSave, @NonNull Button btnSaveAndAdd, @NonNull EditText etAmount,
      @NonNull EditText etDishName, @NonNull EditText etPrice, @NonNull EditText etRemark,
      @NonNull RelativeLayout rlHead, @NonNull RecyclerView rvPic,
      @NonNull RecyclerView rvRecyclerView, @NonNull TextView tvInputLength, @NonNull TextView tvNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRelateDish = btnRelateDish;
    this.btnSave = btnSave;
    this.btnSaveAndAdd = btnSaveAndAdd;
    this.etAmount = etAmount;
    this.etDishName = etDishName;
    this.etPrice = etPrice;
    this.etRemark = etRemark;
    this.rlHead = rlHead;
    this.rvPic = rvPic;
    this.rvRecyclerView = rvRecyclerView;
    this.tvInputLength = tvInputLength;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: there is nothing to derive layout parameters from, and the
    // root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachment is requested, so the inflater returns
    // the layout's own root rather than parent. parent is still used to build layout parameters,
    // and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_box_create, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: a failed lookup breaks out of it and skips the constructor call, leaving id
    // holding the id that was not found. For example, if et_price is absent, the first five
    // lookups succeed, id equals R.id.et_price, and the message names that resource.
    missingId: {
      id = R.id.btn_relate_dish;
      Button btnRelateDish = ViewBindings.findChildViewById(rootView, id);
      if (btnRelateDish == null) {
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

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_dish_name;
      EditText etDishName = ViewBindings.findChildViewById(rootView, id);
      if (etDishName == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_input_length;
      TextView tvInputLength = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLength == null) {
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

      // Reached only when all thirteen lookups found a view.
      return new ActivityBoxCreateBinding((LinearLayout) rootView, btnRelateDish, btnSave,
          btnSaveAndAdd, etAmount, etDishName, etPrice, etRemark, rlHead, rvPic, rvRecyclerView,
          tvInputLength, tvNum, tvTitle);
    }
    // Runs only after a break. The numeric id is turned into its full resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
