/*
 * Connects the activity_unit_create layout to typed, final fields for its three buttons, two
 * EditTexts, the ll_unit_convert LinearLayout, the radio group with its two RadioButtons, a
 * RecyclerView and a TextView. inflate creates the view tree and bind resolves every field from
 * it. An instance is built only when all eleven children were found, so callers never see a null
 * field. A missing child stops binding with a NullPointerException that names the missing ID.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityUnitCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRelateDish;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSaveAndAdd;

  @NonNull
  public final EditText etUnit;

  @NonNull
  public final EditText etUnitName;

  @NonNull
  public final LinearLayout llUnitConvert;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final RadioButton tvNumType;

  @NonNull
  public final TextView tvRelationFood;

  @NonNull
  public final RadioButton tvWeightType;

  /**
   * Private so that instances come only from bind, after each argument was checked non-null.
   */
  private ActivityUnitCreateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRelateDish, @NonNull Button btnSave, @NonNull Button btnSaveAndAdd,
      @NonNull EditText etUnit, @NonNull EditText etUnitName,
      @NonNull LinearLayout llUnitConvert, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView rvRecyclerView, @NonNull RadioButton tvNumType,
      @NonNull TextView tvRelationFood, @NonNull RadioButton tvWeightType) {
    this.rootView = rootView;
    this.btnRelateDish = btnRelateDish;
    this.btnSave = btnSave;
    this.btnSaveAndAdd = btnSaveAndAdd;
    this.etUnit = etUnit;
    this.etUnitName = etUnitName;
    this.llUnitConvert = llUnitConvert;
    this.radioGroup = radioGroup;
    this.rvRecyclerView = rvRecyclerView;
    this.tvNumType = tvNumType;
    this.tvRelationFood = tvRelationFood;
    this.tvWeightType = tvWeightType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using the parent for layout
    // parameters; attaching, when asked, is done by addView below, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_unit_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitCreateBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order inside this labeled block, and id is set before each
    // search, so a break leaves it holding the first absent ID; for example it stays R.id.et_unit
    // when btn_relate_dish, btn_save and btn_saveAndAdd were found but et_unit was not.
    missingId: {
      id = R.id.btn_relate_dish;
      Button btnRelateDish = ViewBindings.findChildViewById(rootView, id);
      if (btnRelateDish == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_saveAndAdd;
      Button btnSaveAndAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAndAdd == null) {
        break missingId;
      }

      id = R.id.et_unit;
      EditText etUnit = ViewBindings.findChildViewById(rootView, id);
      if (etUnit == null) {
        break missingId;
      }

      id = R.id.et_unitName;
      EditText etUnitName = ViewBindings.findChildViewById(rootView, id);
      if (etUnitName == null) {
        break missingId;
      }

      id = R.id.ll_unit_convert;
      LinearLayout llUnitConvert = ViewBindings.findChildViewById(rootView, id);
      if (llUnitConvert == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_num_type;
      RadioButton tvNumType = ViewBindings.findChildViewById(rootView, id);
      if (tvNumType == null) {
        break missingId;
      }

      id = R.id.tv_relation_food;
      TextView tvRelationFood = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationFood == null) {
        break missingId;
      }

      id = R.id.tv_weight_type;
      RadioButton tvWeightType = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightType == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException even when all children exist.
      return new ActivityUnitCreateBinding((LinearLayout) rootView, btnRelateDish, btnSave,
          btnSaveAndAdd, etUnit, etUnitName, llUnitConvert, radioGroup, rvRecyclerView, tvNumType,
          tvRelationFood, tvWeightType);
    }
    // getResourceName turns the int ID into its full name, such as package:id/et_unit, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
