/*
 * Binds the views of the item_group_pratice layout to typed public fields. inflate builds the view
 * tree from that layout and hands it to bind, and a tree built elsewhere can go to bind directly.
 * bind looks up seven required children by id in a fixed order and throws at the first one that is
 * absent, so every instance holds non-null views. The fields are final and are set once, in the
 * private constructor.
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

public final class ItemGroupPraticeBinding implements ViewBinding {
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

  @NonNull
  public final EditText tvName;

  @NonNull
  public final TextView tvPriceType;

  /**
   * Private, so bind is the only way to get an instance, and bind passes a view only after it has
   * been found.
   */
  private ItemGroupPraticeBinding(@NonNull LinearLayout rootView, @NonNull EditText etPriceSup,
      @NonNull ImageView ivDel, @NonNull LinearLayout llPracticeMarkup,
      @NonNull LinearLayout llRelateDish, @NonNull TextView tvDishNum, @NonNull EditText tvName,
      @NonNull TextView tvPriceType) {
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
  public static ItemGroupPraticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupPraticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from that
    // parent while still returning the row itself. Attaching happens below, and only when
    // requested.
    View root = inflater.inflate(R.layout.item_group_pratice, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupPraticeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each lookup sets id first, so a break leaves id naming the first view not found, and no
    // later view is searched.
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
      EditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price_type;
      TextView tvPriceType = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceType == null) {
        break missingId;
      }

      return new ItemGroupPraticeBinding((LinearLayout) rootView, etPriceSup, ivDel,
          llPracticeMarkup, llRelateDish, tvDishNum, tvName, tvPriceType);
    }
    // For example, if tv_dish_num is absent, the four lookups before it pass, id here is
    // R.id.tv_dish_num, and that view's full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
