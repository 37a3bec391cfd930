/*
 * Holds direct references to the views of the activity_manage_feed layout: a create button, a sort
 * button, the list and a weight switch. The inflate overloads create the layout and hand its root
 * to bind, which looks up the four views and fails on the first one that is absent. bind can also
 * wrap a tree that was inflated elsewhere, as long as its root is a LinearLayout.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityManageFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFeedCreate;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final RecyclerView rvFeed;

  @NonNull
  public final SwitchCompat switchWeight;

  private ActivityManageFeedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFeedCreate, @NonNull Button btnSort, @NonNull RecyclerView rvFeed,
      @NonNull SwitchCompat switchWeight) {
    this.rootView = rootView;
    this.btnFeedCreate = btnFeedCreate;
    this.btnSort = btnSort;
    this.rvFeed = rvFeed;
    this.switchWeight = switchWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true, the addView call below
    // does it, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_manage_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageFeedBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // On a failed lookup, break jumps past the return with id holding the ID that could not be
    // found, and that ID feeds the exception message.
    missingId: {
      id = R.id.btn_feed_create;
      Button btnFeedCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedCreate == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      Button btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.rv_feed;
      RecyclerView rvFeed = ViewBindings.findChildViewById(rootView, id);
      if (rvFeed == null) {
        break missingId;
      }

      id = R.id.switch_weight;
      // Assigning the generic result to SwitchCompat casts it, so a view with this ID of an
      // unrelated class throws ClassCastException rather than being reported as missing.
      SwitchCompat switchWeight = ViewBindings.findChildViewById(rootView, id);
      if (switchWeight == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityManageFeedBinding((LinearLayout) rootView, btnFeedCreate, btnSort, rvFeed,
          switchWeight);
    }
    // Converts the failed ID into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
