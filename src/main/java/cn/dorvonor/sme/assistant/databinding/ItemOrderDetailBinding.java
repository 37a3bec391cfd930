/*
 * Gives typed access to the nine child views of the item_order_detail layout, which sit under a
 * LinearLayout root: nested LinearLayouts, an ImageView and several TextViews. Callers get an
 * instance either through inflate, which builds the tree from that layout, or through bind on a
 * tree they already have. bind resolves every child by id in a fixed order and constructs the
 * binding only if all of them are present. The fields are final, so one binding stays tied to one
 * view tree for its lifetime.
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

public final class ItemOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field below holds the descendant of the root with the matching id; none can be null on a
   * constructed binding.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llProduct;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPushFood;

  @NonNull
  public final TextView tvSku;

  /**
   * Private so that only bind, after finding all nine views, can create an instance.
   */
  private ItemOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llProduct, @NonNull LinearLayout llSubTitle,
      @NonNull TextView textSubTitle, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvPrice, @NonNull TextView tvPushFood, @NonNull TextView tvSku) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llProduct = llProduct;
    this.llSubTitle = llSubTitle;
    this.textSubTitle = textSubTitle;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
    this.tvPushFood = tvPushFood;
    this.tvSku = tvSku;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so layout params from the root's XML are not applied until the view is added
   * with params of its own.
   */
  @NonNull
  public static ItemOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so that bind always receives the item's own root rather than the parent.
   * When attachToParent is true, parent must be non-null for the addView call.
   */
  @NonNull
  public static ItemOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If ll_sub_title is absent, ivArrow and llProduct are found, id holds R.id.ll_sub_title at
    // the break, and the remaining six lookups are skipped.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_product;
      LinearLayout llProduct = ViewBindings.findChildViewById(rootView, id);
      if (llProduct == null) {
        break missingId;
      }

      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubTitle == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tv_push_food;
      TextView tvPushFood = ViewBindings.findChildViewById(rootView, id);
      if (tvPushFood == null) {
        break missingId;
      }

      id = R.id.tv_sku;
      TextView tvSku = ViewBindings.findChildViewById(rootView, id);
      if (tvSku == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ItemOrderDetailBinding((LinearLayout) rootView, ivArrow, llProduct, llSubTitle,
          textSubTitle, tvName, tvNum, tvPrice, tvPushFood, tvSku);
    }
    // The resource name of the id captured at the break goes into the message, so the error names
    // exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
