/*
 * Binds the item_list_member_recharge layout, a LinearLayout root with three TextViews, and
 * exposes the root a second time as the layout field. inflate creates the views and delegates to
 * bind. bind finds the three TextViews by ID and throws a NullPointerException naming the first
 * absent one.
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

public final class ItemListMemberRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemListDescribe;

  @NonNull
  public final TextView itemListTips;

  @NonNull
  public final TextView itemListTitle;

  /**
   * Always the root LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout layout;

  private ItemListMemberRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemListDescribe, @NonNull TextView itemListTips,
      @NonNull TextView itemListTitle, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.itemListDescribe = itemListDescribe;
    this.itemListTips = itemListTips;
    this.itemListTitle = itemListTitle;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMemberRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. If attachToParent is true, the view is added on the next line,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_list_member_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMemberRechargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order describe, tips, title, and the first null breaks out with id still
    // naming it. A missing item_list_tips, for example, skips the title lookup and reports tips.
    missingId: {
      id = R.id.item_list_describe;
      TextView itemListDescribe = ViewBindings.findChildViewById(rootView, id);
      if (itemListDescribe == null) {
        break missingId;
      }

      id = R.id.item_list_tips;
      TextView itemListTips = ViewBindings.findChildViewById(rootView, id);
      if (itemListTips == null) {
        break missingId;
      }

      id = R.id.item_list_title;
      TextView itemListTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemListTitle == null) {
        break missingId;
      }

      // Cast rather than looked up: layout is the root, and the cast throws ClassCastException if
      // the root is some other view type.
      LinearLayout layout = (LinearLayout) rootView;

      return new ItemListMemberRechargeBinding((LinearLayout) rootView, itemListDescribe,
          itemListTips, itemListTitle, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
