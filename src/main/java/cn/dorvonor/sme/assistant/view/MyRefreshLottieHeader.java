/*
 * Pull-to-refresh header for SmartRefreshLayout built around a Lottie animation. The animation
 * starts playing as soon as the user begins pulling down. It is stopped and rewound to its first
 * frame when the refresh finishes or the pull is cancelled, and onFinish does the same reset.
 * Callers can replace the animation through the two setAnimationViewJson overloads after
 * construction.
 */
package cn.dorvonor.sme.assistant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {


    public LottieAnimationView animationView;

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this header, so the lookup finds the Lottie view among the
        // inflated children.
        View view = inflater.inflate(R.layout.loading_header_lottie, this);
        animationView = view.findViewById(R.id.loading_lottie);
    }

    /**
     * LottieAnimationView treats the string as the name of an animation file in the app's assets.
     */
    public void setAnimationViewJson(String json) {
        animationView.setAnimation(json);
    }

    /**
     * With a framework Animation argument this resolves to View.setAnimation, which attaches a
     * view animation to the widget instead of loading Lottie content.
     */
    public void setAnimationViewJson(Animation animation) {
        animationView.setAnimation(animation);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Playback begins on PullDownToRefresh, so the animation runs while the user drags and not
        // only during the refresh itself.
        if (newState == RefreshState.PullDownToRefresh) {
            animationView.playAnimation();
        } else if (newState == RefreshState.RefreshFinish || newState == RefreshState.PullDownCanceled) {
            animationView.cancelAnimation();
            // Rewinding to progress 0 makes the next pull start from the first frame;
            // cancelAnimation alone leaves the animation paused wherever it stopped.
            animationView.setProgress(0.0f);
        }
    }

	@Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Same stop-and-rewind as on RefreshFinish; returning 0 asks for no delay before the
        // header closes.
        animationView.cancelAnimation();
        animationView.setProgress(0.0f);
        return 0;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The Translate style moves the header together with the content as it is pulled down.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

}
