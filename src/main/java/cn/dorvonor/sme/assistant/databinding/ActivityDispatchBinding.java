/*
 * Holds typed references to the views of the activity_dispatch layout: a LinearLayout root, a
 * RecyclerView and a TitleBar. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up both children by id and constructs the instance only when both are found, so
 * callers with an already inflated view can call bind directly.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.belvilor.basemodule.titlebar.TitleBar;

public final class ActivityDispatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryFunList;

  @NonNull
  public final TitleBar titleBar;

  private ActivityDispatchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryFunList, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ryFunList = ryFunList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false, so the parent only supplies layout
   * parameters; the root is then added by hand when requested. parent must be non-null whenever
   * attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispatchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first id not found ends the labeled block with id still
    // holding it, so the exception names only that one view.
    missingId: {
      id = R.id.ry_fun_list;
      RecyclerView ryFunList = ViewBindings.findChildViewById(rootView, id);
      if (ryFunList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityDispatchBinding((LinearLayout) rootView, ryFunList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
