/*
 * Connects the activity_order_detail layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child view by id and
 * passes the results to a private constructor, which stores them in final fields. No lookup is
 * made after that, so a binding keeps pointing at the views of the tree it was built from. If any
 * required view is absent, bind stops at the first one in its lookup order and throws a
 * NullPointerException naming that id. The root itself must be a LinearLayout.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. Its static type comes from the cast in bind, so the
   * layout's top element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddDish;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnOrder;

  @NonNull
  public final Button btnOrderPayment;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final FrameLayout flOrderHead;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llAll;

  /**
   * The prefix does not match the declared type: this field is a RelativeLayout. The layout entry
   * must be one, or a subclass, or the assignment in bind throws ClassCastException before any
   * binding exists.
   */
  @NonNull
  public final RelativeLayout llClearTailAmount;

  @NonNull
  public final LinearLayout llOperate;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final RelativeLayout rlMember;

  /**
   * Declared as a LinearLayout despite the rl prefix. As with any field here, the view in the
   * layout must be assignable to this type for bind to succeed.
   */
  @NonNull
  public final LinearLayout rlOrder;

  @NonNull
  public final RelativeLayout rlOrderAmount;

  @NonNull
  public final RelativeLayout rlOrderHead;

  @NonNull
  public final RelativeLayout rlPrice;

  @NonNull
  public final RelativeLayout rlVip;

  @NonNull
  public final RecyclerView rv;

  /**
   * Holds the result of AppTopBinding.bind applied to the view with id top, not that view itself.
   */
  @NonNull
  public final AppTopBinding top;

  @NonNull
  public final TextView tvClearTailAmount;

  @NonNull
  public final TextView tvClearTailAmountValue;

  @NonNull
  public final TextView tvDishesTotal;

  @NonNull
  public final TextView tvHintMore;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderAmount1;

  @NonNull
  public final TextView tvOrderAmountHint;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderNumber1;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotal1;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTotalPrice1;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVipValue;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  /**
   * Private, so bind is the only way to get an instance. Arguments are positional, and most share
   * the type TextView. When a view is added or removed, this list and the call at the end of bind
   * must change in the same order, or two fields can silently swap views and still compile.
   */
  private ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddDish,
      @NonNull Button btnBack, @NonNull Button btnOrder, @NonNull Button btnOrderPayment,
      @NonNull EditText etRemark, @NonNull FrameLayout flOrderHead, @NonNull ImageView ivAdd,
      @NonNull ImageView ivClose, @NonNull ImageView ivSub, @NonNull ImageView ivTime,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llAll,
      @NonNull RelativeLayout llClearTailAmount, @NonNull LinearLayout llOperate,
      @NonNull LinearLayout llPrice, @NonNull RelativeLayout rlMember,
      @NonNull LinearLayout rlOrder, @NonNull RelativeLayout rlOrderAmount,
      @NonNull RelativeLayout rlOrderHead, @NonNull RelativeLayout rlPrice,
      @NonNull RelativeLayout rlVip, @NonNull RecyclerView rv, @NonNull AppTopBinding top,
      @NonNull TextView tvClearTailAmount, @NonNull TextView tvClearTailAmountValue,
      @NonNull TextView tvDishesTotal, @NonNull TextView tvHintMore, @NonNull TextView tvMember,
      @NonNull TextView tvNumber, @NonNull TextView tvOperate, @NonNull TextView tvOrderAmount,
      @NonNull TextView tvOrderAmount1, @NonNull TextView tvOrderAmountHint,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderNumber1,
      @NonNull TextView tvRemark, @NonNull TextView tvTableName, @NonNull TextView tvTime,
      @NonNull TextView tvTime1, @NonNull TextView tvTotal, @NonNull TextView tvTotal1,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvTotalPrice1, @NonNull TextView tvVip,
      @NonNull TextView tvVipValue, @NonNull View vLine, @NonNull View vLine1) {
    // The constructor does no checks of its own; bind has already rejected nulls for every
    // argument.
    this.rootView = rootView;
    this.btnAddDish = btnAddDish;
    this.btnBack = btnBack;
    this.btnOrder = btnOrder;
    this.btnOrderPayment = btnOrderPayment;
    this.etRemark = etRemark;
    this.flOrderHead = flOrderHead;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivSub = ivSub;
    this.ivTime = ivTime;
    this.llAdd = llAdd;
    this.llAll = llAll;
    this.llClearTailAmount = llClearTailAmount;
    this.llOperate = llOperate;
    this.llPrice = llPrice;
    this.rlMember = rlMember;
    this.rlOrder = rlOrder;
    this.rlOrderAmount = rlOrderAmount;
    this.rlOrderHead = rlOrderHead;
    this.rlPrice = rlPrice;
    this.rlVip = rlVip;
    this.rv = rv;
    this.top = top;
    this.tvClearTailAmount = tvClearTailAmount;
    this.tvClearTailAmountValue = tvClearTailAmountValue;
    this.tvDishesTotal = tvDishesTotal;
    this.tvHintMore = tvHintMore;
    this.tvMember = tvMember;
    this.tvNumber = tvNumber;
    this.tvOperate = tvOperate;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderAmount1 = tvOrderAmount1;
    this.tvOrderAmountHint = tvOrderAmountHint;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderNumber1 = tvOrderNumber1;
    this.tvRemark = tvRemark;
    this.tvTableName = tvTableName;
    this.tvTime = tvTime;
    this.tvTime1 = tvTime1;
    this.tvTotal = tvTotal;
    this.tvTotal1 = tvTotal1;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalPrice1 = tvTotalPrice1;
    this.tvVip = tvVip;
    this.tvVipValue = tvVipValue;
    this.vLine = vLine;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root passed in at construction on every call, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The root gets no layout
    // parameters from a parent, so whoever adds it later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when a parent is given. A non-null parent still lets
    // the inflater build layout parameters suited to it, while the attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation happens only after inflation, and after attaching when requested. If a view is
    // missing, the root is already in the parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    // The successful path returns from inside the block. Any break skips the return and falls
    // through to the throw below. Lookups run in the order written, so if btn_order and tv_time
    // are both missing, only btn_order is reported.
    missingId: {
      id = R.id.btn_add_dish;
      // The lookup result is cast to Button at this assignment. A view of an incompatible type
      // with this id throws ClassCastException here rather than being reported as missing.
      Button btnAddDish = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDish == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_order;
      Button btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.btn_order_payment;
      Button btnOrderPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderPayment == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.fl_order_head;
      FrameLayout flOrderHead = ViewBindings.findChildViewById(rootView, id);
      if (flOrderHead == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_clear_tail_amount;
      RelativeLayout llClearTailAmount = ViewBindings.findChildViewById(rootView, id);
      if (llClearTailAmount == null) {
        break missingId;
      }

      id = R.id.ll_operate;
      LinearLayout llOperate = ViewBindings.findChildViewById(rootView, id);
      if (llOperate == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.rl_member;
      RelativeLayout rlMember = ViewBindings.findChildViewById(rootView, id);
      if (rlMember == null) {
        break missingId;
      }

      id = R.id.rl_order;
      LinearLayout rlOrder = ViewBindings.findChildViewById(rootView, id);
      if (rlOrder == null) {
        break missingId;
      }

      id = R.id.rl_order_amount;
      RelativeLayout rlOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderAmount == null) {
        break missingId;
      }

      id = R.id.rl_order_head;
      RelativeLayout rlOrderHead = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderHead == null) {
        break missingId;
      }

      id = R.id.rl_price;
      RelativeLayout rlPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlPrice == null) {
        break missingId;
      }

      id = R.id.rl_vip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.top;
      // Looked up as a plain View because its only use is as the argument to AppTopBinding.bind.
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Anything AppTopBinding.bind throws escapes from this
      // method unchanged, ahead of any missing tv_ or v_line view.
      AppTopBinding binding_top = AppTopBinding.bind(top);

      id = R.id.tv_clear_tail_amount;
      TextView tvClearTailAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvClearTailAmount == null) {
        break missingId;
      }

      id = R.id.tv_clear_tail_amount_value;
      TextView tvClearTailAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvClearTailAmountValue == null) {
        break missingId;
      }

      id = R.id.tv_dishes_total;
      TextView tvDishesTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDishesTotal == null) {
        break missingId;
      }

      id = R.id.tv_hint_more;
      TextView tvHintMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHintMore == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_operate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tv_order_amount;
      TextView tvOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tv_order_amount1;
      TextView tvOrderAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmount1 == null) {
        break missingId;
      }

      id = R.id.tv_order_amount_hint;
      TextView tvOrderAmountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmountHint == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_number1;
      TextView tvOrderNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total1;
      TextView tvTotal1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal1 == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_total_price1;
      TextView tvTotalPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_value;
      TextView tvVipValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVipValue == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast throws ClassCastException if
      // the root passed to bind is not a LinearLayout, even though all children were found.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, btnAddDish, btnBack, btnOrder,
          btnOrderPayment, etRemark, flOrderHead, ivAdd, ivClose, ivSub, ivTime, llAdd, llAll,
          llClearTailAmount, llOperate, llPrice, rlMember, rlOrder, rlOrderAmount, rlOrderHead,
          rlPrice, rlVip, rv, binding_top, tvClearTailAmount, tvClearTailAmountValue, tvDishesTotal,
          tvHintMore, tvMember, tvNumber, tvOperate, tvOrderAmount, tvOrderAmount1,
          tvOrderAmountHint, tvOrderNumber, tvOrderNumber1, tvRemark, tvTableName, tvTime, tvTime1,
          tvTotal, tvTotal1, tvTotalPrice, tvTotalPrice1, tvVip, tvVipValue, vLine, vLine1);
    }
    // Turns the numeric id into its full resource name, for example
    // "cn.dorvonor.sme.assistant:id/btn_back", so the message points at the layout entry rather than
    // at an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException, not as a resource or state exception.
    // Callers that catch it should expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
