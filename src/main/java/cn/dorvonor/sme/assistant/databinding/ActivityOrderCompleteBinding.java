/*
 * Binds the order-complete layout, whose root LinearLayout holds an add-dish button, an
 * order-detail button and a LinearLayout named llAdd. inflate inflates the resource and forwards
 * the root to bind, which searches for the three children in that order and either returns a
 * binding with all of them or throws naming the first absent id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityOrderCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddDish;

  @NonNull
  public final Button btnOrderDetail;

  /**
   * Though it is a LinearLayout like the root, it is a separate child looked up under R.id.ll_add.
   */
  @NonNull
  public final LinearLayout llAdd;

  private ActivityOrderCompleteBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddDish,
      @NonNull Button btnOrderDetail, @NonNull LinearLayout llAdd) {
    this.rootView = rootView;
    this.btnAddDish = btnAddDish;
    this.btnOrderDetail = btnOrderDetail;
    this.llAdd = llAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCompleteBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_add_dish;
      Button btnAddDish = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDish == null) {
        break missingId;
      }

      id = R.id.btn_order_detail;
      Button btnOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderDetail == null) {
        break missingId;
      }

      id = R.id.ll_add;
      // findChildViewById searches the subtree under rootView, so llAdd may sit at any depth below
      // the root, not only as a direct child.
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ActivityOrderCompleteBinding((LinearLayout) rootView, btnAddDish, btnOrderDetail,
          llAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
