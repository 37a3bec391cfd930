/*
 * Binds the QR code mall layout. inflate builds R.layout.activity_qrcode_mall and passes the root
 * to bind, which finds btn_save and then iv_code by id. If either lookup returns null, bind stops
 * at that first gap and throws a NullPointerException carrying the missing id's resource name.
 * Otherwise it returns an instance holding the LinearLayout root and both views.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityQrcodeMallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivCode;

  private ActivityQrcodeMallBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull ImageView ivCode) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivCode = ivCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get its layout params but attaches manually, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrcode_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeMallBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id.
    int id;
    // btn_save is checked before iv_code, so if both are missing the message names btn_save.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must keep that root type.
      return new ActivityQrcodeMallBinding((LinearLayout) rootView, btnSave, ivCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
