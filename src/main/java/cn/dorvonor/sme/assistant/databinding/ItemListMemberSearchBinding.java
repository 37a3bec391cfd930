/*
 * Gives typed access to the views of the item_list_member_search layout, whose root is a CardView
 * rather than a LinearLayout. It holds four TextViews, a ShapeableImageView from the Material
 * library, a plain ImageView, and the root again as layout. inflate leads into bind, which
 * resolves the six children by ID one after another. bind either returns a fully populated
 * instance or throws a NullPointerException naming the missing ID.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemListMemberSearchBinding implements ViewBinding {
  /**
   * This is a CardView, so getRoot returns a CardView and bind needs a CardView root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemListContent;

  /**
   * findChildViewById's generic result is assigned to this type in bind, so a plain ImageView
   * under item_list_icon would throw ClassCastException there.
   */
  @NonNull
  public final ShapeableImageView itemListIcon;

  @NonNull
  public final TextView itemListPhone;

  @NonNull
  public final TextView itemListState;

  @NonNull
  public final TextView itemListTitle;

  @NonNull
  public final ImageView ivIsShowPhone;

  @NonNull
  public final CardView layout;

  private ItemListMemberSearchBinding(@NonNull CardView rootView,
      @NonNull TextView itemListContent, @NonNull ShapeableImageView itemListIcon,
      @NonNull TextView itemListPhone, @NonNull TextView itemListState,
      @NonNull TextView itemListTitle, @NonNull ImageView ivIsShowPhone,
      @NonNull CardView layout) {
    this.rootView = rootView;
    this.itemListContent = itemListContent;
    this.itemListIcon = itemListIcon;
    this.itemListPhone = itemListPhone;
    this.itemListState = itemListState;
    this.itemListTitle = itemListTitle;
    this.ivIsShowPhone = ivIsShowPhone;
    this.layout = layout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMemberSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. A true attachToParent adds the view afterwards
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_member_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMemberSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups share one failure exit. A root missing only iv_is_show_phone passes the
    // first five checks and reports iv_is_show_phone.
    missingId: {
      id = R.id.item_list_content;
      TextView itemListContent = ViewBindings.findChildViewById(rootView, id);
      if (itemListContent == null) {
        break missingId;
      }

      id = R.id.item_list_icon;
      ShapeableImageView itemListIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemListIcon == null) {
        break missingId;
      }

      id = R.id.item_list_phone;
      TextView itemListPhone = ViewBindings.findChildViewById(rootView, id);
      if (itemListPhone == null) {
        break missingId;
      }

      id = R.id.item_list_state;
      TextView itemListState = ViewBindings.findChildViewById(rootView, id);
      if (itemListState == null) {
        break missingId;
      }

      id = R.id.item_list_title;
      TextView itemListTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemListTitle == null) {
        break missingId;
      }

      id = R.id.iv_is_show_phone;
      ImageView ivIsShowPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivIsShowPhone == null) {
        break missingId;
      }

      // layout and rootView end up as the same CardView instance.
      CardView layout = (CardView) rootView;

      return new ItemListMemberSearchBinding((CardView) rootView, itemListContent, itemListIcon,
          itemListPhone, itemListState, itemListTitle, ivIsShowPhone, layout);
    }
    // Only reachable through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
