/*
 * Binds a card inflated from R.layout.item_market, whose CardView root holds an ImageView and a
 * TextView found by id. The inflate overloads inflate the layout, optionally add it to a parent,
 * then call bind, which creates the instance only when both ids resolve and otherwise throws a
 * NullPointerException naming the missing one.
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

public final class ItemMarketBinding implements ViewBinding {
  /**
   * Typed CardView, so getRoot returns the card itself and bind requires the layout's root to be a
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivImageView;

  @NonNull
  public final TextView tvTitle;

  private ItemMarketBinding(@NonNull CardView rootView, @NonNull ImageView ivImageView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImageView = ivImageView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketBinding bind(@NonNull View rootView) {
    int id;
    // iv_imageView is checked first: if both ids are missing, only R.id.iv_imageView is reported.
    missingId: {
      id = R.id.iv_imageView;
      ImageView ivImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to CardView runs only after both children are found.
      return new ItemMarketBinding((CardView) rootView, ivImageView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here; with attachToParent true the addView below does it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
