/*
 * Binds the activity_hairpin layout to typed references for a ShapeableImageView, two TextViews,
 * an ImageView and two LinearLayouts under a LinearLayout root. inflate hands the inflated root to
 * bind. bind resolves all six ids in order and throws NullPointerException naming the first one
 * absent. The fields are public and final, so callers reach the views directly without their own
 * lookups.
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

import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityHairpinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Material ShapeableImageView, so its shape styling methods are reachable without a
   * cast.
   */
  @NonNull
  public final ShapeableImageView ivHairpinHead;

  @NonNull
  public final TextView ivHairpinName;

  @NonNull
  public final TextView ivHairpinShopName;

  @NonNull
  public final ImageView ivHairpinZxing;

  @NonNull
  public final LinearLayout llHairpinLayout;

  @NonNull
  public final LinearLayout llHairpinSave;

  private ActivityHairpinBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivHairpinHead, @NonNull TextView ivHairpinName,
      @NonNull TextView ivHairpinShopName, @NonNull ImageView ivHairpinZxing,
      @NonNull LinearLayout llHairpinLayout, @NonNull LinearLayout llHairpinSave) {
    this.rootView = rootView;
    this.ivHairpinHead = ivHairpinHead;
    this.ivHairpinName = ivHairpinName;
    this.ivHairpinShopName = ivHairpinShopName;
    this.ivHairpinZxing = ivHairpinZxing;
    this.llHairpinLayout = llHairpinLayout;
    this.llHairpinSave = llHairpinSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHairpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHairpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself. Attaching, when
    // requested, happens through the explicit addView that follows.
    View root = inflater.inflate(R.layout.activity_hairpin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHairpinBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Each step sets id, looks up the view and breaks on null, so the throw below names the first
    // missing view. For example, if iv_hairpin_zxing and ll_hairpin_save are both absent, the
    // message names iv_hairpin_zxing and the last lookup never runs.
    missingId: {
      id = R.id.iv_hairpin_head;
      ShapeableImageView ivHairpinHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHairpinHead == null) {
        break missingId;
      }

      id = R.id.iv_hairpin_name;
      TextView ivHairpinName = ViewBindings.findChildViewById(rootView, id);
      if (ivHairpinName == null) {
        break missingId;
      }

      id = R.id.iv_hairpin_shop_name;
      TextView ivHairpinShopName = ViewBindings.findChildViewById(rootView, id);
      if (ivHairpinShopName == null) {
        break missingId;
      }

      id = R.id.iv_hairpin_zxing;
      ImageView ivHairpinZxing = ViewBindings.findChildViewById(rootView, id);
      if (ivHairpinZxing == null) {
        break missingId;
      }

      id = R.id.ll_hairpin_layout;
      LinearLayout llHairpinLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHairpinLayout == null) {
        break missingId;
      }

      id = R.id.ll_hairpin_save;
      LinearLayout llHairpinSave = ViewBindings.findChildViewById(rootView, id);
      if (llHairpinSave == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new ActivityHairpinBinding((LinearLayout) rootView, ivHairpinHead, ivHairpinName,
          ivHairpinShopName, ivHairpinZxing, llHairpinLayout, llHairpinSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
