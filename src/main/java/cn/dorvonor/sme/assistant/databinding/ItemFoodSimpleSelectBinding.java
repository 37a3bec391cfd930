/*
 * Binds item_food_simple_select, which has the same six child ids as item_food_select, to typed
 * fields. Here ll_root must be a LinearLayoutCompat. Inflation runs through bind, which resolves
 * every child by id in order and throws on the first one absent. A successful bind yields a holder
 * whose public fields are non-null and fixed for its lifetime.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * Apart from the llRoot type, this holder has the same field set and root type as the
 * ItemFoodSelectBinding wrapper. Each binding checks only its own layout, so a view type matching
 * one does not satisfy the other.
 */
public final class ItemFoodSimpleSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ibAdd;

  @NonNull
  public final ImageView ibSub;

  @NonNull
  public final LinearLayoutCompat llRoot;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPoint;

  @NonNull
  public final TextView textPrice;

  private ItemFoodSimpleSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView ibAdd,
      @NonNull ImageView ibSub, @NonNull LinearLayoutCompat llRoot, @NonNull TextView textName,
      @NonNull TextView textPoint, @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.ibAdd = ibAdd;
    this.ibSub = ibSub;
    this.llRoot = llRoot;
    this.textName = textName;
    this.textPoint = textPoint;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodSimpleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root's layout params are left for whoever
    // adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodSimpleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. addView does the attaching, so
    // attachToParent true with a null parent cannot proceed.
    View root = inflater.inflate(R.layout.item_food_simple_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodSimpleSelectBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each of the six checks exits this block on null. The constructor runs only when all were
    // found.
    missingId: {
      id = R.id.ib_add;
      ImageView ibAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibAdd == null) {
        break missingId;
      }

      id = R.id.ib_sub;
      ImageView ibSub = ViewBindings.findChildViewById(rootView, id);
      if (ibSub == null) {
        break missingId;
      }

      id = R.id.ll_root;
      // The inferred target type is LinearLayoutCompat. If ll_root in this layout is a plain
      // LinearLayout, the assignment throws ClassCastException instead of reporting a missing
      // view.
      LinearLayoutCompat llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_point;
      TextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout for this cast to succeed.
      return new ItemFoodSimpleSelectBinding((FrameLayout) rootView, ibAdd, ibSub, llRoot, textName,
          textPoint, textPrice);
    }
    // The message names only the first missing id. For example, with text_name and text_point
    // absent, it reports text_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
