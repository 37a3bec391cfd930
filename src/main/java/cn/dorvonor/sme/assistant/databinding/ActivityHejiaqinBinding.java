/*
 * Binds the activity_hejiaqin layout to a holder with a ConstraintLayout root, a
 * BottomNavigationView and a nested toolbar binding. The inflate methods inflate the layout and
 * call bind. bind looks up two ids in order, nav_view then tool_bar, and throws
 * NullPointerException naming the first one missing.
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

public final class ActivityHejiaqinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself rather than
   * searching for it. This field can therefore never be the missing view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final ToolbarBinding toolBar;

  private ActivityHejiaqinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView navView,
      @NonNull ToolbarBinding toolBar) {
    this.rootView = rootView;
    this.container = container;
    this.navView = navView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHejiaqinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHejiaqinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hejiaqin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHejiaqinBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // No id is set before this cast. A root that is not a ConstraintLayout therefore fails with
      // ClassCastException, not with the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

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
      // The toolbar is found as a plain View and wrapped in a ToolbarBinding. Callers reach it
      // through that binding rather than as a raw View.
      ToolbarBinding toolBarBinding = ToolbarBinding.bind(toolBar);

      return new ActivityHejiaqinBinding((ConstraintLayout) rootView, container, navView,
          toolBarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
