/*
 * Gives typed access to the IP-setting screen in R.layout.fragment_set_ip_layout: a title bar, a
 * ClearEditText for input, two hint TextViews and a confirm AppCompatButton. inflate creates the
 * layout and passes the root to bind. bind looks up the five views in a fixed order and throws a
 * NullPointerException that names the first id it cannot find. The private constructor is reached
 * only after every lookup succeeds, so an instance always holds five non-null final views under a
 * ConstraintLayout root.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.belvilor.basemodule.titlebar.TitleBar;
import com.belvilor.basemodule.widget.ClearEditText;

public final class FragmentSetIpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final ClearEditText edInputIp;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvContentHint;

  @NonNull
  public final TextView tvHint;

  /**
   * Only bind calls this, and only with views it has already confirmed are present. The fields
   * then stay fixed for the object's lifetime.
   */
  private FragmentSetIpLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull ClearEditText edInputIp,
      @NonNull TitleBar titleBar, @NonNull TextView tvContentHint, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.edInputIp = edInputIp;
    this.titleBar = titleBar;
    this.tvContentHint = tvContentHint;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetIpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetIpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout
    // parameters. It also keeps root as the layout's own top view for bind.
    View root = inflater.inflate(R.layout.fragment_set_ip_layout, parent, false);
    // Attaching needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetIpLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The order btn_confirm, ed_input_ip, title_bar, tv_content_hint, tv_hint decides which id is
    // reported when several views are missing.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ed_input_ip;
      // The variable's declared type decides the cast applied to the lookup result. A view with id
      // ed_input_ip that is not a ClearEditText throws ClassCastException here instead of reaching
      // the missing-view report.
      ClearEditText edInputIp = ViewBindings.findChildViewById(rootView, id);
      if (edInputIp == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_content_hint;
      TextView tvContentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvContentHint == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other top-level type throws ClassCastException at
      // this cast.
      return new FragmentSetIpLayoutBinding((ConstraintLayout) rootView, btnConfirm, edInputIp,
          titleBar, tvContentHint, tvHint);
    }
    // id holds the lookup that failed. For example, if title_bar is absent, btn_confirm and
    // ed_input_ip were found, the message names title_bar, and the two hint views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
