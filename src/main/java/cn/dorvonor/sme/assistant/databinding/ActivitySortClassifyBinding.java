/*
 * Binds the activity_sort_classify layout: a save button and a SwipeRecyclerView from the
 * com.yanzhenjie.recyclerview library. inflate creates the tree without attaching it, attaches it
 * by hand when asked, and passes the root to bind. bind looks up both children in order and
 * throws, naming the first missing ID, before any instance is built.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivitySortClassifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * Typed as SwipeRecyclerView, so the view with this ID must be that class or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView rvSortlist;

  private ActivitySortClassifyBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull SwipeRecyclerView rvSortlist) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.rvSortlist = rvSortlist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sort_classify, parent, false);
    // When this flag is true, parent must be non-null. The inflater was called with attachToRoot
    // false, so it returned the inflated root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortClassifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rv_sortlist;
      SwipeRecyclerView rvSortlist = ViewBindings.findChildViewById(rootView, id);
      if (rvSortlist == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the cast assumes the layout's root is a
      // LinearLayout.
      return new ActivitySortClassifyBinding((LinearLayout) rootView, btnSave, rvSortlist);
    }
    // id holds whichever of the two IDs failed, because each lookup assigns id before checking for
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
