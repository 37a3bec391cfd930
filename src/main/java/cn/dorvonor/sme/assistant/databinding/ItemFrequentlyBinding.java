/*
 * Binds item_frequently, a LinearLayout root holding seven text views and one nested LinearLayout,
 * to public typed fields. Both inflate overloads produce the tree and pass it to bind. bind
 * resolves eight children one after another and builds the holder. If any id is absent, the first
 * one in lookup order is reported by resource name in a NullPointerException, so a broken layout
 * fails at bind time. Ids mix styles, such as ll_leastCost and tv_couponText. A lookup matches
 * only if the layout uses exactly that spelling.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * Eight view references plus the root are fixed at construction, so an instance is tied to one
 * inflated tree.
 */
public final class ItemFrequentlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemListGive;

  @NonNull
  public final LinearLayout llLeastCost;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCouponText;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  private ItemFrequentlyBinding(@NonNull LinearLayout rootView, @NonNull TextView itemListGive,
      @NonNull LinearLayout llLeastCost, @NonNull TextView tvContent,
      @NonNull TextView tvCouponText, @NonNull TextView tvNum, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.itemListGive = itemListGive;
    this.llLeastCost = llLeastCost;
    this.tvContent = tvContent;
    this.tvCouponText = tvCouponText;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrequentlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container. The root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrequentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params to the inflated root even when it is not attached. addView
    // below runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_frequently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrequentlyBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Any null lookup breaks to the error path. Falling off the end of the block is impossible,
    // because the success path returns inside it.
    missingId: {
      id = R.id.item_list_give;
      TextView itemListGive = ViewBindings.findChildViewById(rootView, id);
      if (itemListGive == null) {
        break missingId;
      }

      // The id is written as ll_leastCost, so the layout must declare that exact spelling for this
      // lookup to match.
      id = R.id.ll_leastCost;
      LinearLayout llLeastCost = ViewBindings.findChildViewById(rootView, id);
      if (llLeastCost == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_couponText;
      TextView tvCouponText = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponText == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // All eight children were found when this line runs. The cast needs the layout's root
      // element to be a LinearLayout.
      return new ItemFrequentlyBinding((LinearLayout) rootView, itemListGive, llLeastCost, tvContent,
          tvCouponText, tvNum, tvPrice, tvTitle, tvUnit);
    }
    // The id reported is the last one assigned before the break. If tv_num and tv_unit are both
    // absent, the message names tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
