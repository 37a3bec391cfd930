/*
 * Holds direct references to the views inflated from R.layout.activity_sdk_main: a LinearLayout
 * root, three Buttons, an EditText and a TextView. Both inflate overloads end in bind, and callers
 * that already have the view tree can call bind directly. bind looks up the five ids in a fixed
 * order and builds an instance only when all of them are found, so every public field is non-null
 * once an instance exists.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivitySdkMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final Button btLoginCheck;

  @NonNull
  public final Button btLoginOut;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final TextView tvStartHome;

  /**
   * Private, so the only way to get an instance is through bind, after each view has been checked.
   */
  private ActivitySdkMainBinding(@NonNull LinearLayout rootView, @NonNull Button btLogin,
      @NonNull Button btLoginCheck, @NonNull Button btLoginOut, @NonNull EditText editPhone,
      @NonNull TextView tvStartHome) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.btLoginCheck = btLoginCheck;
    this.btLoginOut = btLoginOut;
    this.editPhone = editPhone;
    this.tvStartHome = tvStartHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdkMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, because LayoutInflater would
   * then return the parent instead of the new root. The parent still supplies layout parameters,
   * and the root is added by hand afterwards.
   */
  @NonNull
  public static ActivitySdkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sdk_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdkMainBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Any null lookup breaks out of this block to the error path below, so reaching the return
    // means all five views were found.
    missingId: {
      id = R.id.bt_login;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.bt_login_check;
      Button btLoginCheck = ViewBindings.findChildViewById(rootView, id);
      if (btLoginCheck == null) {
        break missingId;
      }

      id = R.id.bt_login_out;
      Button btLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (btLoginOut == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.tv_start_home;
      TextView tvStartHome = ViewBindings.findChildViewById(rootView, id);
      if (tvStartHome == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySdkMainBinding((LinearLayout) rootView, btLogin, btLoginCheck, btLoginOut,
          editPhone, tvStartHome);
    }
    // Example: if bt_login is found but bt_login_check is not, id still holds R.id.bt_login_check
    // and the exception names that resource. Only the first missing view in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
