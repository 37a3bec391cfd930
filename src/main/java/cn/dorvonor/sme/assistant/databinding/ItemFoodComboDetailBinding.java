/*
 * Wraps the item_food_combo_detail layout, whose root is a LinearLayout holding two nested
 * LinearLayouts and five text views. Inflation and binding follow one path: inflate creates the
 * views, then bind resolves each child by id and builds the holder. Fields are public and final,
 * so callers read views straight from the binding once bind succeeds. A layout that lacks any of
 * the seven ids fails at bind time, not later when a field is used.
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
 * The binding owns no state beyond these view references. getRoot hands back the same LinearLayout
 * passed to the constructor.
 */
public final class ItemFoodComboDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView tvSku;

  private ItemFoodComboDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llProduct, @NonNull LinearLayout llSubTitle,
      @NonNull TextView textSubTitle, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvPrice, @NonNull TextView tvSku) {
    this.rootView = rootView;
    this.llProduct = llProduct;
    this.llSubTitle = llSubTitle;
    this.textSubTitle = textSubTitle;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
    this.tvSku = tvSku;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodComboDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container. The resulting root carries no layout params
    // from a parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodComboDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params. The third argument stays
    // false so the attach happens only through the explicit addView below, and only when
    // requested.
    View root = inflater.inflate(R.layout.item_food_combo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodComboDetailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The labelled block lets a single throw serve all seven lookups. Any null result jumps past
    // the return straight to the error path.
    missingId: {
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

      // R.id.text_sub_title is also looked up by other item bindings. Each search is scoped to
      // this rootView, so sharing the id across layouts causes no clash.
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

      id = R.id.tv_sku;
      TextView tvSku = ViewBindings.findChildViewById(rootView, id);
      if (tvSku == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. The nested llProduct and
      // llSubTitle are separate children, not this root.
      return new ItemFoodComboDetailBinding((LinearLayout) rootView, llProduct, llSubTitle,
          textSubTitle, tvName, tvNum, tvPrice, tvSku);
    }
    // getResourceName turns the numeric id of the first missing view into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
