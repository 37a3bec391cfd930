/*
 * A RecyclerView that decides for itself whether to take over touch gestures from its child views,
 * depending on a flag the owner sets through setIfMainAdapterMoveToLast. While the flag is false,
 * every event goes to the standard RecyclerView interception. While it is true, down and up events
 * are never intercepted, and a move is offered to the standard logic only when the finger travels
 * downward and the adapter reports that the list for the selected tab is scrolled to its top.
 * mLastY and mLastX carry the previous touch position between calls.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceMainAdapter;
import com.evrerel.universalapp.util.Logger2;

/**
 * 添加设备首页的RecyclerView
 */
public class MyRecyclerView extends RecyclerView {

    private static final Logger2 MY_LOGGER = Logger2.getLogger(MyRecyclerView.class.getSimpleName());

    /**
     * mIsMainAdapterMoveToLast:MainAdapter是否移动到listview的最后一项了
     */
    private boolean mIsMainAdapterMoveToLast = false;

    /**
     * mLastY is refreshed on every move, so each yDiff is measured against the previous event
     * rather than the down point, while mLastX is set only on down and up, so the category-region
     * test uses where the gesture started.
     */
    private float mLastY;
    private float mLastX;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast requires the adapter set on this view to be an AddDeviceMainAdapter; it is only
     * reached on a downward move while the flag is set.
     */
    private AddDeviceMainAdapter getCurrentAdapter() {
        return (AddDeviceMainAdapter) this.getAdapter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        boolean isIntercepted = false;
        // getAction() keeps pointer-index bits, so secondary-pointer events match no case and fall
        // to the default branch.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mLastX = e.getX();
                // With the flag set, the down event is kept from super, so children receive the
                // gesture from its start.
                isIntercepted = mIsMainAdapterMoveToLast ? false : super.onInterceptTouchEvent(e);
                break;

            case MotionEvent.ACTION_MOVE:
                float y = e.getY();
                if (mIsMainAdapterMoveToLast) {
                    // Example: mLastY 100 and y 112 give yDiff 12, a downward finger move.
                    float yDiff = y - mLastY; //正数 finger down，负数 finger up，0 finger static
                    if (yDiff > 0) {
                        MY_LOGGER.info("finger down.");
                        mLastY = y;

                        AddDeviceMainAdapter currentAdapter = getCurrentAdapter();

                        int currentSelectedTab = currentAdapter.getCurrentSelectedTab();
                        boolean scrollActionTriggerToRecycleView;
                        if (currentSelectedTab == R.id.radiobutton_by_category) {

                            boolean bCategoryScrollToTop = currentAdapter.isCategoryScrollToTop();
                            // Example: if the category width dimension resolves to 80 px, a
                            // gesture starting at x 120 is in the data region and one at x 40 is
                            // not.
                            boolean isInCategoryDataRegion = mLastX > getContext().getResources()
                                    .getDimension(R.dimen.hardware_list_main_category_width);
                            scrollActionTriggerToRecycleView = bCategoryScrollToTop
                                    && isInCategoryDataRegion;
                        } else { //R.id.radiobutton_by_brand,
                            scrollActionTriggerToRecycleView = currentAdapter.isBrandScrollToTop();
                        }

                        // When the inner list is not at its top, isIntercepted stays false and the
                        // child keeps scrolling its own content.
                        if (scrollActionTriggerToRecycleView) {
                            isIntercepted = super.onInterceptTouchEvent(e);
                        }
                    } else { // yDiff <= 0
                        if (yDiff == 0) {
                            MY_LOGGER.info("finger hold still.");
                        } else {
                            MY_LOGGER.info("finger up.");
                        }
                        // mLastY is still advanced, so a later downward move is compared with this
                        // position.
                        mLastY = y;
                        isIntercepted = false;
                    }
                } else {
                    mLastY = y;
                    isIntercepted = super.onInterceptTouchEvent(e);
                }
                break;

            case MotionEvent.ACTION_UP:
                mLastY = e.getY();
                mLastX = e.getX();
                isIntercepted = mIsMainAdapterMoveToLast ? false : super.onInterceptTouchEvent(e);
                break;

            default:
                // Cancel and other actions always go to the standard interception, whatever the
                // flag.
                isIntercepted = super.onInterceptTouchEvent(e);
                break;
        }
        return isIntercepted;
    }

    /**
     * MainAdapter是否移动到listview的最后一项了
     */
    public void setIfMainAdapterMoveToLast(boolean mIsMainAdapterMoveToLast) {
        this.mIsMainAdapterMoveToLast = mIsMainAdapterMoveToLast;
    }
}
