/*
 * Holds the views of the item_device_print layout: the ConstraintLayout root, a LinearLayout found
 * as fl_device and a TextView found as text_name. The constructor is private, so callers get an
 * instance only through inflate or bind. bind checks that each child exists before building the
 * binding.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemDevicePrintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flDevice;

  @NonNull
  public final TextView textName;

  private ItemDevicePrintBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flDevice, @NonNull TextView textName) {
    this.rootView = rootView;
    this.flDevice = flDevice;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicePrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument overload the parent is null, so the root's own layout attributes are
    // not turned into layout parameters. Pass the real parent with attachToParent false to get
    // them without attaching.
    View root = inflater.inflate(R.layout.item_device_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePrintBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.fl_device;
      LinearLayout flDevice = ViewBindings.findChildViewById(rootView, id);
      if (flDevice == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      return new ItemDevicePrintBinding((ConstraintLayout) rootView, flDevice, textName);
    }
    // Only the first missing view is named, even when both are absent, because the block is left
    // at the first failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
