/*
 * Lets the user drag the first child anywhere inside this layout and keeps it where it was
 * dropped. A ViewDragHelper captures only dragView, clamps it to the layout bounds and records its
 * place in posX and posY. onLayout then puts the child at those coordinates instead of where
 * RelativeLayout placed it. Touches inside the child ask the parent not to intercept until the
 * gesture ends, so a scrolling parent does not take the drag. On the first layout the child starts
 * at its RelativeLayout left, marginBottom or 80dp above the bottom.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.evrerel.universalapp.util.DensityUtil;

/**
 * 可拖动view
 */
public class FloatingDragLayout  extends RelativeLayout {
    public View dragView;//可拖动View
    public ViewDragHelper dragHelper;
    /**
     * -1 in both posX and posY means no position yet, and onLayout then computes a start position.
     */
    public float posX = -1;
    public float posY = -1;
    /**
     * The parent's top recorded at the previous changed layout; -1 until the first one.
     */
    public float lastTop = -1;
    /**
     * Gap above the bottom for the start position; 0 or less falls back to 80dp. It is read only
     * while no position is stored, so setting it after the first layout has no effect.
     */
    public float marginBottom = 0;

    public FloatingDragLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public FloatingDragLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public FloatingDragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    @TargetApi(21)
    public FloatingDragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDragHelper();
    }

    // init drag helper
    public final void initDragHelper() {
        // Sensitivity 1f keeps ViewDragHelper's standard touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == dragView;
            }

            //固定横坐标范围
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // For a 1080 px wide layout and a 200 px child, left is clamped into 0 to 880.
                if (left > getWidth() - child.getMeasuredWidth()) {
                    return getWidth() - child.getMeasuredWidth();
                } else if (left < 0) {
                    return 0;
                }
                return left;
            }

            //固定纵坐标范围
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                if (top > getHeight() - child.getMeasuredHeight()) {
                    return getHeight() - child.getMeasuredHeight();
                } else if (top < 0) {
                    return 0;
                }
                return top;
            }

            //水平方向可以达到最大距离
            @Override
            public int getViewHorizontalDragRange(View child) {
                // ViewDragHelper checks these ranges before it intercepts a move. dragView is
                // clickable, so interception is how a drag starts, and a range of 0 on both axes
                // would block it.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            //垂直方向移动的最大距离
            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // getX and getY include any translation; layoutDragView uses these values as the
                // left and top at the next layout.
                posX = changedView.getX();
                posY = changedView.getY();
            }
        });
    }

    public final void requestParentDisallowIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float mx = ev.getX();
        float my = ev.getY();
        // Only touches inside the child's current bounds change parent interception: down and move
        // lock it, and up and cancel release it.
        if (dragView != null && mx >= dragView.getLeft() && mx <= dragView.getRight() && my >= dragView.getTop() && my <= dragView.getBottom()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    requestParentDisallowIntercept(true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    requestParentDisallowIntercept(true);
                    break;

                case MotionEvent.ACTION_UP:
                    requestParentDisallowIntercept(false);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    requestParentDisallowIntercept(false);
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child becomes the drag target and is made clickable, so it takes the
        // touch stream that the helper intercepts.
        dragView = getChildAt(0);
        dragView.setClickable(true);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(dragView == null) {
            return;
        }

        //init pos
        if(posX == -1 && posY == -1) {
            posX = dragView.getLeft();
            // Example: a 1600 px layout, a 200 px child and marginBottom 100 give posY = 1600 -
            // 200 - 100 = 1300.
            posY = getMeasuredHeight() - dragView.getMeasuredHeight() - (marginBottom > 0 ? marginBottom : DensityUtil.dip2px(getContext(), 80));
        }

        // On a changed layout the child moves against the parent's top shift: if the top goes from
        // 0 to 50, posY drops by 50. The first changed layout only records the top.
        if(changed) {
            int top = ((View)getParent()).getTop();
            posY -= (lastTop == -1 ? 0 : top - lastTop);
            lastTop = top;
        }
        // Runs on every layout pass and overrides where RelativeLayout placed the child.
        layoutDragView();
    }

    public void layoutDragView() {
        // The float position is truncated to ints, and the child keeps its measured size.
        dragView.layout((int)posX, (int)posY, (int)posX+dragView.getMeasuredWidth(), (int)posY+dragView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // The helper gets every event first, and super still runs so the layout's own touch
        // handling goes on.
        return super.onTouchEvent(event);
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }
}
