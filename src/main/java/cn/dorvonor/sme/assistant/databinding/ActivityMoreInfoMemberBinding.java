/*
 * Gives typed access to the views of the activity_more_info_member layout: a LinearLayout root
 * holding two ImageViews and twenty-three TextViews. Callers either inflate the layout through one
 * of the two inflate overloads, which both end in bind, or pass an already inflated view straight
 * to bind. bind looks up every view by id in a fixed order and only then calls the private
 * constructor, so an instance exists only when all views were found, and each field is set once
 * and never changes afterwards. A missing id ends binding with a NullPointerException that names
 * that id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * Instances are made only by bind, because the constructor is private, so every public field
 * already points at a view found under getRoot().
 */
public final class ActivityMoreInfoMemberBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts the view it receives to LinearLayout, so a layout
   * with a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields let callers reach views directly, e.g.
   * binding.tvMemberMorePhone.setText(...), without their own id lookups; none can be null because
   * bind rejects any missing view before construction.
   */
  @NonNull
  public final ImageView ivIsShowPhone;

  @NonNull
  public final ImageView ivMemberMoreHead;

  @NonNull
  public final TextView tvMemberMoreActivationTime;

  @NonNull
  public final TextView tvMemberMoreBindingType;

  @NonNull
  public final TextView tvMemberMoreCard;

  @NonNull
  public final TextView tvMemberMoreConsume;

  @NonNull
  public final TextView tvMemberMoreConsumeCount;

  @NonNull
  public final TextView tvMemberMoreDeposit;

  @NonNull
  public final TextView tvMemberMoreExperience;

  @NonNull
  public final TextView tvMemberMoreGiveMoney;

  @NonNull
  public final TextView tvMemberMoreGrade;

  @NonNull
  public final TextView tvMemberMoreIntegralDeduction;

  @NonNull
  public final TextView tvMemberMoreMonthlyCard;

  @NonNull
  public final TextView tvMemberMorePhone;

  @NonNull
  public final TextView tvMemberMorePoint;

  @NonNull
  public final TextView tvMemberMoreRechargeMoney;

  @NonNull
  public final TextView tvMemberMoreRemark;

  @NonNull
  public final TextView tvMemberMoreSex;

  @NonNull
  public final TextView tvMemberMoreTermOfValidity;

  @NonNull
  public final TextView tvMemberMoreTime;

  @NonNull
  public final TextView tvMemberMoreTitle;

  @NonNull
  public final TextView tvMemberMoreType;

  @NonNull
  public final TextView tvMemberMoreWallet;

  @NonNull
  public final TextView tvMemberMoreWxCardCode;

  @NonNull
  public final TextView tvMemberRetreat;

  /**
   * Only stores its arguments; the parameter order matches the order in which bind resolves the
   * views and passes them in, and each argument was null-checked there.
   */
  private ActivityMoreInfoMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIsShowPhone, @NonNull ImageView ivMemberMoreHead,
      @NonNull TextView tvMemberMoreActivationTime, @NonNull TextView tvMemberMoreBindingType,
      @NonNull TextView tvMemberMoreCard, @NonNull TextView tvMemberMoreConsume,
      @NonNull TextView tvMemberMoreConsumeCount, @NonNull TextView tvMemberMoreDeposit,
      @NonNull TextView tvMemberMoreExperience, @NonNull TextView tvMemberMoreGiveMoney,
      @NonNull TextView tvMemberMoreGrade, @NonNull TextView tvMemberMoreIntegralDeduction,
      @NonNull TextView tvMemberMoreMonthlyCard, @NonNull TextView tvMemberMorePhone,
      @NonNull TextView tvMemberMorePoint, @NonNull TextView tvMemberMoreRechargeMoney,
      @NonNull TextView tvMemberMoreRemark, @NonNull TextView tvMemberMoreSex,
      @NonNull TextView tvMemberMoreTermOfValidity, @NonNull TextView tvMemberMoreTime,
      @NonNull TextView tvMemberMoreTitle, @NonNull TextView tvMemberMoreType,
      @NonNull TextView tvMemberMoreWallet, @NonNull TextView tvMemberMoreWxCardCode,
      @NonNull TextView tvMemberRetreat) {
    this.rootView = rootView;
    this.ivIsShowPhone = ivIsShowPhone;
    this.ivMemberMoreHead = ivMemberMoreHead;
    this.tvMemberMoreActivationTime = tvMemberMoreActivationTime;
    this.tvMemberMoreBindingType = tvMemberMoreBindingType;
    this.tvMemberMoreCard = tvMemberMoreCard;
    this.tvMemberMoreConsume = tvMemberMoreConsume;
    this.tvMemberMoreConsumeCount = tvMemberMoreConsumeCount;
    this.tvMemberMoreDeposit = tvMemberMoreDeposit;
    this.tvMemberMoreExperience = tvMemberMoreExperience;
    this.tvMemberMoreGiveMoney = tvMemberMoreGiveMoney;
    this.tvMemberMoreGrade = tvMemberMoreGrade;
    this.tvMemberMoreIntegralDeduction = tvMemberMoreIntegralDeduction;
    this.tvMemberMoreMonthlyCard = tvMemberMoreMonthlyCard;
    this.tvMemberMorePhone = tvMemberMorePhone;
    this.tvMemberMorePoint = tvMemberMorePoint;
    this.tvMemberMoreRechargeMoney = tvMemberMoreRechargeMoney;
    this.tvMemberMoreRemark = tvMemberMoreRemark;
    this.tvMemberMoreSex = tvMemberMoreSex;
    this.tvMemberMoreTermOfValidity = tvMemberMoreTermOfValidity;
    this.tvMemberMoreTime = tvMemberMoreTime;
    this.tvMemberMoreTitle = tvMemberMoreTitle;
    this.tvMemberMoreType = tvMemberMoreType;
    this.tvMemberMoreWallet = tvMemberMoreWallet;
    this.tvMemberMoreWxCardCode = tvMemberMoreWxCardCode;
    this.tvMemberRetreat = tvMemberRetreat;
  }

  /**
   * Returns the view that bind received, so a caller can place the whole layout, e.g. with
   * setContentView, while still using the typed fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is attached
   * nowhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityMoreInfoMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreInfoMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's LayoutParams
    // from the parent's type while still returning the layout root rather than the parent;
    // attaching is then done by hand only when asked.
    View root = inflater.inflate(R.layout.activity_more_info_member, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflating means a layout file that lacks any expected id fails here at
    // once, not later when a field is first used.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the expected ids; the view itself must be a
   * LinearLayout because the constructor call casts it.
   */
  @NonNull
  public static ActivityMoreInfoMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so after a break id holds exactly the id
    // whose lookup came back null; id is declared outside the labeled block so that value survives
    // the break.
    missingId: {
      id = R.id.iv_is_show_phone;
      // findChildViewById returns null when no view under rootView carries the id, and that null
      // is what triggers the break.
      ImageView ivIsShowPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivIsShowPhone == null) {
        break missingId;
      }

      id = R.id.iv_member_more_head;
      ImageView ivMemberMoreHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberMoreHead == null) {
        break missingId;
      }

      id = R.id.tv_member_more_activation_time;
      TextView tvMemberMoreActivationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreActivationTime == null) {
        break missingId;
      }

      id = R.id.tv_member_more_binding_type;
      TextView tvMemberMoreBindingType = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreBindingType == null) {
        break missingId;
      }

      id = R.id.tv_member_more_card;
      TextView tvMemberMoreCard = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreCard == null) {
        break missingId;
      }

      id = R.id.tv_member_more_consume;
      TextView tvMemberMoreConsume = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreConsume == null) {
        break missingId;
      }

      id = R.id.tv_member_more_consume_count;
      TextView tvMemberMoreConsumeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreConsumeCount == null) {
        break missingId;
      }

      id = R.id.tv_member_more_deposit;
      TextView tvMemberMoreDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreDeposit == null) {
        break missingId;
      }

      id = R.id.tv_member_more_experience;
      TextView tvMemberMoreExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreExperience == null) {
        break missingId;
      }

      id = R.id.tv_member_more_give_money;
      TextView tvMemberMoreGiveMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreGiveMoney == null) {
        break missingId;
      }

      id = R.id.tv_member_more_grade;
      TextView tvMemberMoreGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreGrade == null) {
        break missingId;
      }

      id = R.id.tv_member_more_integral_deduction;
      TextView tvMemberMoreIntegralDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreIntegralDeduction == null) {
        break missingId;
      }

      id = R.id.tv_member_more_monthly_card;
      TextView tvMemberMoreMonthlyCard = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreMonthlyCard == null) {
        break missingId;
      }

      id = R.id.tv_member_more_phone;
      TextView tvMemberMorePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMorePhone == null) {
        break missingId;
      }

      id = R.id.tv_member_more_point;
      TextView tvMemberMorePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMorePoint == null) {
        break missingId;
      }

      id = R.id.tv_member_more_recharge_money;
      TextView tvMemberMoreRechargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreRechargeMoney == null) {
        break missingId;
      }

      id = R.id.tv_member_more_remark;
      TextView tvMemberMoreRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreRemark == null) {
        break missingId;
      }

      // The checks run in field order and stop at the first null: if both tv_member_more_sex and
      // tv_member_retreat were absent, only tv_member_more_sex would be reported, and adding it
      // back would then expose the next one.
      id = R.id.tv_member_more_sex;
      TextView tvMemberMoreSex = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreSex == null) {
        break missingId;
      }

      id = R.id.tv_member_more_term_of_validity;
      TextView tvMemberMoreTermOfValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreTermOfValidity == null) {
        break missingId;
      }

      id = R.id.tv_member_more_time;
      TextView tvMemberMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreTime == null) {
        break missingId;
      }

      id = R.id.tv_member_more_title;
      TextView tvMemberMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_more_type;
      TextView tvMemberMoreType = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreType == null) {
        break missingId;
      }

      id = R.id.tv_member_more_wallet;
      TextView tvMemberMoreWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreWallet == null) {
        break missingId;
      }

      id = R.id.tv_member_more_wx_card_code;
      TextView tvMemberMoreWxCardCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMoreWxCardCode == null) {
        break missingId;
      }

      id = R.id.tv_member_retreat;
      TextView tvMemberRetreat = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRetreat == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeeded; the cast assumes the layout root is a
      // LinearLayout.
      return new ActivityMoreInfoMemberBinding((LinearLayout) rootView, ivIsShowPhone,
          ivMemberMoreHead, tvMemberMoreActivationTime, tvMemberMoreBindingType, tvMemberMoreCard,
          tvMemberMoreConsume, tvMemberMoreConsumeCount, tvMemberMoreDeposit,
          tvMemberMoreExperience, tvMemberMoreGiveMoney, tvMemberMoreGrade,
          tvMemberMoreIntegralDeduction, tvMemberMoreMonthlyCard, tvMemberMorePhone,
          tvMemberMorePoint, tvMemberMoreRechargeMoney, tvMemberMoreRemark, tvMemberMoreSex,
          tvMemberMoreTermOfValidity, tvMemberMoreTime, tvMemberMoreTitle, tvMemberMoreType,
          tvMemberMoreWallet, tvMemberMoreWxCardCode, tvMemberRetreat);
    }
    // Turns the numeric id into its full "package:id/entry" name, e.g.
    // "cn.dorvonor.sme.assistant:id/tv_member_retreat", so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the non-null promise of every field, since no partly filled binding is
    // ever returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
