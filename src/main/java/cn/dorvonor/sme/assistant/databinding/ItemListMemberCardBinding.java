/*
 * Binds the item_list_member_card layout's title, content, money and time text views to typed
 * fields, and also binds its LinearLayout root as layout. inflate builds the tree from the layout
 * and passes it to bind. bind looks up the four text views in order and throws at the first one
 * missing. Only after all four are found is the root cast and the binding built.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemListMemberCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemListContent;

  @NonNull
  public final TextView itemListMoney;

  @NonNull
  public final TextView itemListTime;

  @NonNull
  public final TextView itemListTitle;

  /**
   * The same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final LinearLayout layout;

  private ItemListMemberCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemListContent, @NonNull TextView itemListMoney,
      @NonNull TextView itemListTime, @NonNull TextView itemListTitle,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.itemListContent = itemListContent;
    this.itemListMoney = itemListMoney;
    this.itemListTime = itemListTime;
    this.itemListTitle = itemListTitle;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMemberCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the row detached from any parent. The root's layout_ attributes in the XML are not
    // applied, because no parent is given to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_member_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMemberCardBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The lookup order is content, money, time, title. For example, with content present and money
    // absent, the second check breaks and id is R.id.item_list_money.
    missingId: {
      id = R.id.item_list_content;
      TextView itemListContent = ViewBindings.findChildViewById(rootView, id);
      if (itemListContent == null) {
        break missingId;
      }

      id = R.id.item_list_money;
      TextView itemListMoney = ViewBindings.findChildViewById(rootView, id);
      if (itemListMoney == null) {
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

      LinearLayout layout = (LinearLayout) rootView;

      return new ItemListMemberCardBinding((LinearLayout) rootView, itemListContent,
          itemListMoney, itemListTime, itemListTitle, layout);
    }
    // getResourceName turns the int id into its package:type/entry name, so the error shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
