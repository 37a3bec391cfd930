/*
 * Binds the dialog_practice layout, exposing ivClose and three LinearLayouts, llFixedPrice,
 * llIncreaseByWeight and llNoPriceIncrease, under a LinearLayout root. Both inflate overloads end
 * in bind. bind looks up the four children by id and creates the binding only when all of them
 * exist; otherwise it throws NullPointerException naming the first missing id. The fields are
 * final, so one binding stays tied to one inflated tree.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogPracticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llFixedPrice;

  @NonNull
  public final LinearLayout llIncreaseByWeight;

  @NonNull
  public final LinearLayout llNoPriceIncrease;

  /**
   * Only bind calls this, once all four children are known to be non-null.
   */
  private DialogPracticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llFixedPrice, @NonNull LinearLayout llIncreaseByWeight,
      @NonNull LinearLayout llNoPriceIncrease) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llFixedPrice = llFixedPrice;
    this.llIncreaseByWeight = llIncreaseByWeight;
    this.llNoPriceIncrease = llNoPriceIncrease;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; addView runs only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPracticeBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The ll ids are checked after iv_close in alphabetical order; with ll_fixed_price and
      // ll_no_price_increase both absent, only ll_fixed_price is named.
      id = R.id.ll_fixed_price;
      LinearLayout llFixedPrice = ViewBindings.findChildViewById(rootView, id);
      if (llFixedPrice == null) {
        break missingId;
      }

      id = R.id.ll_increase_by_weight;
      LinearLayout llIncreaseByWeight = ViewBindings.findChildViewById(rootView, id);
      if (llIncreaseByWeight == null) {
        break missingId;
      }

      id = R.id.ll_no_price_increase;
      LinearLayout llNoPriceIncrease = ViewBindings.findChildViewById(rootView, id);
      if (llNoPriceIncrease == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after all
      // four children were found.
      return new DialogPracticeBinding((LinearLayout) rootView, ivClose, llFixedPrice,
          llIncreaseByWeight, llNoPriceIncrease);
    }
    // getResourceName gives, for example, cn.dorvonor.sme.assistant:id/ll_no_price_increase, which
    // is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
