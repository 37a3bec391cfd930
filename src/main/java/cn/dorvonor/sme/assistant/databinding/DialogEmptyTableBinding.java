/*
 * Holds typed, final references to the views of the dialog_empty_table layout: two buttons, a text
 * field, a close image, two labels and a plain view, all under a RelativeLayout root. An instance
 * comes only from inflate or bind. inflate builds the layout and passes its root to bind. bind
 * looks up each child by id and throws if any one is absent. The private constructor sets every
 * reference once, so a binding always describes one fixed view tree.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogEmptyTableBinding implements ViewBinding {
  /**
   * The layout's top element. bind casts it to RelativeLayout, so a layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBook;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final EditText etNumberLastFour;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameNew;

  @NonNull
  public final View view;

  private DialogEmptyTableBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBook,
      @NonNull Button btnOpen, @NonNull EditText etNumberLastFour, @NonNull ImageView ivClose,
      @NonNull TextView tvName, @NonNull TextView tvNameNew, @NonNull View view) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.btnOpen = btnOpen;
    this.etNumberLastFour = etNumberLastFour;
    this.ivClose = ivClose;
    this.tvName = tvName;
    this.tvNameNew = tvNameNew;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmptyTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmptyTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. attachToRoot is always false so
    // that the returned view is the layout's own root and not the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_empty_table, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmptyTableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_book;
      // Lookups run in the order of the fields. If both buttons were absent, the exception would
      // name btn_book, the first one checked.
      Button btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.btn_open;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.et_number_last_four;
      EditText etNumberLastFour = ViewBindings.findChildViewById(rootView, id);
      if (etNumberLastFour == null) {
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

      id = R.id.tv_name_new;
      TextView tvNameNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNameNew == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new DialogEmptyTableBinding((RelativeLayout) rootView, btnBook, btnOpen,
          etNumberLastFour, ivClose, tvName, tvNameNew, view);
    }
    // id still holds the value from the failed lookup, so its resource name tells which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
