/*
 * Holds typed references to the views of the activity_video_cloud_file layout: a RecyclerView, a
 * TextView and an included toolbar wrapped in a ToolbarBinding. Both inflate overloads lead to
 * bind, which looks up each required child by id and builds the immutable holder, or throws a
 * NullPointerException naming the first id it cannot find.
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

public final class ActivityVideoCloudFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final TextView tvMsg;

  private ActivityVideoCloudFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFile, @NonNull ToolbarBinding toolBar, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.rvFile = rvFile;
    this.toolBar = toolBar;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCloudFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCloudFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attachToRoot stays
    // false so that the call returns the layout's own root, which bind needs; attaching is then
    // done by hand. When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_cloud_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCloudFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_file;
      RecyclerView rvFile = ViewBindings.findChildViewById(rootView, id);
      if (rvFile == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The tool_bar id marks an included layout, so the view found here is wrapped by
      // ToolbarBinding.bind rather than stored as a plain view.
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityVideoCloudFileBinding((ConstraintLayout) rootView, rvFile,
          binding_toolBar, tvMsg);
    }
    // This line is reached only through a break, and id then holds the id that was not found. For
    // example, if rv_file is present but tool_bar is absent, the message ends with the
    // package-qualified name ending in "id/tool_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
