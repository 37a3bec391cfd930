/*
 * Binds the category add form layout. Its LinearLayout root holds cancel and save buttons, three
 * EditTexts, two LinearLayouts, two RadioButtons, a picture RecyclerView and a TextView. Callers
 * get an instance from inflate, which inflates the layout and then calls bind, or from bind on a
 * root they already have. bind resolves all eleven child views by id in a fixed order. It either
 * returns a fully filled binding or throws, naming the first id it could not find. All references
 * are final, so a binding stays tied to the one view tree it was built from.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityClassifyAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etBrief;

  @NonNull
  public final EditText etCategory;

  @NonNull
  public final EditText etCoding;

  /**
   * This field and llCategoryLevels below are separate views with separate ids, ll_category_level
   * and ll_category_levels; mixing them up would point code at the wrong container.
   */
  @NonNull
  public final LinearLayout llCategoryLevel;

  @NonNull
  public final LinearLayout llCategoryLevels;

  /**
   * radio_putOff and radio_putOn are bound as two independent fields; nothing here links their
   * checked states.
   */
  @NonNull
  public final RadioButton radioPutOff;

  @NonNull
  public final RadioButton radioPutOn;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final TextView tvCategory;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument, in
   * the same order as its lookups.
   */
  private ActivityClassifyAddBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText etBrief, @NonNull EditText etCategory,
      @NonNull EditText etCoding, @NonNull LinearLayout llCategoryLevel,
      @NonNull LinearLayout llCategoryLevels, @NonNull RadioButton radioPutOff,
      @NonNull RadioButton radioPutOn, @NonNull RecyclerView rvPic, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etBrief = etBrief;
    this.etCategory = etCategory;
    this.etCoding = etCoding;
    this.llCategoryLevel = llCategoryLevel;
    this.llCategoryLevels = llCategoryLevels;
    this.radioPutOff = radioPutOff;
    this.radioPutOn = radioPutOn;
    this.rvPic = rvPic;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassifyAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root carries no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassifyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; with attachToParent
    // true, parent must be non-null or addView below throws.
    View root = inflater.inflate(R.layout.activity_classify_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassifyAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the eleven steps sets id before its lookup, and a null result breaks out with id
    // still naming that view, so the message always names the first gap in this order.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_brief;
      EditText etBrief = ViewBindings.findChildViewById(rootView, id);
      if (etBrief == null) {
        break missingId;
      }

      id = R.id.et_category;
      EditText etCategory = ViewBindings.findChildViewById(rootView, id);
      if (etCategory == null) {
        break missingId;
      }

      id = R.id.et_coding;
      EditText etCoding = ViewBindings.findChildViewById(rootView, id);
      if (etCoding == null) {
        break missingId;
      }

      id = R.id.ll_category_level;
      LinearLayout llCategoryLevel = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryLevel == null) {
        break missingId;
      }

      id = R.id.ll_category_levels;
      LinearLayout llCategoryLevels = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryLevels == null) {
        break missingId;
      }

      id = R.id.radio_putOff;
      RadioButton radioPutOff = ViewBindings.findChildViewById(rootView, id);
      if (radioPutOff == null) {
        break missingId;
      }

      id = R.id.radio_putOn;
      RadioButton radioPutOn = ViewBindings.findChildViewById(rootView, id);
      if (radioPutOn == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      // This is the last required view; control reaches the constructor only after all eleven
      // lookups have succeeded.
      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityClassifyAddBinding((LinearLayout) rootView, btnCancel, btnSave, etBrief,
          etCategory, etCoding, llCategoryLevel, llCategoryLevels, radioPutOff, radioPutOn, rvPic,
          tvCategory);
    }
    // For example, if btn_cancel, btn_save, et_brief and et_category are found but et_coding is
    // not, id is R.id.et_coding and the message ends in id/et_coding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
