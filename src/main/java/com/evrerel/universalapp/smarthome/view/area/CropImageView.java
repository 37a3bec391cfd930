/*
 * Shows a resizable, movable rectangle over the whole view: the area inside cropRect is tinted and
 * a CornerHandleDrawable frames it. On each draw, updateCropRect either fills the view on a
 * pending reset or pulls cropRect back inside the view, then hands it to the drawable, whose
 * widened bounds become the touch zones. ACTION_DOWN hit-tests those zones to pick a mode.
 * ACTION_MOVE applies whole-pixel steps to a corner, an edge or the whole rectangle under the
 * minimum-size rules. ACTION_UP notifies the listener at once and again after a delay on a single
 * background thread.
 */
package com.evrerel.universalapp.smarthome.view.area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrerel.universalapp.util.Logger2;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The mode constants are what hitTestHandle returns and what onTouchEvent switches on; touchCount
 * uses the literals 1 to 3 that the touch constants name.
 */
public class CropImageView extends View {

    /**
     * 单指触控
     */
    public final int touchSingle = 1;
    /**
     * 多指触控的临界点
     */
    public final int touchMultiStart = 2;
    /**
     * 多指触控
     */
    public final int touchMulti = 3;

    /**
     * 左上角
     */
    public final int modeTopLeft = 1;
    /**
     * 右上角
     */
    public final int modeTopRight = 2;
    /**
     * 左下角
     */
    public final int modeBottomLeft = 3;
    /**
     * 右下角
     */
    public final int modeBottomRight = 4;
    /**
     * 区域内部
     */
    public final int modeInside = 5;
    /**
     * 区域外部
     */
    public final int modeOutside = 6;
    /**
     * 无操作，多指抬起时设置
     */
    public final int modeNone = 7;
    /**
     * 左边线
     */
    public final int modeLeftEdge = 8;
    /**
     * 右边线
     */
    public final int modeRightEdge = 9;
    /**
     * 顶边线
     */
    public final int modeTopEdge = 10;
    /**
     * 底边线
     */
    public final int modeBottomEdge = 11;

    //默认无操作状态
    public int mode = modeNone;

    public Context context;
    /**
     * Its bounds are the shared touch geometry: set from cropRect in updateCropRect and read by
     * hitTestHandle, so after cropRect changes the hit zones follow only at the next draw.
     */
    public CornerHandleDrawable cornerDrawable;
    //裁剪区域
    public Rect cropRect = new Rect();
    //下次绘制时是否把裁剪区域重置为整个视图
    public boolean pendingReset = true;
    //是否在Image内部触摸
    public boolean touchInside = true;
    //在Image内部触摸时，需要的dx,dy
    public float touchX = 0;
    /**
     * Anchor of the last processed point, advanced by each handled whole-pixel step so each move
     * handles only the step since the previous one.
     */
    public float touchY = 0;

    //时间控制,放手1秒后
    public long upDelayMillis = 1000;
    /**
     * Last delayed callback scheduled on release, kept so the next release can cancel it if it has
     * not finished.
     */
    public ScheduledFuture upDelayFuture;
    /**
     * One worker thread runs the delayed callback, so onActionUpDelay is called off the main
     * thread; onDetachedFromWindow shuts it down and onAttachedToWindow replaces it.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * A single instance reused for every release; the scheduler only calls its run().
     */
    public TimerTask upDelayTask = new TimerTask() {
        @Override
        public void run() {
            if (actionListener != null){
                actionListener.onActionUpDelay();
            }
            logger.log("########ACTION_UP->TimerTaskDelay#########");
        }
    };

    /**
     * onActionUp is called from onTouchEvent on release; onActionUpDelay is called later from the
     * scheduler's thread, so an implementation that touches views has to move back to the main
     * thread itself.
     */
    public interface AreaActionListener{

        void onActionUp();

        void onActionUpDelay();
    }

    public AreaActionListener actionListener;


    //是否设置监听
    public void setOnAreaActionListener(AreaActionListener listener){
        // Always sets the delay to 1000 ms, replacing any value set earlier through configure.
        configure(1000,listener);
    }

    public CropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    //可以配置延时和监听
    public void configure(long milllis,AreaActionListener listener){
        // Takes effect from the next release; a callback already scheduled keeps the delay it was
        // given.
        upDelayMillis = milllis;
        actionListener = listener;
    }

    @SuppressLint("NewApi")
    public final void init(Context context) {
        this.context = context;
        // An exception from setLayerType is printed and initialisation goes on.
        try {
            //软件层绘制
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The drawable must exist before the first onDraw, which sets its bounds; reset() then
        // defers sizing cropRect to that draw, when getWidth and getHeight are known.
        cornerDrawable = new CornerHandleDrawable(context);
        reset();
    }

    /**
     * 最小宽
     */
    public int minWidth = 0;

    /**
     * 最小高
     */
    public int minHeight = 0;

    /**
     * 判断是否达到最小高
     */
    public final boolean isHeightAtMin() {
        // A minHeight of 0 turns the limit off; otherwise a height equal to or below it counts,
        // e.g. minHeight 200 with top 100 and bottom 290 gives true.
        if (minHeight == 0) {
            return false;
        } else {
            return cropRect.bottom - cropRect.top <= minHeight;
        }
    }

    /**
     * 判断是否达到最小宽
     */
    public final boolean isWidthAtMin() {
        // Same rule for width: a minWidth of 0 never reports the limit.
        if (minWidth == 0) {
            return false;
        } else {
            return cropRect.right - cropRect.left <= minWidth;
        }
    }


    /**
     * 判断手指点击的是哪个位置的
     */
    public int hitTestHandle(int x, int y) {
        // Tests zones in a fixed order, so where zones overlap the earlier one wins: the four
        // corners, then the left and right bands, then the top and bottom bands, then anything
        // else inside the bounds. Because the bounds stick out half the corner size past cropRect,
        // each band is cornerSize wide and centred on an edge. With cornerSize 100 and cropRect
        // (100,100,500,400), bounds are (50,50,550,450): (120,80) is modeTopLeft, (300,60)
        // modeTopEdge, (300,250) modeInside. On a cropRect no wider than cornerSize the side bands
        // cover the full width and no modeInside point remains.
        int cornerInset = cornerDrawable.getHandleInset();
        int cornerSize = cornerDrawable.getCornerSize();
        Rect bounds = cornerDrawable.getBounds();

        if (x >= bounds.left && x < bounds.left + cornerInset && y >= bounds.top
                && y < bounds.top + cornerSize) {
            return modeTopLeft;
        } else if (x >= bounds.right - cornerInset && x < bounds.right
                && y >= bounds.top && y < bounds.top + cornerSize) {
            return modeTopRight;
        } else if (x >= bounds.left && x < bounds.left + cornerInset
                && y >= bounds.bottom - cornerSize && y < bounds.bottom) {
            return modeBottomLeft;
        } else if (x >= bounds.right - cornerInset && x < bounds.right
                && y >= bounds.bottom - cornerSize && y < bounds.bottom) {
            return modeBottomRight;
        } else if (x >= bounds.left
                && x < bounds.left + cornerInset
                && y >= bounds.top + cornerSize
                && y < bounds.bottom - cornerSize) {
            return modeLeftEdge;
        } else if (x >= bounds.right - cornerInset && x < bounds.right
                && y >= bounds.top + cornerSize
                && y < bounds.bottom - cornerSize) {
            return modeRightEdge;
        } else if (x >= bounds.left + cornerInset
                && x < bounds.right - cornerInset && y >= bounds.top
                && y < bounds.top + cornerSize) {
            return modeTopEdge;
        } else if (x >= bounds.left + cornerInset
                && x < bounds.right - cornerInset
                && y >= bounds.bottom - cornerSize && y < bounds.bottom) {
            return modeBottomEdge;
        } else {
            if (bounds.contains(x, y)) {
                return modeInside;
            } else {
                return modeOutside;
            }
        }
    }

    public void updateCropRect() {

        // The reset is applied here rather than in reset() because the view size is only valid
        // once laid out; the rectangle becomes the whole view.
        if (pendingReset) {
            cropRect.set(0, 0, getWidth(), getHeight());
            pendingReset = false;
            //矩形到边缘时不能再拖动
        } else {

            // 5 is modeInside. When the anchor lies in the inner zone, an overflow shifts the
            // whole rectangle back and keeps its size, because width() and height() are read
            // before the edge moves: in a 1000-wide view, (-20,0,380,300) becomes (0,0,400,300).
            if (hitTestHandle((int) touchX, (int) touchY) == 5) {
                if (this.cropRect.left < 0) {
                    this.cropRect.right = this.cropRect.width();
                    this.cropRect.left = 0;
                }
                if (this.cropRect.top < 0) {
                    this.cropRect.bottom = this.cropRect.height();
                    this.cropRect.top = 0;
                }
                if (this.cropRect.right > this.getWidth()) {
                    this.cropRect.left = this.getWidth() - this.cropRect.width();
                    this.cropRect.right = this.getWidth();
                }
                if (this.cropRect.bottom > this.getHeight()) {
                    this.cropRect.top = this.getHeight() - this.cropRect.height();
                    this.cropRect.bottom = this.getHeight();
                }
            } else {
                // For any other zone only the edge past the view is clipped. On the right and
                // bottom, width() and height() are read after the new edge is set, so the opposite
                // edge stays put: (700,0,1100,300) in a 1000-wide view becomes (700,0,1000,300).
                if (this.cropRect.left < 0) {
                    this.cropRect.left = 0;
                }
                if (this.cropRect.top < 0) {
                    this.cropRect.top = 0;
                }
                if (this.cropRect.right > this.getWidth()) {
                    this.cropRect.right = this.getWidth();
                    this.cropRect.left = this.getWidth() - this.cropRect.width();
                }
                if (this.cropRect.bottom > this.getHeight()) {
                    this.cropRect.bottom = this.getHeight();
                    this.cropRect.top = this.getHeight() - this.cropRect.height();
                }
            }

            cropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        }
        // Runs on both paths, so the drawable and the hit zones follow cropRect at every draw.
        cornerDrawable.setBounds(cropRect);
    }

    /**
     * Only marks the reset; the rectangle changes at the next draw.
     */
    public final void reset() {
        pendingReset = true;
        invalidate();
    }

    /**
     * Returns the live field, so edits to the returned Rect change the selection and show at the
     * next draw.
     */
    public Rect getCropRect() {
        return cropRect;
    }

    /**
     * Copies the values and clears pendingReset so the first draw keeps them; they are still
     * pulled inside the view at that draw.
     */
    public void setCropRect(Rect rect) {
        pendingReset = false;
        cropRect.set(rect.left, rect.top, rect.right, rect.bottom);

        invalidate();
    }

    /**
     * Reads the current view size, so before layout it gives an empty rectangle, whereas reset()
     * waits for the first draw.
     */
    public void setFullCrop() {
        pendingReset = false;
        cropRect.set(0, 0, getWidth(), getHeight());
        invalidate();
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public Logger2 logger = Logger2.getLogger(this.getClass().getSimpleName());

    @Override
    public void onDraw(Canvas canvas) {
        // Must come first: it fixes cropRect and sets the drawable bounds that draw() and the next
        // hit test use.
        updateCropRect();
        // save and restore limit the clip to the tint, so the outline, whose stroke straddles
        // cropRect's edges, is not cut off.
        canvas.save();
        canvas.clipRect(cropRect, Region.Op.INTERSECT);
        //浅绿色着色
        canvas.drawColor(Color.parseColor("#4D00D8AF"));
        canvas.restore();
        cornerDrawable.draw(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the sizes from the specs whatever their mode, so under wrap_content the view fills
        // all the space offered.
        int measuredwidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredheight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredwidth, measuredheight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor accepts no new tasks, so re-attaching after onDetachedFromWindow
        // needs a fresh single-thread scheduler.
        if (scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Already scheduled delayed callbacks still run; the worker thread ends after them.
        scheduler.shutdown();
        super.onDetachedFromWindow();
    }

    /**
     * Maps a mode to the handle on the opposite side along one axis, used when a drag carries an
     * edge past its counterpart; edges not on that axis and modeInside, modeOutside and modeNone
     * come back unchanged.
     */
    private int mirrorMode(int m, boolean horizontal) {
        switch (m) {
            case modeTopLeft:
                return horizontal ? modeTopRight : modeBottomLeft;
            case modeTopRight:
                return horizontal ? modeTopLeft : modeBottomRight;
            case modeBottomLeft:
                return horizontal ? modeBottomRight : modeTopLeft;
            case modeBottomRight:
                return horizontal ? modeBottomLeft : modeTopRight;
            case modeLeftEdge:
                return horizontal ? modeRightEdge : m;
            case modeRightEdge:
                return horizontal ? modeLeftEdge : m;
            case modeTopEdge:
                return horizontal ? m : modeBottomEdge;
            case modeBottomEdge:
                return horizontal ? m : modeTopEdge;
            default:
                return m;
        }
    }

    //当前的触控状态，默认单指
    public int touchCount = 1;

    /**
     * 处理拖动角、边线和整体平移
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        // touchCount steps from 1 to 2 on the first event with several pointers and to 3 on the
        // next, then stays there. Back at one pointer it drops to 1 and the anchor jumps to the
        // remaining finger, so the next step is measured from there and not from where the earlier
        // finger was.
        if(event.getPointerCount()>1){
            if(touchCount==1){
                //多指触控 类似旋转瞬间的临界点
                touchCount=2;
             }else if(touchCount==2){
                //多指触控 类似旋转瞬间的临界点
                touchCount=3;
            }

        }else {
            //单指触控
            if(touchCount ==2||touchCount ==3){
                touchCount =1;
                touchX = event.getX();
                touchY  = event.getY();
             }
        }


        switch (event.getActionMasked()) {
            //手指按下时，移动
            case MotionEvent.ACTION_MOVE:

                // While 3, every move is ignored; a value of 2 matches neither branch, so that
                // single move is ignored as well.
                if(touchCount == 3){
                    //多指触控 类似旋转瞬间的临界点
                    return true;
                }

                if (touchCount == 1) {

                    // Truncated to whole pixels; sub-pixel steps give 0 and are skipped below
                    // without moving the anchor, so the remainder carries over.
                    int dwx = (int) (event.getX() - touchX);  //两次之间的距离
                    int dwy = (int) (event.getY() - touchY);  //两次之间的距离


                    if (dwx == 0 && dwy == 0) {
                        //移动距离为0时不绘制
                        return true;
                    }

                    // With touchX 100 and a pointer at 102.7, dwx is 2 and touchX becomes 102,
                    // leaving 0.7 for the next move.
                    touchX += dwx;
                    touchY += dwy;

                    // modeOutside and modeNone have no case here, so those drags only update the
                    // anchor.
                    switch (mode) {
                        case modeTopLeft:
                            // Blocking interception keeps a scrolling parent from taking the
                            // gesture in the middle of a drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            // At minimum width a rightward step stops moving the left edge, which
                            // is pinned at right minus minWidth, while top still moves: minWidth
                            // 200, (100,100,300,400) and a step of (+5,+3) give (100,103,300,400).
                            // At both limits a step into the rectangle holds it at minWidth by
                            // minHeight against the bottom-right corner.
                            if (isWidthAtMin() && dwx >= 0 && (!isHeightAtMin() || dwy < 0)) {
                                //到达最小宽，只拖动上边
                                cropRect.set(cropRect.right - minWidth, cropRect.top + dwy,cropRect.right,cropRect.bottom);
                            } else if (isHeightAtMin() && dwy >= 0 && !isWidthAtMin()) {
                                //在最小高，只拖动左边
                                cropRect.set(cropRect.left + dwx , cropRect.bottom - minHeight, cropRect.right, cropRect.bottom);
                            }  else if (isHeightAtMin() && isWidthAtMin() && dwx >= 0 && dwy >= 0) {
                                //在最小高宽时固定大小
                                cropRect.set(cropRect.right - minWidth , cropRect.bottom - minHeight,cropRect.right,cropRect.bottom);

                            } else{
                                cropRect.set(cropRect.left + dwx, cropRect.top + dwy,cropRect.right,cropRect.bottom);
                            }
                            break;

                        case modeTopRight:

                            getParent().requestDisallowInterceptTouchEvent(true);

                            // Mirrors the top-left rules: the fixed side is the left edge, so at
                            // the width limit a leftward step holds right at left plus minWidth.
                            if (isWidthAtMin() && dwx <= 0 && !isHeightAtMin()) {
                                //到达最小宽，只拖动上边
                                cropRect.set(cropRect.left, cropRect.top + dwy,cropRect.left + minWidth,cropRect.bottom);
                            } else if (isHeightAtMin() && dwy >= 0 && !isWidthAtMin()) {
                                //在最小高，只拖动右边
                                cropRect.set(cropRect.left  , cropRect.bottom - minHeight, cropRect.right + dwx, cropRect.bottom);
                            } else if (isHeightAtMin() && isWidthAtMin() && dwx <= 0 && dwy >= 0) {
                                //在最小高宽时固定大小
                                cropRect.set(cropRect.left, cropRect.bottom - minHeight,cropRect.left + minWidth, cropRect.bottom);
                            } else{
                                cropRect.set(cropRect.left , cropRect.top  + dwy,cropRect.right + dwx,cropRect.bottom);
                            }
                            break;

                        // Mirrors top-left vertically: at the limits the rectangle keeps its right
                        // and top edges and is held at minWidth or minHeight from them.
                        case modeBottomLeft:
                            getParent().requestDisallowInterceptTouchEvent(true);

                            if (isWidthAtMin() && dwx >= 0 && !isHeightAtMin()) {
                                //到达最小宽，只拖动下边
                                cropRect.set(cropRect.right - minWidth, cropRect.top,cropRect.right,cropRect.bottom + dwy);
                            } else if (isHeightAtMin() && dwy <= 0 && !isWidthAtMin()) {
                                //在最小高，只拖动左边
                                cropRect.set(cropRect.left + dwx , cropRect.top  , cropRect.right, cropRect.top + minHeight);
                            } else if (isHeightAtMin() && isWidthAtMin() && dwx >= 0 && dwy <= 0) {
                                //在最小高宽时固定大小
                                cropRect.set(cropRect.right - minWidth, cropRect.top,cropRect.right, cropRect.top + minHeight);
                            } else{
                                cropRect.set(cropRect.left + dwx, cropRect.top,cropRect.right ,cropRect.bottom + dwy);
                            }
                            break;
                        // Both limits hold the top-left corner fixed, so shrinking steps stop at
                        // minWidth by minHeight.
                        case modeBottomRight:

                            getParent().requestDisallowInterceptTouchEvent(true);

                            if (isWidthAtMin() && dwx <= 0 && !isHeightAtMin()) {
                                //到达最小宽，只拖动下边
                                cropRect.set(cropRect.left, cropRect.top,cropRect.left + minWidth,cropRect.bottom + dwy);
                            } else if (isHeightAtMin() && dwy <= 0 && !isWidthAtMin()) {
                                //在最小高，只拖动右边
                                cropRect.set(cropRect.left , cropRect.top  , cropRect.right + dwx, cropRect.top + minHeight);
                            } else if (isHeightAtMin() && isWidthAtMin() && dwx <= 0 && dwy <= 0) {
                                //在最小高宽时固定大小
                                cropRect.set(cropRect.left, cropRect.top ,cropRect.left + minWidth, cropRect.top + minHeight);
                            } else{
                                cropRect.set(cropRect.left , cropRect.top  ,cropRect.right + dwx,cropRect.bottom + dwy);
                            }

                            break;
                        case modeLeftEdge:

                            getParent().requestDisallowInterceptTouchEvent(true);

                            // Only a rightward step is held, and only once the width is already at
                            // or below minWidth: from width 205 with minWidth 200, a step of +10
                            // gives 195, and the next rightward step snaps it to 200.
                            if (isWidthAtMin()&& dwx > 0) {
                                //拖动左边线到达最小宽
                                cropRect.set(cropRect.right - minWidth, cropRect.top,cropRect.right,cropRect.bottom);
                            } else {
                                //拖动左边线
                                cropRect.set(cropRect.left + dwx, cropRect.top,cropRect.right,cropRect.bottom);
                            }
                            break;
                        case modeRightEdge:

                            // A leftward step at the width limit snaps right to left plus
                            // minWidth; in this case the parent request is made on the other path
                            // alone.
                            if (isWidthAtMin() && dwx < 0) {
                                //左右平移到达最小宽，不允许平移
                                cropRect.set(cropRect.left, cropRect.top, cropRect.left + minWidth, cropRect.bottom);
                            } else {
                                //左右平移
                                getParent().requestDisallowInterceptTouchEvent(true);
                                cropRect.set(cropRect.left, cropRect.top,cropRect.right + dwx,cropRect.bottom);
                            }
                            break;

                        case modeTopEdge:

                            getParent().requestDisallowInterceptTouchEvent(true);

                            // A downward step at the height limit snaps top to bottom minus
                            // minHeight instead of moving it.
                            if (isHeightAtMin() && dwy > 0) {
                                //上下平移到达最小高，不允许平移
                                cropRect.set(cropRect.left, cropRect.bottom - minHeight,cropRect.right,cropRect.bottom);
                            } else {
                                //上下平移
                                cropRect.set(cropRect.left , cropRect.top + dwy,cropRect.right,cropRect.bottom);
                            }
                            break;

                        case modeBottomEdge:

                            getParent().requestDisallowInterceptTouchEvent(true);
                            // An upward step at the height limit snaps bottom to top plus
                            // minHeight.
                            if (isHeightAtMin() && dwy < 0) {
                                //上下平移到达最小高，不允许平移
                                cropRect.set(cropRect.left, cropRect.top,cropRect.right,cropRect.top + minHeight);
                            } else {
                                //上下平移
                                cropRect.set(cropRect.left , cropRect.top,cropRect.right,cropRect.bottom + dwy);
                            }
                            break;

                        case modeInside:
                            getParent().requestDisallowInterceptTouchEvent(true);
                            //在空白区域滑动
                            touchInside = cropRect.contains((int) event.getX(),
                                    (int) event.getY());
                            // The rectangle follows only while the current point is inside
                            // cropRect itself, not merely the wider drawable bounds; the anchor
                            // has already moved, so steps taken outside are dropped, not saved.
                            if (touchInside) {
                                cropRect.offset(dwx, dwy);
                            }
                            break;
                    }

                    // A drag past the opposite side leaves left above right or top above bottom;
                    // switching to the mirrored mode lets the same finger keep dragging the edge
                    // it now holds, and sort() swaps the coordinates back into order. With
                    // modeLeftEdge, left 300, right 310 and a step of +20, left becomes 320, the
                    // mode becomes modeRightEdge and sort() gives left 310, right 320.
                    if (cropRect.left > cropRect.right) {
                        mode = mirrorMode(mode, true);
                    }
                    if (cropRect.top > cropRect.bottom) {
                        mode = mirrorMode(mode, false);
                    }
                    cropRect.sort();

                    // Triggers onDraw, which pulls the rectangle inside the view and moves the hit
                    // zones.
                    invalidate();
                }
                break;

                //手指抬起时，
            case MotionEvent.ACTION_UP:
                // onActionUp runs at once on this thread. A delayed callback that has not finished
                // is cancelled before a new one is scheduled, so with 1000 ms, releases at 0 and
                // 500 ms give one onActionUpDelay near 1500 ms.
                if (actionListener != null){
                    actionListener.onActionUp();
                }
                logger.log("########ACTION_UP#########");
                if (upDelayFuture != null && !upDelayFuture.isDone()){
                    upDelayFuture.cancel(true);
                }
                upDelayFuture = scheduler.schedule(upDelayTask,upDelayMillis, TimeUnit.MILLISECONDS);
                break;
            // Lets the parent intercept events again once the gesture is cancelled.
            case MotionEvent.ACTION_CANCEL:
                //设置父布局可以拦截事件了
                getParent().requestDisallowInterceptTouchEvent(false);

                break;
            //手指触摸屏幕
            case MotionEvent.ACTION_DOWN:
                //获取触碰的X，Y坐标
                touchX = event.getX();
                // The mode chosen from this first point holds for the whole gesture and uses the
                // hit zones from the last draw.
                touchY = event.getY();
                //判断手指按在了什么位置
                mode = hitTestHandle((int) touchX, (int) touchY);
                break;

            // After one of several fingers lifts, no zone is active, so the remaining finger moves
            // nothing until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                // At least two were down and one was switched off
                mode = modeNone;
            default:
                break;

        }

        // Every event is consumed, including touches outside the bounds, so views underneath do
        // not receive them.
        return true;
    }


}
