/*
 * Binds the item_list layout, a ConstraintLayout root holding one text view, to typed fields.
 * inflate creates the tree and passes it to bind. bind casts the root once and then requires
 * tv_text, throwing a NullPointerException with its resource name when that child is absent.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, not a separate child; bind fills it from the cast of rootView.
   */
  @NonNull
  public final ConstraintLayout constrainLayout;

  @NonNull
  public final TextView tvText;

  private ItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainLayout, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.constrainLayout = constrainLayout;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    ConstraintLayout constrainLayout = (ConstraintLayout) rootView;

    // The cast above has already run, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any lookup.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Only one lookup stands between the cast and this line, so a missing tv_text is the only
      // way to reach the throw below.
      return new ItemListBinding((ConstraintLayout) rootView, constrainLayout, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
