/*
 * Gives typed access to the three EditText fields of R.layout.fragment_rest_pass_word_by_old:
 * meOldPassword, meNewPas1 and meNewPas2. inflate creates the layout and passes its root to bind.
 * bind looks up each field in turn and fails fast on the first one that is missing. Because the
 * constructor is private and reached only from bind, any instance holds all three fields non-null
 * and fixed, with a FrameLayout as its root.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class FragmentRestPassWordByOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText meNewPas1;

  @NonNull
  public final EditText meNewPas2;

  @NonNull
  public final EditText meOldPassword;

  /**
   * Called only by bind once every lookup has succeeded. The fields are final and are never
   * reassigned afterwards.
   */
  private FragmentRestPassWordByOldBinding(@NonNull FrameLayout rootView,
      @NonNull EditText meNewPas1, @NonNull EditText meNewPas2, @NonNull EditText meOldPassword) {
    this.rootView = rootView;
    this.meNewPas1 = meNewPas1;
    this.meNewPas2 = meNewPas2;
    this.meOldPassword = meOldPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestPassWordByOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestPassWordByOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the view is attached by hand below, so root is
    // always the layout itself.
    View root = inflater.inflate(R.layout.fragment_rest_pass_word_by_old, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestPassWordByOldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The lookup order is meNewPas1, then meNewPas2, then meOldPassword. This order decides which
    // id is reported when more than one view is absent.
    missingId: {
      id = R.id.meNewPas1;
      EditText meNewPas1 = ViewBindings.findChildViewById(rootView, id);
      if (meNewPas1 == null) {
        break missingId;
      }

      id = R.id.meNewPas2;
      EditText meNewPas2 = ViewBindings.findChildViewById(rootView, id);
      if (meNewPas2 == null) {
        break missingId;
      }

      id = R.id.meOldPassword;
      EditText meOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (meOldPassword == null) {
        break missingId;
      }

      // A FrameLayout cast is applied to rootView. Any other root type throws ClassCastException
      // after the three lookups succeed.
      return new FragmentRestPassWordByOldBinding((FrameLayout) rootView, meNewPas1, meNewPas2,
          meOldPassword);
    }
    // id still holds the lookup that failed. For example, if meNewPas2 is absent, the message
    // names meNewPas2 and meOldPassword is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
