/*
 * Wraps item_food_select: a FrameLayout root containing add and remove image views, a LinearLayout
 * and three text views. inflate creates the tree and passes it to bind. bind resolves the six
 * children in a fixed order and either returns a filled holder or throws, naming the first id it
 * could not find. Callers get non-null public fields or no binding at all.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * The six public views are fixed at construction. Every reference comes from the same tree rooted
 * at rootView.
 */
public final class ItemFoodSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ibAdd;

  @NonNull
  public final ImageView ibSub;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPoint;

  @NonNull
  public final TextView textPrice;

  private ItemFoodSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView ibAdd,
      @NonNull ImageView ibSub, @NonNull LinearLayout llRoot, @NonNull TextView textName,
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
    // Returns the outer FrameLayout. The llRoot field is a separate child view, not this root.
    return rootView;
  }

  @NonNull
  public static ItemFoodSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller positions the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root that container's layout params. Attaching is
    // deferred to addView, which requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.item_food_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodSelectBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // A break from any lookup skips the constructor call. The error path after the block uses
    // whatever id was last assigned.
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
      // The search is scoped to this root, so ll_root here is this layout's child even though
      // other layouts declare the same id.
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout's top element to be a FrameLayout; another type throws
      // ClassCastException.
      return new ItemFoodSelectBinding((FrameLayout) rootView, ibAdd, ibSub, llRoot, textName,
          textPoint, textPrice);
    }
    // Example: if ib_sub and text_price are both absent, ib_sub is checked first and is the name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
