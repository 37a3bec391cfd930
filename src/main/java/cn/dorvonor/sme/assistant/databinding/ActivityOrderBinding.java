/*
 * Binds the order screen's layout, a sliding tab strip and a ViewPager, to typed fields. inflate
 * creates the layout from its resource and hands the root to bind, which finds both children by id
 * and fails with the name of the first one missing, so a returned binding always has both fields
 * set.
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
import androidx.viewpager.widget.ViewPager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.widget.tablayout.SlidingTabLayout;

public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Tab strip from the app's own widget package; the code here only finds it by id and does not
   * link it to vpMain.
   */
  @NonNull
  public final SlidingTabLayout stlMain;

  @NonNull
  public final ViewPager vpMain;

  private ActivityOrderBinding(@NonNull LinearLayout rootView, @NonNull SlidingTabLayout stlMain,
      @NonNull ViewPager vpMain) {
    this.rootView = rootView;
    this.stlMain = stlMain;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout parameters from it; attaching happens on the
    // next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error message.
    int id;
    // If stl_main is found but vp_main is not, id already holds R.id.vp_main when the break fires,
    // so the message names vp_main.
    missingId: {
      id = R.id.stl_main;
      SlidingTabLayout stlMain = ViewBindings.findChildViewById(rootView, id);
      if (stlMain == null) {
        break missingId;
      }

      id = R.id.vp_main;
      ViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      return new ActivityOrderBinding((LinearLayout) rootView, stlMain, vpMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
