/*
 * Collects the five child views of the item_list_member_point layout, one ImageView and four
 * TextViews, under a LinearLayout root; one of them, itemFromType, has an ID without the item_list
 * prefix. A caller gets an instance from inflate, which inflates the layout and passes the root to
 * bind, or calls bind on an existing root. bind is all-or-nothing and returns only when every
 * child is present.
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

public final class ItemListMemberPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemFromType;

  @NonNull
  public final ImageView itemListIcon;

  @NonNull
  public final TextView itemListNumber;

  @NonNull
  public final TextView itemListTime;

  @NonNull
  public final TextView itemListTitle;

  private ItemListMemberPointBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemFromType, @NonNull ImageView itemListIcon,
      @NonNull TextView itemListNumber, @NonNull TextView itemListTime,
      @NonNull TextView itemListTitle) {
    this.rootView = rootView;
    this.itemFromType = itemFromType;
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
  public static ItemListMemberPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root pick up that parent's layout params without
    // being added yet.
    View root = inflater.inflate(R.layout.item_list_member_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMemberPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // item_from_type is looked up first, so a root missing it fails at once with that name even if
    // other children are missing too.
    missingId: {
      id = R.id.item_from_type;
      TextView itemFromType = ViewBindings.findChildViewById(rootView, id);
      if (itemFromType == null) {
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

      // Reached only after all five lookups return non-null. The root cast throws
      // ClassCastException for any root that is not a LinearLayout.
      return new ItemListMemberPointBinding((LinearLayout) rootView, itemFromType, itemListIcon,
          itemListNumber, itemListTime, itemListTitle);
    }
    // Because id is reassigned before every lookup, it holds the ID of the failed check; here it
    // is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
