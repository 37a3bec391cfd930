/*
 * Binds the activity_group_feed_create layout to a holder of nine required child views under a
 * LinearLayout root: two buttons, a text field, five LinearLayouts and a RecyclerView. The static
 * inflate methods inflate the layout and hand its root to bind, the one place that resolves ids to
 * views. bind either returns a complete holder or throws NullPointerException naming the first
 * missing id, so a caller never receives a holder with a null field.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityGroupFeedCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateFeed;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final LinearLayout llCreateFeed;

  @NonNull
  public final LinearLayout llFeedExpand;

  @NonNull
  public final LinearLayout llFeedFold;

  @NonNull
  public final LinearLayout llRelateDish;

  @NonNull
  public final LinearLayout llSort;

  /**
   * Only the reference is held here; this class sets no adapter or layout manager on the
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView rvFeed;

  private ActivityGroupFeedCreateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateFeed, @NonNull Button btnSave, @NonNull EditText etGroupName,
      @NonNull LinearLayout llCreateFeed, @NonNull LinearLayout llFeedExpand,
      @NonNull LinearLayout llFeedFold, @NonNull LinearLayout llRelateDish,
      @NonNull LinearLayout llSort, @NonNull RecyclerView rvFeed) {
    this.rootView = rootView;
    this.btnCreateFeed = btnCreateFeed;
    this.btnSave = btnSave;
    this.etGroupName = etGroupName;
    this.llCreateFeed = llCreateFeed;
    this.llFeedExpand = llFeedExpand;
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
  public static ActivityGroupFeedCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false). The view comes back detached, and the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupFeedCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root, not parent. When
    // attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_group_feed_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupFeedCreateBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first null. The labelled break skips the
    // constructor and lands on the throw below, with id still set to the failed lookup. For
    // example, a tree lacking only ll_sort passes the first seven checks and fails with ll_sort in
    // the message.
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
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.ll_create_feed;
      LinearLayout llCreateFeed = ViewBindings.findChildViewById(rootView, id);
      if (llCreateFeed == null) {
        break missingId;
      }

      id = R.id.ll_feed_expand;
      LinearLayout llFeedExpand = ViewBindings.findChildViewById(rootView, id);
      if (llFeedExpand == null) {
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

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all nine lookups have succeeded.
      return new ActivityGroupFeedCreateBinding((LinearLayout) rootView, btnCreateFeed, btnSave,
          etGroupName, llCreateFeed, llFeedExpand, llFeedFold, llRelateDish, llSort, rvFeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
