/*
 * Binds a product row inflated from R.layout.item_list_product, exposing a LinearLayout root and
 * ten child views: a FrameLayout, three ImageViews, two nested LinearLayouts and four TextViews.
 * Inflation and binding follow one path: an inflate overload inflates the layout, optionally adds
 * it to a parent, then hands the root to bind, which resolves each id in turn and calls the
 * private constructor only if all ten are found. If any id is missing, bind throws a
 * NullPointerException carrying that id's resource name, so callers never see an instance with a
 * null field.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemListProductBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, typed as LinearLayout to match the cast
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivStatus;

  /**
   * llDelete and llTakeDown are LinearLayouts, so the layout must give these ids to LinearLayout
   * elements or bind fails on the assignment.
   */
  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llTakeDown;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSellOut;

  @NonNull
  public final TextView tvStatus;

  private ItemListProductBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flImage,
      @NonNull ImageView imageView2, @NonNull ImageView ivImage, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llTakeDown, @NonNull TextView tvMoney,
      @NonNull TextView tvName, @NonNull TextView tvSellOut, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.flImage = flImage;
    this.imageView2 = imageView2;
    this.ivImage = ivImage;
    this.ivStatus = ivStatus;
    this.llDelete = llDelete;
    this.llTakeDown = llTakeDown;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvSellOut = tvSellOut;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListProductBinding bind(@NonNull View rootView) {
    int id;
    // Ten checks share one exit: each null result breaks here with id set to that lookup's id;
    // with all of fl_image through tv_money present and tv_name absent, id is R.id.tv_name and the
    // code below names it in the exception.
    missingId: {
      id = R.id.fl_image;
      // findChildViewById searches under rootView for the id, and the result is typed by the
      // variable it is assigned to.
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_take_down;
      LinearLayout llTakeDown = ViewBindings.findChildViewById(rootView, id);
      if (llTakeDown == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sell_out;
      TextView tvSellOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSellOut == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root cast is checked only here, after all children were found, so a non-LinearLayout
      // root surfaces as ClassCastException instead of a missing-id error.
      return new ItemListProductBinding((LinearLayout) rootView, flImage, imageView2, ivImage,
          ivStatus, llDelete, llTakeDown, tvMoney, tvName, tvSellOut, tvStatus);
    }
    // Reached only through a break above, which guarantees id holds an id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemListProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination in which passing
    // no parent is valid.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater never attaches and the view returned here
    // is always the layout's own root.
    View root = inflater.inflate(R.layout.item_list_product, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
