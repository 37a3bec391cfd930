/*
 * Binds the item_spec_manage row, whose LinearLayout root holds an ImageView, a Button and two
 * TextViews, to typed fields. inflate produces the tree, using the parent only for layout params,
 * optionally appends it to the parent, then calls bind. bind resolves the four children in a fixed
 * order and, if any is missing, throws with the first absent ID.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemSpecManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDel;

  /**
   * Declared as Button although its ID is tv_default, so the layout element with that ID has to be
   * a Button or a subclass for bind to succeed without a ClassCastException.
   */
  @NonNull
  public final Button tvDefault;

  @NonNull
  public final TextView tvDishNum;

  @NonNull
  public final TextView tvTitle;

  private ItemSpecManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull Button tvDefault, @NonNull TextView tvDishNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.tvDefault = tvDefault;
    this.tvDishNum = tvDishNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the returned root is not part of any hierarchy until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spec_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.tv_default;
      Button tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_dish_num;
      TextView tvDishNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDishNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSpecManageBinding((LinearLayout) rootView, ivDel, tvDefault, tvDishNum,
          tvTitle);
    }
    // Reached only through break, so id is the ID that failed. For example, with iv_del and
    // tv_default found but tv_dish_num absent, the message ends in tv_dish_num, and tv_title is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
