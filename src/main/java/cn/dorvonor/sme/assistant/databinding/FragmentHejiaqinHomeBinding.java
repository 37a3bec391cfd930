/*
 * Binds the fragment_hejiaqin_home layout, rooted at a ConstraintLayout, to typed references for
 * two ImageViews, a LinearLayout, a SmartRefreshLayout and a RecyclerView. Inflation through
 * either overload ends in bind, which resolves the five children by id in order and returns a
 * binding only when all are present. A missing child stops the lookup and is reported by resource
 * name in a NullPointerException.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHejiaqinHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerTask;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDevice;

  private FragmentHejiaqinHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerTask, @NonNull ImageView ivImage, @NonNull LinearLayout llAddDevice,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.bannerTask = bannerTask;
    this.ivImage = ivImage;
    this.llAddDevice = llAddDevice;
    this.refreshLayout = refreshLayout;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHejiaqinHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHejiaqinHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater read the root's layout attributes
    // against it. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hejiaqin_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHejiaqinHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.banner_task;
      ImageView bannerTask = ViewBindings.findChildViewById(rootView, id);
      if (bannerTask == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_add_device;
      LinearLayout llAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Lookups search the whole tree under the root, so the RecyclerView below is found whether
      // or not it sits inside the refresh layout.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException, not NullPointerException, if the root
      // is of another type.
      return new FragmentHejiaqinHomeBinding((ConstraintLayout) rootView, bannerTask, ivImage,
          llAddDevice, refreshLayout, rvDevice);
    }
    // Only the first missing id in lookup order is reported, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
