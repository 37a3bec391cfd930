/*
 * Binds the activity_category_select layout to a Button and a RecyclerView below a LinearLayout
 * root. inflate produces the view tree and hands it to bind. bind looks up btn_new_classify and
 * then rv_classify, and throws a NullPointerException naming whichever is missing first.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityCategorySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNewClassify;

  @NonNull
  public final RecyclerView rvClassify;

  private ActivityCategorySelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNewClassify, @NonNull RecyclerView rvClassify) {
    this.rootView = rootView;
    this.btnNewClassify = btnNewClassify;
    this.rvClassify = rvClassify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategorySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategorySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back. addView attaches it afterwards only
    // when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_category_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategorySelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id set to that view's id, skipping the constructor. If both
    // views are absent, only btn_new_classify is reported.
    missingId: {
      id = R.id.btn_new_classify;
      Button btnNewClassify = ViewBindings.findChildViewById(rootView, id);
      if (btnNewClassify == null) {
        break missingId;
      }

      id = R.id.rv_classify;
      RecyclerView rvClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvClassify == null) {
        break missingId;
      }

      return new ActivityCategorySelectBinding((LinearLayout) rootView, btnNewClassify,
          rvClassify);
    }
    // Converts the id left by the break into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
