/*
 * Load-more footer for SmartRefreshLayout that shows a Lottie animation. The animation starts when
 * the layout begins its loading animator and is cancelled when loading finishes. Most other
 * callbacks are empty, so drag progress, state changes and primary colors have no visible effect.
 * Horizontal drag is reported as unsupported.
 */
package cn.dorvonor.sme.assistant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class MyRefreshLottieFooter extends LinearLayout implements RefreshFooter {

    /**
     * Assigned in initView during construction; the inflated layout must contain a view with the
     * id loading_lottie for the play and cancel calls to have a target.
     */
    public LottieAnimationView animationView;

    public MyRefreshLottieFooter(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to the footer and returns the
        // footer itself, so the lookup searches the inflated children.
        View view = inflater.inflate(R.layout.loading_footer_lottie, this);
        animationView = view.findViewById(R.id.loading_lottie);
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Uses the library's Scale spinner style, unlike the header, which uses Translate.
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        animationView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        animationView.cancelAnimation();
        // The layout treats the returned value as a delay in milliseconds before closing the
        // footer; 0 closes it at once.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false reports that this footer does not handle the no-more-data state, so
        // nothing changes in its display.
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

}
