/*
 * Gives typed access to the dialog_update_version layout: a RelativeLayout root holding a title
 * and content text, a button row with cancel and update text views, and a ConstraintLayout
 * progress area with a ProgressBar and a percent text. Callers build an instance with inflate or
 * bind; inflate creates the view tree and delegates to bind. bind resolves all eight children by
 * id before constructing anything. Any id missing from the tree stops construction with an
 * exception that names it, so a returned binding always has all eight fields set.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class DialogUpdateVersionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updateBtn;

  @NonNull
  public final TextView updateDownPercentTv;

  @NonNull
  public final ProgressBar updatePb;

  @NonNull
  public final ConstraintLayout updateProgressLayout;

  /**
   * Private; every field it sets has already been found non-null by bind.
   */
  private DialogUpdateVersionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull TextView cancelBtn, @NonNull TextView content,
      @NonNull TextView title, @NonNull TextView updateBtn, @NonNull TextView updateDownPercentTv,
      @NonNull ProgressBar updatePb, @NonNull ConstraintLayout updateProgressLayout) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.cancelBtn = cancelBtn;
    this.content = content;
    this.title = title;
    this.updateBtn = updateBtn;
    this.updateDownPercentTv = updateDownPercentTv;
    this.updatePb = updatePb;
    this.updateProgressLayout = updateProgressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is inflated on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the root of dialog_update_version; a
    // request to attach is carried out by the addView below instead.
    View root = inflater.inflate(R.layout.dialog_update_version, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVersionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each of the eight lookups so the error path below can report which
      // one failed; with seven views present and updateProgressLayout absent, id ends as
      // R.id.updateProgressLayout.
      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      TextView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.updateDownPercentTv;
      TextView updateDownPercentTv = ViewBindings.findChildViewById(rootView, id);
      if (updateDownPercentTv == null) {
        break missingId;
      }

      id = R.id.updatePb;
      ProgressBar updatePb = ViewBindings.findChildViewById(rootView, id);
      if (updatePb == null) {
        break missingId;
      }

      id = R.id.updateProgressLayout;
      ConstraintLayout updateProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressLayout == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new DialogUpdateVersionBinding((RelativeLayout) rootView, btnLayout, cancelBtn,
          content, title, updateBtn, updateDownPercentTv, updatePb, updateProgressLayout);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
