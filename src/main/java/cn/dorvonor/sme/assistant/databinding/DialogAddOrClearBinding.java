package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

/**
 * Binds dialog_add_or_clear: the table name, the add-dish (or unlock) and clear-table buttons, and the close image.
 */
public final class DialogAddOrClearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddDish;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvName;

  private DialogAddOrClearBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddDish, @NonNull Button btnClear, @NonNull ImageView ivClose, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAddDish = btnAddDish;
    this.btnClear = btnClear;
    this.ivClose = ivClose;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddOrClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddOrClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_or_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddOrClearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_dish;
      Button btnAddDish = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDish == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new DialogAddOrClearBinding((LinearLayout) rootView, btnAddDish, btnClear, ivClose, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
