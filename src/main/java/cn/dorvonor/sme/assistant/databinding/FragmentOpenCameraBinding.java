/*
 * Inflates the fragment_open_camera layout, or wraps an existing tree, and holds its FrameLayout
 * root with three TextView children. The inflate overloads hand their result to bind, which checks
 * all three IDs and then constructs the binding. The references never change after construction.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class FragmentOpenCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textOpenCamera;

  @NonNull
  public final TextView textOpenGallery;

  /**
   * Private so that instances exist only after bind has found all three views; all parameters are
   * TextView, so their order must match the call in bind.
   */
  private FragmentOpenCameraBinding(@NonNull FrameLayout rootView, @NonNull TextView textCancel,
      @NonNull TextView textOpenCamera, @NonNull TextView textOpenGallery) {
    this.rootView = rootView;
    this.textCancel = textCancel;
    this.textOpenCamera = textOpenCamera;
    this.textOpenGallery = textOpenGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root comes back detached.
   */
  @NonNull
  public static FragmentOpenCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the returned view is the inflated root, not the
    // parent; passing true for attachToParent with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.fragment_open_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenCameraBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return, and the error lines report id. For example, if only
    // text_open_gallery is missing, the first two lookups pass, and the message names
    // text_open_gallery.
    missingId: {
      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_open_camera;
      TextView textOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (textOpenCamera == null) {
        break missingId;
      }

      id = R.id.text_open_gallery;
      TextView textOpenGallery = ViewBindings.findChildViewById(rootView, id);
      if (textOpenGallery == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentOpenCameraBinding((FrameLayout) rootView, textCancel, textOpenCamera,
          textOpenGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
