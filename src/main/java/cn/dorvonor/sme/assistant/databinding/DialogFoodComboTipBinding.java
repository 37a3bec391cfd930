/*
 * Binds the dialog_food_combo_tip layout, a LinearLayout root holding a close image, a
 * RecyclerView and a title label. It gives callers typed fields for them. inflate creates the view
 * tree and passes the root to bind. bind checks the three ids in turn and throws
 * NullPointerException naming the first that is absent.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogFoodComboTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * Only looked up here. No adapter or layout manager is set in this class, so the caller must
   * supply them before the list shows anything.
   */
  @NonNull
  public final RecyclerView rlvFood;

  @NonNull
  public final TextView textTitle;

  private DialogFoodComboTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull RecyclerView rlvFood, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.rlvFood = rlvFood;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFoodComboTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFoodComboTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root that bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_food_combo_tip, parent, false);
    if (attachToParent) {
      // Done only on request. attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFoodComboTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rlv_food;
      RecyclerView rlvFood = ViewBindings.findChildViewById(rootView, id);
      if (rlvFood == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root element is a LinearLayout.
      return new DialogFoodComboTipBinding((LinearLayout) rootView, imgClose, rlvFood, textTitle);
    }
    // Uses the id left from the failed lookup to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
