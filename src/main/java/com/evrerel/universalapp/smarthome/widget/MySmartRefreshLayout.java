/*
 * Refresh layout that changes only how a nested pre-scroll is split between this layout and its
 * nested-scrolling parent; every other nested-scroll and fling callback just forwards to
 * SmartRefreshLayout.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class MySmartRefreshLayout extends SmartRefreshLayout {

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY,
                                 boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed) {
        // How much of dy this layout takes itself; it stays 0 when there is no offset to take
        // back.
        int consumedSelf = 0;
        // The product is positive only when dy and the held offset have the same sign, meaning the
        // user scrolls back against an existing pull.
        if (mTotalUnconsumed * dy > 0) {
            // Example: an offset of 30 and dy of 50 take only 30 and clear the offset, leaving 20
            // for the parent; with dy of 10 the layout takes 10 and 20 remains.
            if (Math.abs(dy) > Math.abs(mTotalUnconsumed)) {//回滚动量超过总偏移
                consumedSelf = mTotalUnconsumed;
                mTotalUnconsumed = 0;
            } else {
                consumedSelf = dy;
                mTotalUnconsumed -= dy;
            }
            //无限下拉
            moveSpinnerInfinitely(mTotalUnconsumed);

            // The state is corrected only while the secondary state is opening or none, choosing
            // pull-down or pull-up by the sign of mSpinner.
            if (mViceState.isOpening || (mViceState == RefreshState.None)) {
                mKernel.setState(mSpinner > 0 ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
            }
        }
        // The parent gets only the remainder of dy, and its consumption is written into consumed
        // first.
        dispatchNestedPreScroll(dx, dy - consumedSelf, consumed, null);
        // Adding afterwards, instead of overwriting, keeps the parent's share and reports the
        // total taken along y.
        consumed[1] += consumedSelf;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        super.onStopNestedScroll(target);
    }
}
