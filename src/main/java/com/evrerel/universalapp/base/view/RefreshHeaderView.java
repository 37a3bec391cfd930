/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation above a tip text.
 * The style given at construction picks the animation assets and the text color. onStateChanged
 * maps each refresh state to one of three tip strings. It starts the animation when the user pulls
 * and stops and rewinds it when the header returns to idle or the refresh finishes. The tip
 * strings come from resources and can be replaced through the setters, and several other header
 * callbacks are left empty.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshHeaderView extends FrameLayout implements RefreshHeader {
    public static final int COLOR_THEME = 0;
    public static final int COLOR_WHITE = 1;
    /**
     * Either COLOR_THEME or COLOR_WHITE; any other value keeps the layout's default animation and
     * text color.
     */
    public int style;
    public View headerView;
    public LottieAnimationView animationView;
    public TextView tipView;
    public String pullDownText;
    public String refreshingText;
    public String releaseText;

    public RefreshHeaderView(Context context) {
        this(context,0);
    }

    /**
     * style must be stored before initViews runs, because the switch there reads it.
     */
    public RefreshHeaderView(Context context,int style) {
        super(context);
        this.style = style;
        initViews(context, null);
    }

    private void initViews(Context context, AttributeSet attrs) {
        pullDownText = context.getString(R.string.smart_refresh_custom_header_pull_down);
        releaseText = context.getString(R.string.smart_refresh_custom_header_release2);
        refreshingText = context.getString(R.string.smart_refresh_custom_header_refreshing2);
        // Inflating with this as root attaches the layout and returns this view itself, so
        // headerView is the header and setHeaderBackgroundColor colors all of it.
        headerView = FrameLayout.inflate(getContext(), R.layout.custom_header_new, this);

        tipView = headerView.findViewById(R.id.tv_loading_tip);
        animationView = headerView.findViewById(R.id.lav_loading);
        switch (style) {
            case COLOR_THEME:
                // The images folder and the JSON file are paired assets, and the folder holds the
                // images the animation refers to.
                animationView.setImageAssetsFolder("ptrthemecolor/");
                animationView.setAnimation("ptr_theme_color.json");
                tipView.setTextColor(headerView.getContext().getResources().getColor(R.color.cor7));
                break;
            case COLOR_WHITE:
                animationView.setImageAssetsFolder("ptrwhite/");
                animationView.setAnimation("ptr_white.json");
                tipView.setTextColor(headerView.getContext().getResources().getColor(R.color.cor6));
                break;

        }
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Pulling starts the animation, and it keeps running through ReleaseToRefresh and
        // Refreshing, where only the text changes. Returning to None stops and rewinds it, and any
        // other state leaves the view unchanged.
        switch (newState) {
            case None:
                stopLoadingAnimation();
                tipView.setText(pullDownText);
                break;
            case PullDownToRefresh:
                playLoadingAnimation();
                tipView.setText(pullDownText);
                break;
            case Refreshing:
                tipView.setText(refreshingText);
                break;
            case ReleaseToRefresh:
                tipView.setText(releaseText);
                break;
        }
    }

    private void playLoadingAnimation() {
        // The check keeps repeated PullDownToRefresh events from calling playAnimation again while
        // the animation is already running.
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    private void stopLoadingAnimation() {
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        // Rewinds to the first frame so the next pull starts from the beginning.
        animationView.setProgress(0);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header fixed and drawn in front of the content rather than moving
        // with the drag.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returns 0 as the finish animation time, so the layout closes the header without waiting.
        stopLoadingAnimation();
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, which is why onHorizontalDrag stays empty.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * 设置整个header的背景色
     */
    public void setHeaderBackgroundColor(@ColorInt int color){
        if (headerView != null){
            headerView.setBackgroundColor(color);
        }
    }

    /**
     * 设置刷新提示文案。
     * @param pullDownText 下拉状态提示文案
     */
    public void setPullDownStr(String pullDownText) {
        // A null argument is ignored, so the tip strings stay non-null; new text only appears at
        // the next state change, not at once.
        if (pullDownText == null) return;
        this.pullDownText = pullDownText;
    }

    /**
     * 设置刷新提示文案。
     * @param releaseText 松开状态提示文案
     */
    public void setReleaseStr(String releaseText) {
        // Same null rule as setPullDownStr; this text appears when ReleaseToRefresh is entered.
        if (releaseText == null) return;
        this.releaseText = releaseText;
    }

    /**
     * 设置刷新提示文案。
     * @param refreshingText 加载状态提示文案
     */
    public void setRefreshingStr(String refreshingText) {
        // Same null rule as setPullDownStr; this text appears when Refreshing is entered.
        if (refreshingText == null) return;
        this.refreshingText = refreshingText;
    }
}
