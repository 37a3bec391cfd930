/*
 * Binds the adapter_item_choose_stroe layout: an ImageView and two TextViews under a
 * ConstraintLayout root. The inflate overloads build the tree and delegate to bind, which checks
 * iv_shop_logo, tv_store_name and tv_store_no in that order. bind throws a NullPointerException
 * naming the first absent id, so a returned binding always has all three fields set.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class AdapterItemChooseStroeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public final fields are set once in the constructor and never change, so a binding stays
   * tied to the view tree it was built from.
   */
  @NonNull
  public final ImageView ivShopLogo;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvStoreNo;

  private AdapterItemChooseStroeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivShopLogo, @NonNull TextView tvStoreName, @NonNull TextView tvStoreNo) {
    this.rootView = rootView;
    this.ivShopLogo = ivShopLogo;
    this.tvStoreName = tvStoreName;
    this.tvStoreNo = tvStoreNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemChooseStroeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemChooseStroeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always receives false here; attaching happens through addView only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_choose_stroe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemChooseStroeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_shop_logo;
      ImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_store_no;
      TextView tvStoreNo = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreNo == null) {
        break missingId;
      }

      return new AdapterItemChooseStroeBinding((ConstraintLayout) rootView, ivShopLogo, tvStoreName,
          tvStoreNo);
    }
    // Example: for a layout that has the first two views but lacks tv_store_no, id ends as
    // R.id.tv_store_no, so the message names tv_store_no and not the earlier ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
