/*
 * Exposes the item_spe_feedsetting row, a LinearLayout root containing a CheckBox, an ImageView
 * and two TextViews, as final public fields set at construction. The private constructor is
 * reached only from bind, so an instance exists only after all four lookups have succeeded.
 * inflate builds the view tree and passes it to bind.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemSpeFeedsettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemListCheckbox;

  @NonNull
  public final ImageView itemListDelete;

  @NonNull
  public final TextView itemListMoney;

  @NonNull
  public final TextView itemListTitle;

  /**
   * Two parameters are TextViews, so swapping itemListMoney and itemListTitle here or at the call
   * in bind would still compile but bind the money field to the title view. Keep the parameter
   * order aligned with bind's lookup order.
   */
  private ItemSpeFeedsettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox itemListCheckbox, @NonNull ImageView itemListDelete,
      @NonNull TextView itemListMoney, @NonNull TextView itemListTitle) {
    this.rootView = rootView;
    this.itemListCheckbox = itemListCheckbox;
    this.itemListDelete = itemListDelete;
    this.itemListMoney = itemListMoney;
    this.itemListTitle = itemListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeFeedsettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeFeedsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spe_feedsetting, parent, false);
    // Attaching is done by hand after inflation, since passing true to inflate would return the
    // parent instead of the row's LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeFeedsettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_list_checkbox;
      CheckBox itemListCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemListCheckbox == null) {
        break missingId;
      }

      id = R.id.item_list_delete;
      ImageView itemListDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemListDelete == null) {
        break missingId;
      }

      id = R.id.item_list_money;
      TextView itemListMoney = ViewBindings.findChildViewById(rootView, id);
      if (itemListMoney == null) {
        break missingId;
      }

      id = R.id.item_list_title;
      TextView itemListTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemListTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, which holds the @NonNull
      // promise on every field.
      return new ItemSpeFeedsettingBinding((LinearLayout) rootView, itemListCheckbox,
          itemListDelete, itemListMoney, itemListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
