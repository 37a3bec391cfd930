/*
 * Binds the item_list_bar_chart layout's title, icon and percent text, and a bar with its
 * container, to typed fields. Control runs from inflate, which builds the tree from the layout, to
 * bind, which looks up five required children by id and builds the binding only after all of them
 * are found. A missing child ends bind with a NullPointerException that carries its resource name.
 * The binding keeps only these final view references and the root.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemListBarChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemListBar;

  @NonNull
  public final LinearLayout itemListBarContainer;

  @NonNull
  public final ImageView itemListIcon;

  @NonNull
  public final TextView itemListPercent;

  @NonNull
  public final TextView itemListTitle;

  private ItemListBarChartBinding(@NonNull LinearLayout rootView, @NonNull TextView itemListBar,
      @NonNull LinearLayout itemListBarContainer, @NonNull ImageView itemListIcon,
      @NonNull TextView itemListPercent, @NonNull TextView itemListTitle) {
    this.rootView = rootView;
    this.itemListBar = itemListBar;
    this.itemListBarContainer = itemListBarContainer;
    this.itemListIcon = itemListIcon;
    this.itemListPercent = itemListPercent;
    this.itemListTitle = itemListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the row comes back detached and callers
    // add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_bar_chart, parent, false);
    // Runs after inflation, so the parent gains the row only when asked to, and a null parent here
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBarChartBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The checks run in the same order as the constructor's parameters. id is overwritten before
    // each one, so after a break it names the lookup that failed.
    missingId: {
      id = R.id.item_list_bar;
      TextView itemListBar = ViewBindings.findChildViewById(rootView, id);
      if (itemListBar == null) {
        break missingId;
      }

      id = R.id.item_list_bar_container;
      LinearLayout itemListBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemListBarContainer == null) {
        break missingId;
      }

      id = R.id.item_list_icon;
      ImageView itemListIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemListIcon == null) {
        break missingId;
      }

      id = R.id.item_list_percent;
      TextView itemListPercent = ViewBindings.findChildViewById(rootView, id);
      if (itemListPercent == null) {
        break missingId;
      }

      id = R.id.item_list_title;
      TextView itemListTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemListTitle == null) {
        break missingId;
      }

      // Reached only after five non-null lookups. rootView must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemListBarChartBinding((LinearLayout) rootView, itemListBar,
          itemListBarContainer, itemListIcon, itemListPercent, itemListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
