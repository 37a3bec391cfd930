/*
 * Binds the dialog_size_specification layout, a FrameLayout root, to the same thirteen typed
 * children as DialogRuleSelectBinding, in the same lookup order. Both inflate overloads finish in
 * bind. bind either hands every found view to the private constructor or throws
 * NullPointerException naming the first id that was not found.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogSizeSpecificationBinding implements ViewBinding {
  /**
   * Private root; getRoot exposes it already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnChosen;

  @NonNull
  public final EditText editWeight;

  @NonNull
  public final RoundedImageView imgFood;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llWeight;

  @NonNull
  public final NumView numView;

  /**
   * Holds an ImageView. The text_close lookup assigns to that type, so a view of another type
   * under that id throws ClassCastException.
   */
  @NonNull
  public final ImageView textClose;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTotalName;

  @NonNull
  public final TextView textWeightResult;

  @NonNull
  public final TextView textWeightSubTitle;

  @NonNull
  public final TextView textWeightUnit;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Reachable only from bind, so every argument has been null-checked before the fields are set.
   */
  private DialogSizeSpecificationBinding(@NonNull FrameLayout rootView, @NonNull Button btnChosen,
      @NonNull EditText editWeight, @NonNull RoundedImageView imgFood,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llWeight, @NonNull NumView numView,
      @NonNull ImageView textClose, @NonNull TextView textTitle, @NonNull TextView textTotalName,
      @NonNull TextView textWeightResult, @NonNull TextView textWeightSubTitle,
      @NonNull TextView textWeightUnit, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.btnChosen = btnChosen;
    this.editWeight = editWeight;
    this.imgFood = imgFood;
    this.llContent = llContent;
    this.llWeight = llWeight;
    this.numView = numView;
    this.textClose = textClose;
    this.textTitle = textTitle;
    this.textTotalName = textTotalName;
    this.textWeightResult = textWeightResult;
    this.textWeightSubTitle = textWeightSubTitle;
    this.textWeightUnit = textWeightUnit;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSizeSpecificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSizeSpecificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true, addView below
    // attaches the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_size_specification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSizeSpecificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id left on the failing resource,
    // and success returns from inside it. Lookups are ordered, so only the earliest missing view
    // is named. For example, with img_food and text_title both absent, the message names img_food.
    missingId: {
      id = R.id.btn_chosen;
      Button btnChosen = ViewBindings.findChildViewById(rootView, id);
      if (btnChosen == null) {
        break missingId;
      }

      id = R.id.edit_weight;
      EditText editWeight = ViewBindings.findChildViewById(rootView, id);
      if (editWeight == null) {
        break missingId;
      }

      id = R.id.img_food;
      RoundedImageView imgFood = ViewBindings.findChildViewById(rootView, id);
      if (imgFood == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_weight;
      LinearLayout llWeight = ViewBindings.findChildViewById(rootView, id);
      if (llWeight == null) {
        break missingId;
      }

      id = R.id.numView;
      // Assigned to a NumView, so the view under this id must be of that type.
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

      id = R.id.text_total_name;
      TextView textTotalName = ViewBindings.findChildViewById(rootView, id);
      if (textTotalName == null) {
        break missingId;
      }

      id = R.id.text_weight_result;
      TextView textWeightResult = ViewBindings.findChildViewById(rootView, id);
      if (textWeightResult == null) {
        break missingId;
      }

      id = R.id.text_weight_sub_title;
      TextView textWeightSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWeightSubTitle == null) {
        break missingId;
      }

      id = R.id.text_weight_unit;
      TextView textWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (textWeightUnit == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException even though
      // every child was found.
      return new DialogSizeSpecificationBinding((FrameLayout) rootView, btnChosen, editWeight,
          imgFood, llContent, llWeight, numView, textClose, textTitle, textTotalName,
          textWeightResult, textWeightSubTitle, textWeightUnit, tvTotalPrice);
    }
    // Runs only after a break. getResourceName resolves the recorded numeric id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
