/*
 * Binds the activity_grid_manager layout to a holder of typed references: a nested toolbar
 * binding, two buttons, three text fields and a text view, all required. The inflate methods
 * inflate the layout and pass its root to bind. bind looks up every view by id in a fixed order
 * and either builds the holder or throws, naming the first id it could not find. The fields are
 * final, so a holder stays tied to the one view tree it was bound to.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityGridManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built by ToolbarBinding.bind on the view found under R.id.bar. Callers go
   * through it rather than holding the raw view.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final Button checkAccountBtn;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText managementAccount;

  @NonNull
  public final Button managerGetCode;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView tvSave;

  private ActivityGridManagerBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding bar,
      @NonNull Button checkAccountBtn, @NonNull EditText editCode,
      @NonNull EditText managementAccount, @NonNull Button managerGetCode,
      @NonNull EditText phoneNumber, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.bar = bar;
    this.checkAccountBtn = checkAccountBtn;
    this.editCode = editCode;
    this.managementAccount = managementAccount;
    this.managerGetCode = managerGetCode;
    this.phoneNumber = phoneNumber;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGridManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false). The root is neither attached nor given parent
    // layout params, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGridManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent.
    // bind needs that root to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_grid_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGridManagerBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed, and
    // only the first missing one in this order is reported. For example, if both edit_code and
    // phone_number are absent, the message names edit_code.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      ToolbarBinding barBinding = ToolbarBinding.bind(bar);

      id = R.id.check_account_btn;
      Button checkAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkAccountBtn == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.management_account;
      EditText managementAccount = ViewBindings.findChildViewById(rootView, id);
      if (managementAccount == null) {
        break missingId;
      }

      id = R.id.manager_getCode;
      Button managerGetCode = ViewBindings.findChildViewById(rootView, id);
      if (managerGetCode == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ActivityGridManagerBinding((LinearLayout) rootView, barBinding, checkAccountBtn,
          editCode, managementAccount, managerGetCode, phoneNumber, tvSave);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
