/*
 * Binds the activity_more_food layout: three LinearLayout rows, four RecyclerViews and one text
 * view, all under a LinearLayout root. Callers use an inflate overload, which inflates without
 * attaching and passes the root to bind, or call bind on a root they already hold. bind checks
 * eight ids in a fixed order and throws a NullPointerException naming the first missing one, so an
 * instance exists only when every view was found. Fields are final and the object keeps no other
 * state.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityMoreFoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of three rows bound by the ids ll_more_food_edit1 to ll_more_food_edit3; all three must be
   * present in the layout.
   */
  @NonNull
  public final LinearLayout llMoreFoodEdit1;

  @NonNull
  public final LinearLayout llMoreFoodEdit2;

  @NonNull
  public final LinearLayout llMoreFoodEdit3;

  /**
   * One of four separate lists, bound by the ids mRecyclerView1 to mRecyclerView4; each must
   * exist, or bind fails on the first one missing.
   */
  @NonNull
  public final RecyclerView mRecyclerView1;

  @NonNull
  public final RecyclerView mRecyclerView2;

  @NonNull
  public final RecyclerView mRecyclerView3;

  @NonNull
  public final RecyclerView mRecyclerView4;

  @NonNull
  public final TextView tvMoreFoodMore;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private ActivityMoreFoodBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMoreFoodEdit1, @NonNull LinearLayout llMoreFoodEdit2,
      @NonNull LinearLayout llMoreFoodEdit3, @NonNull RecyclerView mRecyclerView1,
      @NonNull RecyclerView mRecyclerView2, @NonNull RecyclerView mRecyclerView3,
      @NonNull RecyclerView mRecyclerView4, @NonNull TextView tvMoreFoodMore) {
    this.rootView = rootView;
    this.llMoreFoodEdit1 = llMoreFoodEdit1;
    this.llMoreFoodEdit2 = llMoreFoodEdit2;
    this.llMoreFoodEdit3 = llMoreFoodEdit3;
    this.mRecyclerView1 = mRecyclerView1;
    this.mRecyclerView2 = mRecyclerView2;
    this.mRecyclerView3 = mRecyclerView3;
    this.mRecyclerView4 = mRecyclerView4;
    this.tvMoreFoodMore = tvMoreFoodMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreFoodBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached root whose layout_ attributes have no container to apply to until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root; attaching by hand below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_more_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreFoodBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Order is rows 1 to 3, lists 1 to 4, then tv_more_food_more; if mRecyclerView2 and
    // tv_more_food_more are both absent, the message names mRecyclerView2.
    missingId: {
      id = R.id.ll_more_food_edit1;
      LinearLayout llMoreFoodEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (llMoreFoodEdit1 == null) {
        break missingId;
      }

      id = R.id.ll_more_food_edit2;
      LinearLayout llMoreFoodEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (llMoreFoodEdit2 == null) {
        break missingId;
      }

      id = R.id.ll_more_food_edit3;
      LinearLayout llMoreFoodEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (llMoreFoodEdit3 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView1;
      RecyclerView mRecyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView1 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView2;
      RecyclerView mRecyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView2 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView3;
      RecyclerView mRecyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView3 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView4;
      RecyclerView mRecyclerView4 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView4 == null) {
        break missingId;
      }

      id = R.id.tv_more_food_more;
      TextView tvMoreFoodMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFoodMore == null) {
        break missingId;
      }

      // Requires the layout's top view to be a LinearLayout, or a ClassCastException is thrown
      // here.
      return new ActivityMoreFoodBinding((LinearLayout) rootView, llMoreFoodEdit1, llMoreFoodEdit2,
          llMoreFoodEdit3, mRecyclerView1, mRecyclerView2, mRecyclerView3, mRecyclerView4,
          tvMoreFoodMore);
    }
    // Reached only through a break, so id holds the first view that was not found, shown in its
    // readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
