/*
 * Binds a row inflated from R.layout.item_list_member_times_card_list, holding its LinearLayout
 * root and four child views found by id. Both inflate overloads end in bind, and bind builds an
 * instance only after every id resolves, so each public field is non-null once an instance exists.
 * A missing id ends bind with a NullPointerException naming that id instead of returning a partly
 * filled binding.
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

public final class ItemListMemberTimesCardListBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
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

  private ItemListMemberTimesCardListBinding(@NonNull LinearLayout rootView,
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
  public static ItemListMemberTimesCardListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block past the constructor call while id still holds
    // the failing id; if item_list_count is absent, item_list_add has already passed and id equals
    // R.id.item_list_count when the message is built.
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

      // The cast runs only after all four lookups pass, so a root that is not a LinearLayout
      // throws ClassCastException here rather than a missing-id error.
      return new ItemListMemberTimesCardListBinding((LinearLayout) rootView, itemListAdd,
          itemListCount, itemListReduce, itemListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemListMemberTimesCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMemberTimesCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent supply layout params without adding the
    // view, and the manual addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_member_times_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
