/*
 * Binds the dialog_out_of_stock layout, exposing btnOutOfStock, ivClose, rlContent, tvMessage and
 * tvName beside a RelativeLayout root. inflate creates the view tree and always routes it through
 * bind. bind resolves the five children in a fixed order and builds the binding only when none is
 * missing. Since each field is final and set once, callers can keep one binding for as long as
 * they hold the view tree and update tvMessage or tvName through it.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogOutOfStockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOutOfStock;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  /**
   * Stores views that bind has already resolved; it is private, so bind is the only way to obtain
   * an instance.
   */
  private DialogOutOfStockBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOutOfStock, @NonNull ImageView ivClose, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvMessage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnOutOfStock = btnOutOfStock;
    this.ivClose = ivClose;
    this.rlContent = rlContent;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutOfStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent never reaches
    // addView and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutOfStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root; attaching happens
    // only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_out_of_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOutOfStockBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      // The lookups run in alphabetical id order; with tv_message and tv_name both missing, the
      // message names tv_message.
      id = R.id.btn_out_of_stock;
      Button btnOutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (btnOutOfStock == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new DialogOutOfStockBinding((RelativeLayout) rootView, btnOutOfStock, ivClose,
          rlContent, tvMessage, tvName);
    }
    // For a missing tv_name this produces Missing required view with ID:
    // cn.dorvonor.sme.assistant:id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
