/*
 * Gives typed access to the four child views of the item_list_member_card_list layout, whose root
 * is a LinearLayout. Both inflate overloads end in bind, which can also be called on a root
 * inflated elsewhere. bind finds each child by ID and throws a NullPointerException naming the
 * first one absent, so a returned instance never holds a null view.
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

public final class ItemListMemberCardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemListAdd;

  @NonNull
  public final TextView itemListCount;

  @NonNull
  public final ImageView itemListReduce;

  @NonNull
  public final TextView itemListTitle;

  private ItemListMemberCardListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemListAdd, @NonNull TextView itemListCount,
      @NonNull ImageView itemListReduce, @NonNull TextView itemListTitle) {
    this.rootView = rootView;
    this.itemListAdd = itemListAdd;
    this.itemListCount = itemListCount;
    this.itemListReduce = itemListReduce;
    this.itemListTitle = itemListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMemberCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the parent only supplies layout params. The view is added by hand
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_member_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMemberCardListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failed ID. For example,
    // with item_list_add present but item_list_count absent, the error names item_list_count and
    // the later two IDs are never searched.
    missingId: {
      id = R.id.item_list_add;
      ImageView itemListAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemListAdd == null) {
        break missingId;
      }

      id = R.id.item_list_count;
      TextView itemListCount = ViewBindings.findChildViewById(rootView, id);
      if (itemListCount == null) {
        break missingId;
      }

      id = R.id.item_list_reduce;
      ImageView itemListReduce = ViewBindings.findChildViewById(rootView, id);
      if (itemListReduce == null) {
        break missingId;
      }

      id = R.id.item_list_title;
      TextView itemListTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemListTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemListMemberCardListBinding((LinearLayout) rootView, itemListAdd, itemListCount,
          itemListReduce, itemListTitle);
    }
    // Resolves the integer ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
