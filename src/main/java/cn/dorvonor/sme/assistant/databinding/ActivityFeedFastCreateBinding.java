/*
 * Maps the activity_feed_fast_create layout onto typed fields: two Buttons, a TextView, three
 * LinearLayouts and a RecyclerView under a LinearLayout root. Instances come from bind, either
 * directly or through inflate, which creates the view tree first. bind looks up the seven child
 * ids in turn and builds the object only if every one is found, so no field is null; a missing
 * child produces a NullPointerException carrying its resource name.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityFeedFastCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateFeed;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView etGroupName;

  @NonNull
  public final LinearLayout llFeedFold;

  @NonNull
  public final LinearLayout llRelateDish;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final RecyclerView rvFeed;

  private ActivityFeedFastCreateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateFeed, @NonNull Button btnSave, @NonNull TextView etGroupName,
      @NonNull LinearLayout llFeedFold, @NonNull LinearLayout llRelateDish,
      @NonNull LinearLayout llSort, @NonNull RecyclerView rvFeed) {
    this.rootView = rootView;
    this.btnCreateFeed = btnCreateFeed;
    this.btnSave = btnSave;
    this.etGroupName = etGroupName;
    this.llFeedFold = llFeedFold;
    this.llRelateDish = llRelateDish;
    this.llSort = llSort;
    this.rvFeed = rvFeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedFastCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedFastCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_fast_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedFastCreateBinding bind(@NonNull View rootView) {
    int id;
    // For example, if ll_sort is missing, the first five lookups succeed, id is set to
    // R.id.ll_sort, the null check breaks out, and the exception names ll_sort while rv_feed is
    // never searched.
    missingId: {
      id = R.id.btn_create_feed;
      Button btnCreateFeed = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateFeed == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      TextView etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.ll_feed_fold;
      LinearLayout llFeedFold = ViewBindings.findChildViewById(rootView, id);
      if (llFeedFold == null) {
        break missingId;
      }

      id = R.id.ll_relate_dish;
      LinearLayout llRelateDish = ViewBindings.findChildViewById(rootView, id);
      if (llRelateDish == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.rv_feed;
      RecyclerView rvFeed = ViewBindings.findChildViewById(rootView, id);
      if (rvFeed == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException for any
      // other type.
      return new ActivityFeedFastCreateBinding((LinearLayout) rootView, btnCreateFeed, btnSave,
          etGroupName, llFeedFold, llRelateDish, llSort, rvFeed);
    }
    // The name lookup runs only on this failure path and turns the stored id into readable text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
