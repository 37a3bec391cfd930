/*
 * Wraps the activity_manager_shop layout, binding only its root LinearLayout because no child
 * views are looked up. The inflate overloads create the layout and bind wraps the resulting root;
 * bind can also wrap a tree that was inflated elsewhere.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;

public final class ActivityManagerShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityManagerShopBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagerShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent is attached below and must be non-null.
    View root = inflater.inflate(R.layout.activity_manager_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerShopBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation; a root that is not a
    // LinearLayout fails on the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityManagerShopBinding((LinearLayout) rootView);
  }
}
