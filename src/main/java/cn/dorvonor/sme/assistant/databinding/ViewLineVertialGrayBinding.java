/*
 * Wraps the root of the view_line_vertial_gray layout, which has no identified children, so the
 * binding holds only that root; both inflate overloads end in bind, which wraps the view through
 * the private constructor.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;

public final class ViewLineVertialGrayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewLineVertialGrayBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineVertialGrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineVertialGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent shape layout parameters only; addView below
    // attaches, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.view_line_vertial_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineVertialGrayBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so this check turns a null argument into an
    // exception naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLineVertialGrayBinding(rootView);
  }
}
