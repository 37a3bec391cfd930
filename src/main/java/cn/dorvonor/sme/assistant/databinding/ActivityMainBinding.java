/*
 * Gives typed access to the two child views of the activity_main layout, whose root is a
 * CoordinatorLayout. inflate builds the tree, optionally attaches it to a parent, and passes the
 * root to bind. bind looks up both views, throws when either is missing, and otherwise wraps them
 * with the root in a new instance.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Instances exist only through bind, so container and navigationBottom are never null.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final BottomNavigationView navigationBottom;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container,
      @NonNull BottomNavigationView navigationBottom) {
    this.rootView = rootView;
    this.container = container;
    this.navigationBottom = navigationBottom;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without the root being attached here. A true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    // container is checked before navigation_bottom, so if both are absent the error names
    // container.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navigation_bottom;
      BottomNavigationView navigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (navigationBottom == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the tree's top view is not a
      // CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, container, navigationBottom);
    }
    // getResourceName gives a name such as "package:id/navigation_bottom" for the id left by the
    // failing check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
