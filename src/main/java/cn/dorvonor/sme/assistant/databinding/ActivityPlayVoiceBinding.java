/*
 * Binds the activity_play_voice layout, a toolbar and four RadioButtons, to final fields. inflate
 * builds the layout and passes its root to bind. bind checks each child in turn, wraps the toolbar
 * in ToolbarBinding, and calls the private constructor only after all five lookups pass; otherwise
 * it throws an exception naming the first missing id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityPlayVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the toolbar child rather than the raw view.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final RadioButton collectionOrderAmount;

  @NonNull
  public final RadioButton collectionSuccess;

  @NonNull
  public final RadioButton collectionTotallAmount;

  @NonNull
  public final RadioButton showNothing;

  /**
   * Reached only from bind, so every argument is a view that was actually found.
   */
  private ActivityPlayVoiceBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding bar,
      @NonNull RadioButton collectionOrderAmount, @NonNull RadioButton collectionSuccess,
      @NonNull RadioButton collectionTotallAmount, @NonNull RadioButton showNothing) {
    this.rootView = rootView;
    this.bar = bar;
    this.collectionOrderAmount = collectionOrderAmount;
    this.collectionSuccess = collectionSuccess;
    this.collectionTotallAmount = collectionTotallAmount;
    this.showNothing = showNothing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here. The parent only supplies layout params, and the manual addView below
    // keeps the inflated root as the view passed to bind.
    View root = inflater.inflate(R.layout.activity_play_voice, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      // The toolbar is checked first, so if it is missing the error names bar even when the radio
      // buttons are absent too.
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.collection_orderAmount;
      RadioButton collectionOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (collectionOrderAmount == null) {
        break missingId;
      }

      id = R.id.collection_success;
      RadioButton collectionSuccess = ViewBindings.findChildViewById(rootView, id);
      if (collectionSuccess == null) {
        break missingId;
      }

      id = R.id.collection_totallAmount;
      RadioButton collectionTotallAmount = ViewBindings.findChildViewById(rootView, id);
      if (collectionTotallAmount == null) {
        break missingId;
      }

      id = R.id.show_nothing;
      RadioButton showNothing = ViewBindings.findChildViewById(rootView, id);
      if (showNothing == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPlayVoiceBinding((LinearLayout) rootView, binding_bar,
          collectionOrderAmount, collectionSuccess, collectionTotallAmount, showNothing);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
