/*
 * Binds the activity_horn_manager layout, a LinearLayoutCompat root holding a confirm button and a
 * RecyclerView, into two typed fields. Both inflate methods route through bind, which checks both
 * ids in order and builds the object only when both views are found. Otherwise it throws with the
 * first missing id's resource name.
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

public final class ActivityHornManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RecyclerView rlvDevice;

  private ActivityHornManagerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnConfirm, @NonNull RecyclerView rlvDevice) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rlvDevice = rlvDevice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHornManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHornManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than parent; attaching
    // happens on the next lines only when asked for.
    View root = inflater.inflate(R.layout.activity_horn_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHornManagerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // btn_confirm is also used by the add layout. The lookup runs only under this root, so the
      // ids don't collide.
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

      // The cast requires a LinearLayoutCompat root.
      return new ActivityHornManagerBinding((LinearLayoutCompat) rootView, btnConfirm, rlvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
