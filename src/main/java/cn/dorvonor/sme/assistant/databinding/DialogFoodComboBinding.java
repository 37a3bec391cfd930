/*
 * Gives typed access to the views of the dialog_food_combo layout, which sit under a FrameLayout
 * root: a button, a content container, a NumView, a close image and two labels. inflate creates
 * the layout without letting the inflater attach it, optionally adds it to a parent, and then
 * hands the root to bind. bind resolves every child by id and returns a binding only if all are
 * present. If one is absent, it throws and names that id. The fields are public and final, so
 * callers work on the views directly through one instance.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.view.NumView;

public final class DialogFoodComboBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view to show or add to a dialog, and it must really be a
   * FrameLayout for the cast in bind to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnChosen;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NumView numView;

  @NonNull
  public final ImageView textClose;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvTotalPrice;

  private DialogFoodComboBinding(@NonNull FrameLayout rootView, @NonNull Button btnChosen,
      @NonNull LinearLayout llContent, @NonNull NumView numView, @NonNull ImageView textClose,
      @NonNull TextView textTitle, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.btnChosen = btnChosen;
    this.llContent = llContent;
    this.numView = numView;
    this.textClose = textClose;
    this.textTitle = textTitle;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFoodComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFoodComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, and a parent only
    // lends layout parameters.
    View root = inflater.inflate(R.layout.dialog_food_combo, parent, false);
    if (attachToParent) {
      // Adding by hand keeps the same result as attaching during inflation, while bind still
      // receives the layout root. A true flag with a null parent is not supported.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFoodComboBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_chosen;
      Button btnChosen = ViewBindings.findChildViewById(rootView, id);
      if (btnChosen == null) {
        break missingId;
      }

      // The content LinearLayout is only looked up here. Nothing in this class adds children to
      // it.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.numView;
      NumView numView = ViewBindings.findChildViewById(rootView, id);
      if (numView == null) {
        break missingId;
      }

      id = R.id.text_close;
      ImageView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // All six lookups succeeded, so every field gets a non-null view.
      return new DialogFoodComboBinding((FrameLayout) rootView, btnChosen, llContent, numView,
          textClose, textTitle, tvTotalPrice);
    }
    // Turns the numeric id of the first failed lookup into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
