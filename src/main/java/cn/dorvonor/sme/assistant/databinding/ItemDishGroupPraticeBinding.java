/*
 * Exposes the seven child views of the item_dish_group_pratice layout under a LinearLayout root:
 * two EditTexts, an ImageView, two nested LinearLayouts and two TextViews. inflate creates the
 * tree and hands its root to bind. bind looks each view up by ID in a fixed order and constructs
 * the binding only once all seven are found. The fields are final and public, so callers read the
 * views straight from the instance.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemDishGroupPraticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPriceSup;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llPracticeMarkup;

  @NonNull
  public final LinearLayout llRelateDish;

  @NonNull
  public final TextView tvDishNum;

  /**
   * tvName holds an EditText, not a TextView, so the text it shows can also be edited by the user.
   */
  @NonNull
  public final EditText tvName;

  @NonNull
  public final TextView tvPriceType;

  private ItemDishGroupPraticeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPriceSup, @NonNull ImageView ivDel,
      @NonNull LinearLayout llPracticeMarkup, @NonNull LinearLayout llRelateDish,
      @NonNull TextView tvDishNum, @NonNull EditText tvName, @NonNull TextView tvPriceType) {
    this.rootView = rootView;
    this.etPriceSup = etPriceSup;
    this.ivDel = ivDel;
    this.llPracticeMarkup = llPracticeMarkup;
    this.llRelateDish = llRelateDish;
    this.tvDishNum = tvDishNum;
    this.tvName = tvName;
    this.tvPriceType = tvPriceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDishGroupPraticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDishGroupPraticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for the root's layout parameters. The root is attached afterwards
    // by addView when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dish_group_pratice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDishGroupPraticeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.et_price_sup;
      EditText etPriceSup = ViewBindings.findChildViewById(rootView, id);
      if (etPriceSup == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_practice_markup;
      LinearLayout llPracticeMarkup = ViewBindings.findChildViewById(rootView, id);
      if (llPracticeMarkup == null) {
        break missingId;
      }

      id = R.id.ll_relate_dish;
      LinearLayout llRelateDish = ViewBindings.findChildViewById(rootView, id);
      if (llRelateDish == null) {
        break missingId;
      }

      id = R.id.tv_dish_num;
      TextView tvDishNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDishNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // The lookup's result type follows the assignment, so a view under tv_name that is not an
      // EditText throws ClassCastException rather than reaching the null check.
      EditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price_type;
      TextView tvPriceType = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceType == null) {
        break missingId;
      }

      return new ItemDishGroupPraticeBinding((LinearLayout) rootView, etPriceSup, ivDel,
          llPracticeMarkup, llRelateDish, tvDishNum, tvName, tvPriceType);
    }
    // For example, if the first five views are found and tv_name is absent, id is R.id.tv_name and
    // tv_price_type is never searched. getResourceName turns the ID into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
