/*
 * Wraps the item_list_member_consume layout, giving direct fields for an ImageView, five TextViews
 * and the root LinearLayout. Construction goes from inflate to bind to the private constructor.
 * bind checks the six child IDs in turn and builds the object only once all are found; otherwise
 * it throws a NullPointerException carrying the missing ID's resource name.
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

public final class ItemListMemberConsumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemListIcon;

  @NonNull
  public final TextView itemListName;

  @NonNull
  public final TextView itemListNumber;

  @NonNull
  public final TextView itemListTime;

  @NonNull
  public final TextView itemListTitle;

  @NonNull
  public final TextView itemListType;

  /**
   * Refers to the same LinearLayout as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout layout;

  private ItemListMemberConsumeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemListIcon, @NonNull TextView itemListName,
      @NonNull TextView itemListNumber, @NonNull TextView itemListTime,
      @NonNull TextView itemListTitle, @NonNull TextView itemListType,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.itemListIcon = itemListIcon;
    this.itemListName = itemListName;
    this.itemListNumber = itemListNumber;
    this.itemListTime = itemListTime;
    this.itemListTitle = itemListTitle;
    this.itemListType = itemListType;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMemberConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Attaching, if asked, happens on
    // the next lines, and a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_list_member_consume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMemberConsumeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On each null result, control breaks out to the error code below with id still set to the ID
    // just tried. For example, it reports item_list_number when icon and name were found but
    // number was not.
    missingId: {
      id = R.id.item_list_icon;
      ImageView itemListIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemListIcon == null) {
        break missingId;
      }

      id = R.id.item_list_name;
      TextView itemListName = ViewBindings.findChildViewById(rootView, id);
      if (itemListName == null) {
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

      id = R.id.item_list_type;
      TextView itemListType = ViewBindings.findChildViewById(rootView, id);
      if (itemListType == null) {
        break missingId;
      }

      // No lookup is made for this field. The root is cast and reused, so layout and rootView are
      // the same object, and a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      return new ItemListMemberConsumeBinding((LinearLayout) rootView, itemListIcon, itemListName,
          itemListNumber, itemListTime, itemListTitle, itemListType, layout);
    }
    // Reached only by a break; getResourceName expands the stored integer into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
