/*
 * Binds the receipt voice broadcast layout, which exposes just the bar view wrapped as a
 * ToolbarBinding. inflate builds R.layout.activity_receipt_voice_broadcast and calls bind. bind
 * finds bar by id, hands it to ToolbarBinding.bind and returns the LinearLayout root with that
 * nested binding. If bar is missing it throws a NullPointerException naming that id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityReceiptVoiceBroadcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding bar;

  private ActivityReceiptVoiceBroadcastBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding bar) {
    this.rootView = rootView;
    this.bar = bar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptVoiceBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptVoiceBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Adding the root to the parent happens below,
    // so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_receipt_voice_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptVoiceBroadcastBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id.
    int id;
    // With bar as the only lookup, a break here always reports bar.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Reached only with a non-null bar view, which becomes the nested binding stored on the
      // instance.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      return new ActivityReceiptVoiceBroadcastBinding((LinearLayout) rootView, binding_bar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
