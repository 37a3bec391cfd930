/*
 * Binds the item_multi_spe layout, a LinearLayout root with three TextViews, to typed fields.
 * inflate creates the view tree, and bind locates tvLinePrice, tvPrice and tvSpeName in that
 * order, failing on the first one that is absent. Callers then read the fields directly.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemMultiSpeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLinePrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSpeName;

  /**
   * Private, so it is reached only through bind after all three views have been found.
   */
  private ItemMultiSpeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLinePrice,
      @NonNull TextView tvPrice, @NonNull TextView tvSpeName) {
    this.rootView = rootView;
    this.tvLinePrice = tvLinePrice;
    this.tvPrice = tvPrice;
    this.tvSpeName = tvSpeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no layout params from the XML until it is added
   * somewhere.
   */
  @NonNull
  public static ItemMultiSpeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the root itself when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static ItemMultiSpeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_spe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiSpeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so that a break carries the missing view's id out of the
    // block. With tv_price absent, id ends as R.id.tv_price and tv_spe_name is never looked up.
    missingId: {
      id = R.id.tv_line_price;
      TextView tvLinePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLinePrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_spe_name;
      TextView tvSpeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeName == null) {
        break missingId;
      }

      return new ItemMultiSpeBinding((LinearLayout) rootView, tvLinePrice, tvPrice, tvSpeName);
    }
    // Converts the id to its resource name so the NullPointerException says which view the layout
    // lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
