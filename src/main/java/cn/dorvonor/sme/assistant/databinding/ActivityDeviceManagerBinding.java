/*
 * Binds the device manager layout. Its LinearLayoutCompat root holds two FrameLayouts, fl_horn and
 * fl_print, and two TextViews, text_horn and text_print. The inflate overloads inflate the layout
 * and pass the root to bind. bind finds each of the four views by id and calls the private
 * constructor only if all four are present; otherwise it throws, naming the first one missing.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityDeviceManagerBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flHorn;

  @NonNull
  public final FrameLayout flPrint;

  @NonNull
  public final TextView textHorn;

  @NonNull
  public final TextView textPrint;

  private ActivityDeviceManagerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flHorn, @NonNull FrameLayout flPrint, @NonNull TextView textHorn,
      @NonNull TextView textPrint) {
    this.rootView = rootView;
    this.flHorn = flHorn;
    this.flPrint = flPrint;
    this.textHorn = textHorn;
    this.textPrint = textPrint;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root carries no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and lets addView attach; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view; for example,
    // if fl_print is absent, text_horn and text_print are never looked up.
    missingId: {
      id = R.id.fl_horn;
      FrameLayout flHorn = ViewBindings.findChildViewById(rootView, id);
      if (flHorn == null) {
        break missingId;
      }

      id = R.id.fl_print;
      FrameLayout flPrint = ViewBindings.findChildViewById(rootView, id);
      if (flPrint == null) {
        break missingId;
      }

      id = R.id.text_horn;
      TextView textHorn = ViewBindings.findChildViewById(rootView, id);
      if (textHorn == null) {
        break missingId;
      }

      id = R.id.text_print;
      TextView textPrint = ViewBindings.findChildViewById(rootView, id);
      if (textPrint == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat; any other type throws
      // ClassCastException.
      return new ActivityDeviceManagerBinding((LinearLayoutCompat) rootView, flHorn, flPrint,
          textHorn, textPrint);
    }
    // Turns the id left by the failed lookup into its full resource name for the message, for
    // example one ending in id/text_print.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
