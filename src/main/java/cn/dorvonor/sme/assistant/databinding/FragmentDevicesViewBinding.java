/*
 * Binds the fragment_devices_view layout, rooted at a ConstraintLayout, to typed references for
 * two RecyclerViews, a TitleBar and a hint TextView. Either inflate overload or a direct call to
 * bind can produce an instance. bind resolves each child by id in a fixed order and stops at the
 * first one absent, throwing a NullPointerException that names it. Once built, the instance only
 * hands out the views it found and keeps no other state.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.belvilor.basemodule.titlebar.TitleBar;

public final class FragmentDevicesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ryDeviceList;

  @NonNull
  public final RecyclerView ryDeviceNode;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHint;

  private FragmentDevicesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ryDeviceList, @NonNull RecyclerView ryDeviceNode,
      @NonNull TitleBar titleBar, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ryDeviceList = ryDeviceList;
    this.ryDeviceNode = ryDeviceNode;
    this.titleBar = titleBar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attachment happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_devices_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so if both ry_device_list and tv_hint are missing, the error
      // names ry_device_list.
      id = R.id.ry_device_list;
      RecyclerView ryDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (ryDeviceList == null) {
        break missingId;
      }

      id = R.id.ry_device_node;
      RecyclerView ryDeviceNode = ViewBindings.findChildViewById(rootView, id);
      if (ryDeviceNode == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than NullPointerException when the root is not a
      // ConstraintLayout.
      return new FragmentDevicesViewBinding((ConstraintLayout) rootView, ryDeviceList, ryDeviceNode,
          titleBar, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
