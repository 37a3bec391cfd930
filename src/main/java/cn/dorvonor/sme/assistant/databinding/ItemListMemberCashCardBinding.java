/*
 * Binds the item_list_member_cash_card layout: a LinearLayout root holding one ImageView and four
 * TextViews, exposed as public final fields. The one-argument inflate delegates to the
 * three-argument form with no parent, and that form inflates the layout and optionally attaches
 * it. bind then resolves the five children by ID and aborts with a NullPointerException on the
 * first one it cannot find.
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

public final class ItemListMemberCashCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemListCount;

  @NonNull
  public final ImageView itemListIcon;

  @NonNull
  public final TextView itemListRecharge;

  @NonNull
  public final TextView itemListTime;

  @NonNull
  public final TextView itemListTitle;

  private ItemListMemberCashCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemListCount, @NonNull ImageView itemListIcon,
      @NonNull TextView itemListRecharge, @NonNull TextView itemListTime,
      @NonNull TextView itemListTitle) {
    this.rootView = rootView;
    this.itemListCount = itemListCount;
    this.itemListIcon = itemListIcon;
    this.itemListRecharge = itemListRecharge;
    this.itemListTime = itemListTime;
    this.itemListTitle = itemListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMemberCashCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberCashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_member_cash_card, parent, false);
    // Attaching here keeps the inflater's attach flag false, so inflate returns the layout root
    // itself rather than the parent, and that root is what bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMemberCashCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives one shared exit for all five failed lookups. A successful pass
    // returns from inside it, so the code after it runs only when some view is missing.
    missingId: {
      id = R.id.item_list_count;
      TextView itemListCount = ViewBindings.findChildViewById(rootView, id);
      if (itemListCount == null) {
        break missingId;
      }

      id = R.id.item_list_icon;
      ImageView itemListIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemListIcon == null) {
        break missingId;
      }

      id = R.id.item_list_recharge;
      TextView itemListRecharge = ViewBindings.findChildViewById(rootView, id);
      if (itemListRecharge == null) {
        break missingId;
      }

      id = R.id.item_list_time;
      TextView itemListTime = ViewBindings.findChildViewById(rootView, id);
      if (itemListTime == null) {
        break missingId;
      }

      id = R.id.item_list_title;
      TextView itemListTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemListTitle == null) {
        break missingId;
      }

      return new ItemListMemberCashCardBinding((LinearLayout) rootView, itemListCount, itemListIcon,
          itemListRecharge, itemListTime, itemListTitle);
    }
    // A layout lacking item_list_time throws with a message ending in id/item_list_time, since id
    // was set to that value just before the null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
