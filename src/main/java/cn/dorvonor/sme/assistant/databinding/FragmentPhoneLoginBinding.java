/*
 * Gives typed access to the phone-login layout: two EditText fields and a TextView, looked up once
 * instead of by repeated id searches. Callers either inflate, which builds
 * R.layout.fragment_phone_login and passes it to bind, or call bind directly on a view that
 * already holds that layout. bind checks each required view in a fixed order and creates an
 * instance only when all are present. The constructor is private, so bind is the only way to get
 * an instance, and every field is set once and never changes afterwards.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class FragmentPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText VerificationCode;

  @NonNull
  public final TextView getCodeBtn;

  @NonNull
  public final EditText mphone;

  private FragmentPhoneLoginBinding(@NonNull FrameLayout rootView,
      @NonNull EditText VerificationCode, @NonNull TextView getCodeBtn, @NonNull EditText mphone) {
    this.rootView = rootView;
    this.VerificationCode = VerificationCode;
    this.getCodeBtn = getCodeBtn;
    this.mphone = mphone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can take layout parameters from it. Attaching is always
    // false here and done by hand below, so root stays the layout's own top view and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.VerificationCode;
      EditText VerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (VerificationCode == null) {
        break missingId;
      }

      id = R.id.getCodeBtn;
      TextView getCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (getCodeBtn == null) {
        break missingId;
      }

      id = R.id.mphone;
      EditText mphone = ViewBindings.findChildViewById(rootView, id);
      if (mphone == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a FrameLayout. Any other root type throws
      // ClassCastException, even when all three children were found.
      return new FragmentPhoneLoginBinding((FrameLayout) rootView, VerificationCode, getCodeBtn,
          mphone);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // getCodeBtn is absent, id is R.id.getCodeBtn, the message names that resource, and mphone is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
