/*
 * Inflates the fragment_member_detail layout, or wraps an existing tree, and holds its
 * LinearLayout root plus four children. These are a FrameLayout, a TextView, a RecyclerView and a
 * SmartRefreshLayout from the SmartRefresh library. The inflate overloads lead to bind, which
 * checks each child and passes them to the private constructor.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMemberDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMemberDetailBt;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final TextView tvMemberDetailBt;

  /**
   * Private so that every instance comes from bind with all four views already confirmed non-null.
   */
  private FragmentMemberDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flMemberDetailBt, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull TextView tvMemberDetailBt) {
    this.rootView = rootView;
    this.flMemberDetailBt = flMemberDetailBt;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.tvMemberDetailBt = tvMemberDetailBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root stays detached and its XML layout params are not applied.
   */
  @NonNull
  public static FragmentMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, so the inflated root comes back rather than the
    // parent; addView does it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_member_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break here jumps to the error lines with id holding the failed lookup. For example, if
    // mRefreshLayout is absent, fl_member_detail_bt and mRecyclerView have already passed, and the
    // exception names mRefreshLayout.
    missingId: {
      id = R.id.fl_member_detail_bt;
      FrameLayout flMemberDetailBt = ViewBindings.findChildViewById(rootView, id);
      if (flMemberDetailBt == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      // The assignment target fixes the expected class, so a view with this ID that is not a
      // SmartRefreshLayout fails with ClassCastException rather than returning null.
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_member_detail_bt;
      TextView tvMemberDetailBt = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDetailBt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentMemberDetailBinding((LinearLayout) rootView, flMemberDetailBt,
          mRecyclerView, mRefreshLayout, tvMemberDetailBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
