/*
 * Binds the item_list_home layout's icon, selection image and title to typed fields, and also
 * binds the root LinearLayout itself as layout. inflate creates the tree and hands it to bind.
 * bind finds the three children in order, throws a NullPointerException naming the first one
 * missing, and only then casts the root. The binding keeps no state beyond these final references.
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

public final class ItemListHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemListIcon;

  @NonNull
  public final ImageView itemListSelect;

  @NonNull
  public final TextView itemListTitle;

  /**
   * The root view, not a child: bind assigns it from rootView, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layout;

  private ItemListHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemListIcon,
      @NonNull ImageView itemListSelect, @NonNull TextView itemListTitle,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.itemListIcon = itemListIcon;
    this.itemListSelect = itemListSelect;
    this.itemListTitle = itemListTitle;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListHomeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The lookups come first, so a missing child is reported before the cast below checks the
    // root's type.
    missingId: {
      id = R.id.item_list_icon;
      ImageView itemListIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemListIcon == null) {
        break missingId;
      }

      id = R.id.item_list_select;
      ImageView itemListSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemListSelect == null) {
        break missingId;
      }

      id = R.id.item_list_title;
      TextView itemListTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemListTitle == null) {
        break missingId;
      }

      // No lookup is done for layout. A root that is not a LinearLayout throws ClassCastException
      // here, even when all three children exist.
      LinearLayout layout = (LinearLayout) rootView;

      return new ItemListHomeBinding((LinearLayout) rootView, itemListIcon, itemListSelect,
          itemListTitle, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
