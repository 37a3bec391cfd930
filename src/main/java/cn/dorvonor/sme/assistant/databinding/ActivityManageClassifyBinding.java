/*
 * Holds direct references to the views of the activity_manage_classify layout, so callers need not
 * look each one up by ID. Both inflate overloads create the layout and pass its root to bind,
 * which finds the new-item button, the title row, the list and the sort label and builds the
 * instance. bind can also wrap a view tree that was inflated elsewhere. The root must be a
 * LinearLayout, because bind casts it without checking.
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

public final class ActivityManageClassifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNewClassify;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvClassify;

  @NonNull
  public final TextView tvSort;

  private ActivityManageClassifyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNewClassify, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvClassify, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.btnNewClassify = btnNewClassify;
    this.llTitle = llTitle;
    this.rvClassify = rvClassify;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a root with no parent layout params that stays detached until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the parent
    // only supplies layout params here and the attach happens next through addView. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_manage_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageClassifyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks to the single error path below with id still set to the ID that
    // failed; reaching the return means all four views were found.
    missingId: {
      id = R.id.btn_new_classify;
      Button btnNewClassify = ViewBindings.findChildViewById(rootView, id);
      if (btnNewClassify == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_classify;
      RecyclerView rvClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvClassify == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      return new ActivityManageClassifyBinding((LinearLayout) rootView, btnNewClassify, llTitle,
          rvClassify, tvSort);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so the
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
