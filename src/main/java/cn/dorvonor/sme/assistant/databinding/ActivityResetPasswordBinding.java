/*
 * Binds the activity_reset_password layout, whose root is a LinearLayout, to seven typed fields:
 * two Buttons, an ImageView and four EditTexts. Callers get an instance only through inflate or
 * bind. inflate creates the view tree and hands its root to bind. bind resolves every id before
 * the private constructor runs, so no field can be null.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final ImageView geBack;

  @NonNull
  public final EditText pasCode;

  @NonNull
  public final Button pasGetCode;

  @NonNull
  public final EditText pasPhone;

  @NonNull
  public final EditText pasText1;

  @NonNull
  public final EditText pasText2;

  /**
   * The last three EditText parameters share a type, so swapping two of them in bind's call would
   * still compile but would bind the wrong views.
   */
  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBtn,
      @NonNull ImageView geBack, @NonNull EditText pasCode, @NonNull Button pasGetCode,
      @NonNull EditText pasPhone, @NonNull EditText pasText1, @NonNull EditText pasText2) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.geBack = geBack;
    this.pasCode = pasCode;
    this.pasGetCode = pasGetCode;
    this.pasPhone = pasPhone;
    this.pasText1 = pasText1;
    this.pasText2 = pasText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the inflater no container to build layout params for the root,
    // and the returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and is reported by its resource name.
    int id;
    // Lookups run in the order below and stop at the first absent view. For example, if pasCode
    // and pasText2 are both absent, id still holds R.id.pasCode at the break, so only pasCode is
    // named in the exception.
    missingId: {
      id = R.id.confirmBtn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.geBack;
      ImageView geBack = ViewBindings.findChildViewById(rootView, id);
      if (geBack == null) {
        break missingId;
      }

      id = R.id.pasCode;
      EditText pasCode = ViewBindings.findChildViewById(rootView, id);
      if (pasCode == null) {
        break missingId;
      }

      id = R.id.pasGetCode;
      Button pasGetCode = ViewBindings.findChildViewById(rootView, id);
      if (pasGetCode == null) {
        break missingId;
      }

      id = R.id.pasPhone;
      EditText pasPhone = ViewBindings.findChildViewById(rootView, id);
      if (pasPhone == null) {
        break missingId;
      }

      id = R.id.pasText1;
      EditText pasText1 = ViewBindings.findChildViewById(rootView, id);
      if (pasText1 == null) {
        break missingId;
      }

      id = R.id.pasText2;
      EditText pasText2 = ViewBindings.findChildViewById(rootView, id);
      if (pasText2 == null) {
        break missingId;
      }

      return new ActivityResetPasswordBinding((LinearLayout) rootView, confirmBtn, geBack, pasCode,
          pasGetCode, pasPhone, pasText1, pasText2);
    }
    // getResourceName yields a name of the form package:id/entry. For an id it cannot resolve, it
    // throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
