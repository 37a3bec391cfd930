/*
 * Binds a row inflated from R.layout.item_list_member_wallet: a LinearLayout root plus one
 * ImageView and four TextViews resolved by id. Callers get an instance either from bind on an
 * existing view or from an inflate overload that inflates the layout and then calls bind. The
 * private constructor is reached only from bind after every lookup succeeds, which is what makes
 * the @NonNull fields hold.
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

public final class ItemListMemberWalletBinding implements ViewBinding {
  /**
   * Returned by getRoot; the remaining fields are the children that bind found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemListContent;

  @NonNull
  public final ImageView itemListIcon;

  @NonNull
  public final TextView itemListNumber;

  @NonNull
  public final TextView itemListTime;

  @NonNull
  public final TextView itemListTitle;

  private ItemListMemberWalletBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemListContent, @NonNull ImageView itemListIcon,
      @NonNull TextView itemListNumber, @NonNull TextView itemListTime,
      @NonNull TextView itemListTitle) {
    this.rootView = rootView;
    this.itemListContent = itemListContent;
    this.itemListIcon = itemListIcon;
    this.itemListNumber = itemListNumber;
    this.itemListTime = itemListTime;
    this.itemListTitle = itemListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMemberWalletBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss, so only that one id is reported
    // even if later ids are also absent.
    missingId: {
      id = R.id.item_list_content;
      // The generic result is assigned straight to TextView, so a view carrying this id but of
      // another class fails with ClassCastException at this assignment.
      TextView itemListContent = ViewBindings.findChildViewById(rootView, id);
      if (itemListContent == null) {
        break missingId;
      }

      id = R.id.item_list_icon;
      ImageView itemListIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemListIcon == null) {
        break missingId;
      }

      id = R.id.item_list_number;
      TextView itemListNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemListNumber == null) {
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

      return new ItemListMemberWalletBinding((LinearLayout) rootView, itemListContent,
          itemListIcon, itemListNumber, itemListTime, itemListTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: cn.dorvonor.sme.assistant:id/item_list_time" when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemListMemberWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attaching is left to the explicit
    // addView so that bind always runs on the detached root.
    View root = inflater.inflate(R.layout.item_list_member_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
