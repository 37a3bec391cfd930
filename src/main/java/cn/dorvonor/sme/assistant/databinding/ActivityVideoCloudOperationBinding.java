/*
 * Wraps the activity_video_cloud_operation layout and exposes a FrameLayout, a TabLayout and an
 * included toolbar as a ToolbarBinding. inflate creates the tree and hands it to bind, which
 * resolves the three children in the order fl_fragment, tab_layout, tool_bar. It throws a
 * NullPointerException naming the first one that is missing.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityVideoCloudOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarBinding toolBar;

  private ActivityVideoCloudOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFragment, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding toolBar) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCloudOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCloudOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the view is added to parent after inflation, so parent must then
    // be non-null. Passing parent to inflate still lets the root take layout params from it.
    View root = inflater.inflate(R.layout.activity_video_cloud_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCloudOperationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // tool_bar is an included layout, so it is located as a plain View; its own children are
      // then bound through ToolbarBinding.bind below.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      // The cast is not checked at compile time, so a root of another type throws a
      // ClassCastException here.
      return new ActivityVideoCloudOperationBinding((ConstraintLayout) rootView, flFragment,
          tabLayout, binding_toolBar);
    }
    // id holds the lookup that failed before the break. For example, it is tab_layout when
    // fl_fragment was found but tab_layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
