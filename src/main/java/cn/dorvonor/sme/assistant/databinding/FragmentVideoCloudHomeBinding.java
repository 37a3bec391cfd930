/*
 * Binds the fragment_video_cloud_home layout to typed references for its ConstraintLayout root, a
 * Banner, a SmartRefreshLayout and a RecyclerView. inflate creates the view tree and hands its
 * root to bind. bind looks up the three children in a fixed order and either returns a binding
 * that holds all of them or throws, naming the first one that is absent.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentVideoCloudHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerTask;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDevice;

  private FragmentVideoCloudHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerTask, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.bannerTask = bannerTask;
    this.refreshLayout = refreshLayout;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCloudHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCloudHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take the parent's layout params
    // while inflate still returns the root rather than the parent. The later addView is what
    // attaches it.
    View root = inflater.inflate(R.layout.fragment_video_cloud_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCloudHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_task;
      Banner bannerTask = ViewBindings.findChildViewById(rootView, id);
      if (bannerTask == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. It runs only after all three
      // lookups succeed, so a missing child is reported before a wrong root type would raise a
      // ClassCastException.
      return new FragmentVideoCloudHomeBinding((ConstraintLayout) rootView, bannerTask,
          refreshLayout, rvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
