/*
 * Binds the activity_he_jia_qin_login2 layout to a holder exposing a MaterialButton, a CheckBox
 * and a TextView under a LinearLayout root. Both inflate methods end in bind. bind finds the three
 * views in order and throws NullPointerException naming the first missing id rather than returning
 * a partial holder.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityHeJiaQinLogin2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CheckBox cbDeal;

  @NonNull
  public final TextView tvPhone;

  private ActivityHeJiaQinLogin2Binding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull CheckBox cbDeal, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbDeal = cbDeal;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeJiaQinLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeJiaQinLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind casts to
    // LinearLayout. parent is used only for layout params and the optional addView.
    View root = inflater.inflate(R.layout.activity_he_jia_qin_login2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeJiaQinLogin2Binding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // If cb_deal and tv_phone are both absent, the break after the cb_deal lookup fires first. The
    // message then names cb_deal, and tv_phone is never searched.
    missingId: {
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_deal;
      CheckBox cbDeal = ViewBindings.findChildViewById(rootView, id);
      if (cbDeal == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ActivityHeJiaQinLogin2Binding((LinearLayout) rootView, btnLogin, cbDeal, tvPhone);
    }
    // getResourceName gives the readable resource name of the id that failed, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
