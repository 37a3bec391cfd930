/*
 * ViewPager whose touch handling only runs when isBlock is true, which is false by default, and
 * which can also report that it cannot scroll horizontally. When blocked, swipes neither intercept
 * nor consume events, so they pass to children or parents. Page changes made in code are not
 * affected.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.evrerel.universalapp.util.Logger2;

/**
 * 自定义ViewPager，控制viewpager滚动切换的开关，以及是否禁止左右滑动
 */
public class BlockViewPager extends ViewPager {
    private static Logger2 mLogger = Logger2.getLogger(BlockViewPager.class.getSimpleName());
    /**
     * 是否处理触摸事件，true表示处理，false时不拦截也不消费触摸事件
     */
    private boolean isBlock;
    /**
     * true by default, so horizontal scroll reporting behaves like a plain ViewPager until it is
     * turned off.
     */
    private boolean canScrollHorizontally = true;

    public BlockViewPager(Context context) {
        super(context);
    }

    public BlockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // When the flag is false, no direction is reported as scrollable; otherwise the answer
        // comes from super.
        return canScrollHorizontally && super.canScrollHorizontally(direction);
    }

    public boolean isBlock() {
        return isBlock;
    }

    public boolean isCanScrollHorizontally() {
        return canScrollHorizontally;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // When isBlock is false, super is not consulted and the child keeps the event. These
            // two exception types from super's interception are logged and treated as not
            // intercepting.
            if (isBlock && super.onInterceptTouchEvent(event)) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            mLogger.d("BlockViewPager  error1");
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            mLogger.d("BlockViewPager  error2");
            return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When isBlock is false, super is skipped and false is returned, leaving the event
        // unconsumed.
        return isBlock && super.onTouchEvent(ev);
    }

    /**
     * @param isBlock true表示处理触摸事件
     */

    public void setBlock(boolean isBlock) {

        this.isBlock = isBlock;
    }

    public void setCanScrollHorizontally(boolean canScrollHorizontally) {
        this.canScrollHorizontally = canScrollHorizontally;
    }

}
