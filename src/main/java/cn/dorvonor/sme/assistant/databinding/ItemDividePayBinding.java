/*
 * Binds the item_divide_pay layout, a FrameLayout root whose children include another FrameLayout,
 * an ImageView and two TextViews. inflate creates the views and passes the root to bind. bind
 * resolves the four children in order and returns a fully populated binding or throws.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemDividePayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * flDivide is a separate FrameLayout inside the root, not the root itself, since bind finds it
   * through a search that skips the root.
   */
  @NonNull
  public final FrameLayout flDivide;

  @NonNull
  public final ImageView imgDivide;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textMoneyDes;

  private ItemDividePayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flDivide,
      @NonNull ImageView imgDivide, @NonNull TextView textMoney, @NonNull TextView textMoneyDes) {
    this.rootView = rootView;
    this.flDivide = flDivide;
    this.imgDivide = imgDivide;
    this.textMoney = textMoney;
    this.textMoneyDes = textMoneyDes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDividePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDividePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_divide_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDividePayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.fl_divide;
      // If the root is not a ViewGroup, this first lookup already returns null, so the error names
      // fl_divide even though the real problem is the root's type.
      FrameLayout flDivide = ViewBindings.findChildViewById(rootView, id);
      if (flDivide == null) {
        break missingId;
      }

      id = R.id.img_divide;
      ImageView imgDivide = ViewBindings.findChildViewById(rootView, id);
      if (imgDivide == null) {
        break missingId;
      }

      id = R.id.text_money;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.text_money_des;
      TextView textMoneyDes = ViewBindings.findChildViewById(rootView, id);
      if (textMoneyDes == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four children exist, so a wrongly typed
      // root that has them fails here with ClassCastException.
      return new ItemDividePayBinding((FrameLayout) rootView, flDivide, imgDivide, textMoney,
          textMoneyDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
