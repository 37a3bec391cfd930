/*
 * Gives typed access to the phone-based password reset layout,
 * R.layout.fragment_rest_password_by_phione. It holds four EditText fields (meCode, mePassword1,
 * mePassword2, mePhone) and a meGetCode Button. inflate builds the layout and then calls bind.
 * bind checks the five views in a fixed order and throws at the first one that is missing. Only
 * after all five are found does bind call the private constructor, so each field of an instance is
 * non-null and final, with a FrameLayout root.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class FragmentRestPasswordByPhioneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText meCode;

  @NonNull
  public final Button meGetCode;

  @NonNull
  public final EditText mePassword1;

  @NonNull
  public final EditText mePassword2;

  @NonNull
  public final EditText mePhone;

  /**
   * Private, with bind as the only caller. The argument order here must match the call in bind, or
   * views would be stored in the wrong fields. Four of the five share the EditText type, so a swap
   * would still compile.
   */
  private FragmentRestPasswordByPhioneBinding(@NonNull FrameLayout rootView,
      @NonNull EditText meCode, @NonNull Button meGetCode, @NonNull EditText mePassword1,
      @NonNull EditText mePassword2, @NonNull EditText mePhone) {
    this.rootView = rootView;
    this.meCode = meCode;
    this.meGetCode = meGetCode;
    this.mePassword1 = mePassword1;
    this.mePassword2 = mePassword2;
    this.mePhone = mePhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestPasswordByPhioneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestPasswordByPhioneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout parameters without attaching. Attaching is done
    // separately below, so root is never the parent.
    View root = inflater.inflate(R.layout.fragment_rest_password_by_phione, parent, false);
    // The parent must be non-null whenever the flag is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestPasswordByPhioneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The views are checked in the order meCode, meGetCode, mePassword1, mePassword2, mePhone. The
    // first one missing in that order is the one reported.
    missingId: {
      id = R.id.meCode;
      EditText meCode = ViewBindings.findChildViewById(rootView, id);
      if (meCode == null) {
        break missingId;
      }

      id = R.id.meGetCode;
      // meGetCode is typed as Button. A view with this id of another class throws
      // ClassCastException at this assignment rather than breaking out of the block.
      Button meGetCode = ViewBindings.findChildViewById(rootView, id);
      if (meGetCode == null) {
        break missingId;
      }

      id = R.id.mePassword1;
      EditText mePassword1 = ViewBindings.findChildViewById(rootView, id);
      if (mePassword1 == null) {
        break missingId;
      }

      id = R.id.mePassword2;
      EditText mePassword2 = ViewBindings.findChildViewById(rootView, id);
      if (mePassword2 == null) {
        break missingId;
      }

      id = R.id.mePhone;
      EditText mePhone = ViewBindings.findChildViewById(rootView, id);
      if (mePhone == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout. A different root type fails here with ClassCastException,
      // even though all five children were found.
      return new FragmentRestPasswordByPhioneBinding((FrameLayout) rootView, meCode, meGetCode,
          mePassword1, mePassword2, mePhone);
    }
    // Entered only by a break. For example, if mePassword1 is absent, id is R.id.mePassword1, the
    // message names it, and mePassword2 and mePhone are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
