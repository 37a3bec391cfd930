/*
 * A pull-to-refresh header for a PtrFrameLayout that shows a status line and a Lottie loading
 * animation, driven by the PtrUIHandler callbacks. Prepare starts the animation with a pull-down
 * hint. Position changes switch between the pull-down and release hints as the offset crosses the
 * refresh threshold, and begin shows the refreshing text. Complete and reset stop the animation
 * and rewind it. Each position change, and each reset as (0, 0), is also forwarded to an optional
 * OnPullListener.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新的头部
 */

public class RefreshHeaderView extends FrameLayout implements PtrUIHandler {

    public TextView titleView;

    public LottieAnimationView loadingView;
    /**
     * When true, onUIRefreshComplete replaces the status with the completion text; otherwise the
     * previous text stays.
     */
    public boolean showCompleteText = false;

    public RefreshHeaderView(Context context) {
        super(context);
        // The attrs argument is null here, and initView does not read it.
        initView(null);
    }

    public void initView(AttributeSet attrs) {
        // Inflating into this FrameLayout returns this view, so both lookups search the same tree.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.device_refresh_head_view, this);
        titleView = (TextView) layout.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
        loadingView = (LottieAnimationView) findViewById(R.id.lav_loading);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        if (showCompleteText){
            titleView.setText(getResources().getString(R.string.head_refresh_complete));
        }
        resetLoadingAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(getResources().getString(R.string.smart_refresh_custom_header_pull_down));
        startLoadingAnimation();
    }

    public void showPullDownHint(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(getResources().getString(R.string.smart_refresh_custom_header_pull_down));
        startLoadingAnimation();
    }

    public void showReleaseHint(PtrFrameLayout frame) {
        // A frame in pull-to-refresh mode refreshes without waiting for release, so the release
        // hint is shown only in the other mode.
        if (!frame.isPullToRefresh()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(R.string.smart_refresh_custom_header_release2);
            startLoadingAnimation();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        // The animation keeps running from prepare; only the text changes here.
        titleView.setText(R.string.smart_refresh_custom_header_refreshing2);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetLoadingAnimation();
        if(pullListener != null){
            // Reports position (0, 0) so the listener sees the header back at rest.
            pullListener.onPositionChanged(0,0);
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The threshold and both positions are read on every move so that a crossing can be
        // detected between the last and current positions.
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();

        if(pullListener != null){
            pullListener.onPositionChanged(currentPos,lastPos);
        }

        // Hints change only while the finger is down in the prepare state, and only on the move
        // that crosses the threshold. With an offset of 120, a move from 110 to 130 shows the
        // release hint, 130 to 110 shows the pull-down hint, and 130 to 140 changes nothing.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            //回退到可刷新位置以下
            if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
                showPullDownHint(frame);
            }
            //下拉过了可刷新
            else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
                showReleaseHint(frame);
            }
        }
    }

    public final void startLoadingAnimation(){
        try {
            // A running animation is left as it is, so repeated hint changes do not touch it.
            if (!loadingView.isAnimating()) {
                loadingView.playAnimation();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public final void resetLoadingAnimation(){
        try {
            if (loadingView.isAnimating()) {
                loadingView.cancelAnimation();
            }
            // Progress 0 rewinds to the first frame, so the next pull plays from the beginning.
            loadingView.setProgress(0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Stays null until setPullListener is called, and nothing is forwarded while it is null.
     */
    public OnPullListener pullListener = null;
    public interface OnPullListener{
        void onPositionChanged(int top,int lastTop);
    }

    public void setPullListener(OnPullListener listener){
        this.pullListener = listener;
    }

    public void setShowRefreshCompleteText(boolean showText){
        this.showCompleteText = showText;
    }
}
