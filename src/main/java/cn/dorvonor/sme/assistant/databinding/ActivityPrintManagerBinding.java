/*
 * Binds the activity_print_manager layout, a LinearLayoutCompat holding a Button and a
 * RecyclerView, to typed fields. bind checks btn_confirm before rlv_device, so when both are
 * missing the error names btn_confirm. inflate inflates the layout, attaches it by hand if asked,
 * and delegates to bind.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityPrintManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rlvDevice;

  private ActivityPrintManagerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnConfirm, @NonNull RecyclerView rlvDevice) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rlvDevice = rlvDevice;
  }

  @NonNull
  public static ActivityPrintManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so the throw below reports whichever lookup broke out.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rlv_device;
      RecyclerView rlvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlvDevice == null) {
        break missingId;
      }

      // Succeeds only if the layout root is a LinearLayoutCompat; any other type throws
      // ClassCastException here.
      return new ActivityPrintManagerBinding((LinearLayoutCompat) rootView, btnConfirm, rlvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityPrintManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the layout root have no parent to resolve
    // against when inflated this way.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_print_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
