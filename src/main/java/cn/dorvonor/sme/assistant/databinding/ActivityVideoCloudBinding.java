/*
 * Binds the activity_video_cloud layout, whose ConstraintLayout root doubles as the container
 * field, to a BottomNavigationView and a nested toolbar. bind finds nav_view first and tool_bar
 * second, wraps the toolbar view in a ToolbarBinding and returns the instance. The first absent ID
 * ends binding with a NullPointerException naming it.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityVideoCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final ToolbarBinding toolBar;

  private ActivityVideoCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView navView,
      @NonNull ToolbarBinding toolBar) {
    this.rootView = rootView;
    this.container = container;
    this.navView = navView;
    this.toolBar = toolBar;
  }

  /**
   * Returns the same object as the container field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout parameters; attaching happens via addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_video_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCloudBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if every child exists.
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The located view is wrapped in its own binding, which is what the toolBar field exposes.
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      return new ActivityVideoCloudBinding((ConstraintLayout) rootView, container, navView,
          binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
