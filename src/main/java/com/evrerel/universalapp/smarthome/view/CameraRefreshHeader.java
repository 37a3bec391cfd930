/*
 * Pull-to-refresh header for the SmartRefresh layout that inflates a camera-style layout and
 * reacts only to state changes: the text view shows one of three prompts and the head image spins
 * while refreshing. The constructor loads the default prompts from resources and inflates the
 * views through initView, so docText and headImage exist before any callback arrives.
 * onStateChanged sets the prompt text and starts the spin, while the None state and onFinish both
 * stop it. The setters may swap the prompts later, and a new text appears at the next matching
 * state change.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CameraRefreshHeader extends FrameLayout implements RefreshHeader {
    public View rootView;
    public ImageView headImage, bodyImage;
    public TextView docText;
    public String pullDownStr, refreshingStr, releaseStr;
    /**
     * Created lazily on the first refresh and reused for every later one.
     */
    public RotateAnimation rotateAnimation;

    public CameraRefreshHeader(Context context) {
        super(context);
        // No attribute set is passed, so the header is configured only from resources and the
        // setters.
        initView(context, null);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None stops the spin and then falls through to the pull-down case, so returning to
            // idle also resets the prompt to the pull-down text.
            case None:
                stopRotateAnimation();
            case PullDownToRefresh:
                docText.setText(pullDownStr);
                break;
            case Refreshing:
                startRotateAnimation();
                docText.setText(refreshingStr);
                break;
            case ReleaseToRefresh:
                docText.setText(releaseStr);
                break;
        }
    }

    public final void startRotateAnimation() {
        if (rotateAnimation == null) {
            // Pivot at the centre of the image (0.5 of its own width and height), one full turn
            // per second, repeating until the animation is cleared.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        headImage.startAnimation(rotateAnimation);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // 初始化文字
        pullDownStr = context.getString(R.string.hekanhu_smart_refresh_custom_header_pull_down);
        releaseStr = context.getString(R.string.hekanhu_smart_refresh_custom_header_release2);
        refreshingStr = context.getString(R.string.hekanhu_smart_refresh_custom_header_refreshing2);

        // Inflating with this as root attaches the layout to the header itself, so rootView is the
        // header and the lookups below search its new children.
        rootView = FrameLayout.inflate(getContext(), R.layout.hekanhu_header_view_camera_refresh, this);
        headImage = rootView.findViewById(R.id.iv_header_camera_head);
        bodyImage = rootView.findViewById(R.id.iv_header_camera_body);
        docText = rootView.findViewById(R.id.tv_header_camera_doc);
    }

    public final void stopRotateAnimation() {
        // Before the first refresh no animation has been created, so there is nothing to clear.
        if (rotateAnimation != null) {
            headImage.clearAnimation();
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The spin stops whether the refresh succeeded or not.
        stopRotateAnimation();
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    public void setHeaderBackgroundColor(@ColorInt int color) {
        // rootView is set by initView, which the constructor calls, so the guard only matters if
        // initView has not run.
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    public void setPullDownStr(String pullDownStr) {
        // A null argument is ignored and the current prompt, initially loaded from resources, is
        // kept; the other two setters behave the same way.
        if (pullDownStr == null) {
            return;
        }
        this.pullDownStr = pullDownStr;
    }

    public void setReleaseStr(String releaseStr) {
        if (releaseStr == null) {
            return;
        }
        this.releaseStr = releaseStr;
    }

    public void setRefreshingStr(String refreshingStr) {
        if (refreshingStr == null) {
            return;
        }
        this.refreshingStr = refreshingStr;
    }

}
