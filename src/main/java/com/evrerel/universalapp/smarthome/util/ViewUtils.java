/*
 * View helpers: adding the bottom entrance view to a RelativeLayout, a looping blink animation,
 * and switching views or whole view trees between enabled and disabled with a dimming alpha. Most
 * helpers ignore a null view; setChildrenEnabled does not check and needs a non-null group.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.evrerel.universalapp.smarthome.widget.ExperimentalFunctionView;
import com.evrerel.universalapp.util.CommonUtil;

public class ViewUtils {

    /**
     * 为activity布局添加一个体验功能入口
     */
    public static ExperimentalFunctionView addBottomView(Context context, RelativeLayout viewRoot, boolean isAddExperimentEntrance) {
        ExperimentalFunctionView bottomView = new ExperimentalFunctionView(context);
        viewRoot.addView(bottomView);
        // RelativeLayout created these params during addView, so the cast holds; changing them in
        // place takes effect on the next layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        // The view is pinned to the parent's bottom edge, 15dp above it.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.setMargins(0, 0, 0, CommonUtil.dpToPx(context, 15.0f));
        // The view is always added. When the entrance is off it is only GONE, so callers still get
        // a reference they can show later.
        bottomView.setVisibility(isAddExperimentEntrance ? View.VISIBLE : View.GONE);
        return bottomView;
    }

    public static void startBlinkAnimation(View blinkView, int duration) {
        if (blinkView == null) {
            return;
        }
        AlphaAnimation blinkAnimation = new AlphaAnimation(1, 0.1f); // Change alpha from fully visible to nearly invisible
        blinkAnimation.setDuration(duration); // duration in milliseconds
        blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        blinkAnimation.setRepeatMode(Animation.REVERSE); // Reverse direction on each repeat
        // The animation never ends on its own, so the view blinks until its animation is cleared
        // or replaced. Example: duration 500 gives one fade out and back every 1000 ms.
        blinkView.startAnimation(blinkAnimation);
    }

    public static void setViewEnabledWithAlpha(View view, boolean isEnabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(isEnabled);
        // Disabled views drop to 20% opacity.
        view.setAlpha(isEnabled ? 1f : 0.2f);
    }

    public static void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
        // The recursive call handles nested groups, and its last step sets the nested group
        // itself, so the root and every descendant end in the same state.
        if (viewGroup.getChildCount() > 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    setChildrenEnabled((ViewGroup) viewGroup.getChildAt(i), enabled);
                } else {
                    viewGroup.getChildAt(i).setEnabled(enabled);
                }
            }
        }
        viewGroup.setEnabled(enabled);
    }

    public static void setGroupEnabled(ViewGroup viewGroup, boolean enabled) {
        if (viewGroup == null) {
            return;
        }
        setChildrenEnabled(viewGroup, enabled);
        // Only the outer group is dimmed, to 30%; children keep their own alpha and fade with
        // their parent.
        viewGroup.setAlpha(enabled ? 1f : 0.3f);
    }

    /** Shows the view (VISIBLE) or takes it out of the layout (GONE); a null view is ignored. */
    public static void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
