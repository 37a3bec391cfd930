/*
 * Binds the dialog_verfication_refund_tip layout, a LinearLayout root with a confirm button and a
 * close text view. The inflate overloads create the view tree and pass its root to bind. bind
 * finds both children by id and either returns the binding or throws, naming the absent one.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogVerficationRefundTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView textClose;

  /**
   * Private; reached only from bind once both children have been found.
   */
  private DialogVerficationRefundTipBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull TextView textClose) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.textClose = textClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerficationRefundTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerficationRefundTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns this layout's root; if attaching is
    // requested, it happens in the addView below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_verfication_refund_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerficationRefundTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // btn_confirm is checked first, so if both views are missing the error names btn_confirm.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      // Requires a LinearLayout root.
      return new DialogVerficationRefundTipBinding((LinearLayout) rootView, btnConfirm, textClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
