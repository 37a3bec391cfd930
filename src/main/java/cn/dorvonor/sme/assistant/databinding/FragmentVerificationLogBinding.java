/*
 * Gives typed access to R.layout.fragment_verification_log, which holds a SmartRefreshLayout and a
 * RecyclerView under a ConstraintLayout root. inflate builds the layout and passes it to bind.
 * bind looks up refreshView and then rlv_verification, and builds an instance only when both are
 * found. The private constructor means every instance comes from bind, with both fields non-null
 * and final.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentVerificationLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rlvVerification;

  /**
   * Private so that bind, after checking both views, is the only place an instance is made.
   */
  private FragmentVerificationLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshView, @NonNull RecyclerView rlvVerification) {
    this.rootView = rootView;
    this.refreshView = refreshView;
    this.rlvVerification = rlvVerification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching happens below, so the returned
    // root is the layout and not the parent.
    View root = inflater.inflate(R.layout.fragment_verification_log, parent, false);
    // The flag may be true only with a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationLogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.refreshView;
      // SmartRefreshLayout comes from the com.scwang.smartrefresh library. A view with this id of
      // another class throws ClassCastException at this assignment.
      SmartRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rlv_verification;
      RecyclerView rlvVerification = ViewBindings.findChildViewById(rootView, id);
      if (rlvVerification == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a layout with a different top view fails here
      // even if both children exist.
      return new FragmentVerificationLogBinding((ConstraintLayout) rootView, refreshView,
          rlvVerification);
    }
    // If refreshView is missing, id is R.id.refreshView, that is the name reported, and
    // rlv_verification is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
