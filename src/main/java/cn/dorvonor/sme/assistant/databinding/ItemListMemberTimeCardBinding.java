/*
 * Holds typed references to the seven child views of the item_list_member_time_card layout, one
 * ImageView and six TextViews, under a LinearLayout root. Creation runs from either inflate
 * overload into bind, which looks up every child by ID and throws a NullPointerException with the
 * missing ID's resource name if any is absent. The private constructor only stores what bind
 * found, and all fields are final, so they cannot be swapped after creation.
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

public final class ItemListMemberTimeCardBinding implements ViewBinding {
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

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final TextView itemUnit;

  private ItemListMemberTimeCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemListCount, @NonNull ImageView itemListIcon,
      @NonNull TextView itemListRecharge, @NonNull TextView itemListTime,
      @NonNull TextView itemListTitle, @NonNull TextView itemNum, @NonNull TextView itemUnit) {
    this.rootView = rootView;
    this.itemListCount = itemListCount;
    this.itemListIcon = itemListIcon;
    this.itemListRecharge = itemListRecharge;
    this.itemListTime = itemListTime;
    this.itemListTitle = itemListTitle;
    this.itemNum = itemNum;
    this.itemUnit = itemUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMemberTimeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberTimeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind. Attachment,
    // when requested, is done by addView with the given parent.
    View root = inflater.inflate(R.layout.item_list_member_time_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMemberTimeCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven sequential lookups, each overwriting id first. With item_num present but item_unit
    // missing, all six earlier checks pass and the last one breaks out naming item_unit.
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

      id = R.id.item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.item_unit;
      TextView itemUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemUnit == null) {
        break missingId;
      }

      // All seven views are non-null at this point. The cast of the root to LinearLayout is the
      // only check left and throws ClassCastException on a mismatch.
      return new ItemListMemberTimeCardBinding((LinearLayout) rootView, itemListCount, itemListIcon,
          itemListRecharge, itemListTime, itemListTitle, itemNum, itemUnit);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID is not known to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
