/*
 * Binds the fragment_divide_pay layout, a FrameLayout root, to a confirm Button, a LinearLayout
 * and a RecyclerView. The inflate overloads build the view tree and hand it to bind. bind resolves
 * the three children by id and either returns a binding holding them or throws a
 * NullPointerException naming the first id not found.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class FragmentDividePayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout flSearch;

  @NonNull
  public final RecyclerView rlvDivide;

  private FragmentDividePayBinding(@NonNull FrameLayout rootView, @NonNull Button btnConfirm,
      @NonNull LinearLayout flSearch, @NonNull RecyclerView rlvDivide) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.flSearch = flSearch;
    this.rlvDivide = rlvDivide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDividePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDividePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build the root's layout params from
    // the parent. Attachment is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_divide_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDividePayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl_search;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment. A
      // view of another type under this id throws ClassCastException here.
      LinearLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.rlv_divide;
      RecyclerView rlvDivide = ViewBindings.findChildViewById(rootView, id);
      if (rlvDivide == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new FragmentDividePayBinding((FrameLayout) rootView, btnConfirm, flSearch, rlvDivide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
