/*
 * Lets the user reshape a four-corner crop area laid over the whole view. onDraw first runs
 * clampCorners, which applies a pending reset, keeps every corner inside the view and away from
 * the opposite edges, and rebuilds the path; it then fills the path with a translucent color and
 * lets CropOverlayDrawable draw the outline and handles. ACTION_DOWN picks a drag mode by
 * hit-testing the corners and then the interior, and each ACTION_MOVE shifts one corner or the
 * whole area. After updateCropPath the view and the drawable hold the same Point objects, so
 * in-place changes by either are seen by both. ACTION_UP calls the listener at once and again
 * about a second later from a single-thread scheduler.
 */
package com.evrerel.universalapp.smarthome.widget.area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrerel.universalapp.util.Logger2;

import java.util.Arrays;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class IrregularCropImageView extends View {

    public Logger2 logger = Logger2.getLogger(this.getClass().getSimpleName());

    public AreaActionListener listener;

    // The current touch position
    public float touchX = 0.0f, touchY = 0.0f;
    public Context context;
    public final int modeCornerTopLeft = 1, modeCornerTopRight = 2, modeCornerBottomRight = 3;

    /**
     * 1 while one pointer is down, 2 on the first event with several pointers, 3 on later
     * multi-pointer events.
     */
    public int gestureState = 1;

    //drag modes
    public final int dragLeftTop = 1, dragRightTop = 2, dragRightBottom = 3, dragLeftBottom = 4, dragInside = 5;
    public final int dragNone = 6, dragIdle = 7, dragRotate = 8, dragReserved9 = 9, dragReserved10 = 10, dragReserved11 = 11;
    /**
     * Set on ACTION_DOWN by hitTestHandle; dragNone and dragIdle both leave moves without effect.
     */
    public int dragMode = dragIdle;

    private Path cropPath = new Path();

    // four points of cropping frame
    public Point topLeft, topRight, bottomRight, bottomLeft;


    // Overlay drawable that draws the crop outline and the corner handles
    public CropOverlayDrawable cropOverlay;

    // True when the crop area is to be reset to the whole view on the next draw
    public boolean usingDefaultBounds = true;

    // True if touch position was inside the cropping frame
    public boolean touchInside = true;
    public int autoRestoreDelay = 150;
    /**
     * Pending delayed callback from the last ACTION_UP; a new ACTION_UP cancels it if it has not
     * yet run.
     */
    public ScheduledFuture autoRestoreFuture;

    public IrregularCropImageView(Context context) {
        super(context);
        topLeft = new Point();
        topRight = new Point();
        bottomRight = new Point();
        bottomLeft = new Point();
        initView(context);
    }

    public IrregularCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topLeft = new Point();
        topRight = new Point();
        bottomRight = new Point();
        bottomLeft = new Point();
        initView(context);
    }

    public IrregularCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topLeft = new Point();
        topRight = new Point();
        bottomRight = new Point();
        bottomLeft = new Point();
        initView(context);
    }

    @SuppressLint("NewApi")
    public final void initView(Context context) {
        this.context = context;
        try {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cropOverlay = new CropOverlayDrawable(context);
        // reset only flags the default area, so the corners are placed on the next onDraw, when
        // getWidth and getHeight hold the laid-out size instead of 0.
        reset();
    }

    // Returns the four corner points of the crop area
    public Point[] getCropPath() {
        // Clamps the drawable's corners to non-negative values in place before returning them, in
        // the order topLeft, topRight, bottomRight, bottomLeft.
        return cropOverlay.getClampedPoints();
    }

    public final void reset() {
        usingDefaultBounds = true;
        invalidate();
    }

    /**
     * Unlike reset, this places the corners at once from the current size.
     */
    public void resetCropArea() {
        topLeft = new Point(0, 0);
        topRight = new Point(getWidth(), 0);
        bottomRight = new Point(getWidth(), getHeight());
        bottomLeft = new Point(0, getHeight());
        usingDefaultBounds = false;
        updateCropPath();
        invalidate();
    }

    /**
     * 计算点（x1,y1）与点（x2,y2）直线上纵坐标为y3的点
     * formula x-x1 = (x2-x1)/(y2-y1) * (y-y1),  x = (y3-y1)*(x2-x1)/(y2-y1) + x1;
     */
    public Point intersectHorizontal(Point p1, Point p2, Point p3) {
        // Finds the x where the line through p1 and p2 reaches height p3.y, writing it as y = kx +
        // b; a vertical line keeps p1.x. Example: p1 (80,0), p2 (60,100), p3.y 50 give k -5 and b
        // 400, so x = (50 - 400) / -5 = 70. The local named y holds this x.
        if (p2.x - p1.x == 0) {
            return new Point(p1.x, p3.y);
        } else {
            int y = (int) ((p3.y - (p2.y * p1.x - p1.y * p2.x) * 1.0f / (p1.x - p2.x)) / ((p2.y - p1.y) * 1.0f / (p2.x - p1.x)));
            return new Point(y, p3.y);
        }

    }

    /**
     * 计算点（x1，y1）与点（x2,y2）直线上横坐标为x3的点
     * formula y-y1 = (y2-y1)/(x2-x1) * (x-x1),  y = (x3-x1)*(y2-y1)/(x2-x1) + y1;
     */
    public Point intersectVertical(Point p1, Point p2, Point p3) {
        // Mirror of intersectHorizontal with the line as x = ky + b, solved for y at p3.x; a
        // horizontal line keeps p1.y. Example: p1 (0,0), p2 (20,10), p3.x 10 give k 2 and b 0, so
        // y is 5. The local named x holds this y.
        if (p2.y - p1.y == 0) {
            return new Point(p3.x, p1.y);
        } else {
            int x = (int) ((p3.x - (p2.x * p1.y - p1.x * p2.y) * 1.0f / (p1.y - p2.y)) / ((p2.x - p1.x) * 1.0f / (p2.y - p1.y)));
            return new Point(p3.x, x);
        }

    }

    // adjust four points in cropping area, make sure that they are in proper coordinator and inside in the view
    public void clampCorners() {


        if (usingDefaultBounds) {
            topLeft = new Point(0, 0);
            topRight = new Point(getWidth(), 0);
            bottomRight = new Point(getWidth(), getHeight());
            bottomLeft = new Point(0, getHeight());
            usingDefaultBounds = false;
        }
        // Each coordinate of each corner is first held to 0..width and 0..height.
        if (topLeft.x <= 0) {
            topLeft.x = 0;
        }

        if (topLeft.y <= 0) {
            topLeft.y = 0;
        }
        if (topLeft.x >= getWidth()) {
            topLeft.x = getWidth();
        }
        if (topLeft.y >= getHeight()) {
            topLeft.y = getHeight();
        }

        if (bottomLeft.x <= 0) {
            bottomLeft.x = 0;
        }
        if (bottomLeft.y >= getHeight()) {
            bottomLeft.y = getHeight();
        }
        if (bottomLeft.x >= getWidth()) {
            bottomLeft.x = getWidth();
        }
        if (bottomLeft.y <= 0) {
            bottomLeft.y = 0;
        }

        if (topRight.y <= 0) {
            topRight.y = 0;
        }
        if (topRight.x >= getWidth()) {
            topRight.x = getWidth();
        }
        if (topRight.y >= getHeight()) {
            topRight.y = getHeight();
        }
        if (topRight.x <= 0) {
            topRight.x = 0;
        }

        if (bottomRight.x >= getWidth()) {
            bottomRight.x = getWidth();
        }
        if (bottomRight.y >= getHeight()) {
            bottomRight.y = getHeight();
        }
        if (bottomRight.x <= 0) {
            bottomRight.x = 0;
        }
        if (bottomRight.y <= 0) {
            bottomRight.y = 0;
        }

        // Each pair of checks below keeps one corner from crossing a side that is not its own: the
        // first projects the corner at its y onto a side edge and moves its x there, the second
        // projects it at its x onto the top or bottom edge and moves its y. Example: with topRight
        // (80,0) and bottomRight (60,100), topLeft at (90,50) passes all three tests and moves to
        // x 70. Later checks read values already changed by earlier ones.
        if (topLeft.y > topRight.y && topLeft.y <= bottomRight.y && topLeft.x >= intersectHorizontal(topRight, bottomRight, topLeft).x) {
            topLeft.x = intersectHorizontal(topRight, bottomRight, topLeft).x;
        }
        if (topLeft.x > bottomLeft.x && topLeft.x <= bottomRight.x && topLeft.y >= intersectVertical(bottomRight, bottomLeft, topLeft).y) {
            topLeft.y = intersectVertical(bottomRight, bottomLeft, topLeft).y;
        }

        if (topRight.y > topLeft.y && topRight.y < bottomLeft.y && topRight.x < intersectHorizontal(topLeft, bottomLeft, topRight).x) {
            topRight.x = intersectHorizontal(topLeft, bottomLeft, topRight).x;
        }
        if (topRight.x > bottomLeft.x && topRight.x < bottomRight.x && topRight.y > intersectVertical(bottomRight, bottomLeft, topRight).y) {
            topRight.y = intersectVertical(bottomRight, bottomLeft, topRight).y;
        }

        if (bottomLeft.y > topRight.y && bottomLeft.y < bottomRight.y && bottomLeft.x > intersectHorizontal(topRight, bottomRight, bottomLeft).x) {
            bottomLeft.x = intersectHorizontal(topRight, bottomRight, bottomLeft).x;
        }
        if (bottomLeft.x > topLeft.x && bottomLeft.x < topRight.x && bottomLeft.y < intersectVertical(topRight, topLeft, bottomLeft).y) {
            bottomLeft.y = intersectVertical(topRight, topLeft, bottomLeft).y;
        }

        if (bottomRight.y > topLeft.y && bottomRight.y < bottomLeft.y && bottomRight.x < intersectHorizontal(topLeft, bottomLeft, bottomRight).x) {
            bottomRight.x = intersectHorizontal(topLeft, bottomLeft, bottomRight).x;
        }
        if (bottomRight.x > topLeft.x && bottomRight.x < topRight.x && bottomRight.y < intersectVertical(topRight, topLeft, bottomRight).y) {
            bottomRight.y = intersectVertical(topRight, topLeft, bottomRight).y;
        }

        // A corner past its diagonal opposite in both axes is snapped onto that corner.
        if (topLeft.x >= bottomRight.x && topLeft.y >= bottomRight.y) {
            topLeft.x = bottomRight.x;
            topLeft.y = bottomRight.y;
        }
        if (topRight.x <= bottomLeft.x && topRight.y >= bottomLeft.y) {
            topRight.x = bottomLeft.x;
            topRight.y = bottomLeft.y;
        }

        updateCropPath();
    }

    public final void updateCropPath() {
        Path newPath = new Path();
        newPath.moveTo(topLeft.x, topLeft.y);
        newPath.lineTo(topRight.x, topRight.y);
        newPath.lineTo(bottomRight.x, bottomRight.y);
        newPath.lineTo(bottomLeft.x, bottomLeft.y);
        newPath.close();
        cropPath.set(newPath);
        // The drawable gets these Point objects themselves, so later set or offset calls reach it
        // without another call, until a field is replaced by a new Point.
        cropOverlay.setPoints(new Point[]{topLeft, topRight, bottomRight, bottomLeft});
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Runs on every draw, so coordinates left out of range by setCropPath, resetCropArea or a
        // drag are corrected before painting.
        clampCorners();

        canvas.save();
        // The fill is clipped to the quadrilateral; restore comes before the overlay draw so the
        // handles, which extend past the corners, are not clipped.
        canvas.clipPath(cropPath, Region.Op.INTERSECT);
        canvas.drawColor(Color.parseColor("#4D00D8AF"));
        canvas.restore();

        cropOverlay.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes directly, so the view fills the offered space even under
        // wrap_content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When a multi-pointer gesture drops back to one pointer, the touch anchor moves to that
        // pointer so the next move starts from there.
        int countPointer = event.getPointerCount();
        if (countPointer > 1) {
            if (gestureState == 1) {
                gestureState = 2;
            } else if (gestureState == 2) {
                gestureState = 3;
            }
        } else {
            if (gestureState == 2 || gestureState == 3) {
                touchX = event.getX();
                touchY = event.getY();
            }
            gestureState = 1;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();

                dragMode = this.hitTestHandle((int) touchX, (int) touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // State 3 ignores moves; state 2 matches neither branch and moves nothing either.
                if (gestureState == 3) {
                    return true;
                } else if (gestureState == 1) {
                    // Deltas are truncated to whole pixels, and the remainder stays in touchX and
                    // touchY for the next move.
                    int x = (int) (event.getX() - touchX);
                    // Example: touchX 100 and event x 103.7 give x 3 and touchX 103, keeping 0.7
                    // for later.
                    int y = (int) (event.getY() - touchY);
                    touchX += x;
                    touchY += y;

                    if (x == 0 && y == 0) { // no movement
                        return true;
                    }

                    // Once updateCropPath has run, the drawable's corners are these same objects,
                    // so each corner case adds the delta to one corner, and each getClampedPoints
                    // call also raises negatives to zero. Modes pair with corners by index:
                    // dragRightBottom moves index 3 (bottomLeft), dragLeftBottom moves index 2
                    // (bottomRight).
                    switch (dragMode) {
                        case dragLeftTop:
                            getParent().requestDisallowInterceptTouchEvent(true);
                            topLeft.set(cropOverlay.getClampedPoints()[0].x + x, cropOverlay.getClampedPoints()[0].y + y);
                            topRight.set(cropOverlay.getClampedPoints()[1].x, cropOverlay.getClampedPoints()[1].y);
                            bottomRight.set(cropOverlay.getClampedPoints()[2].x, cropOverlay.getClampedPoints()[2].y);
                            bottomLeft.set(cropOverlay.getClampedPoints()[3].x, cropOverlay.getClampedPoints()[3].y);
                            updateCropPath();
                            break;
                        case dragRightTop:
                            getParent().requestDisallowInterceptTouchEvent(true);
                            topLeft.set(cropOverlay.getClampedPoints()[0].x, cropOverlay.getClampedPoints()[0].y);
                            topRight.set(cropOverlay.getClampedPoints()[1].x + x, cropOverlay.getClampedPoints()[1].y + y);
                            bottomRight.set(cropOverlay.getClampedPoints()[2].x, cropOverlay.getClampedPoints()[2].y);
                            bottomLeft.set(cropOverlay.getClampedPoints()[3].x, cropOverlay.getClampedPoints()[3].y);
                            updateCropPath();
                            break;
                        case dragRightBottom:
                            getParent().requestDisallowInterceptTouchEvent(true);
                            topLeft.set(cropOverlay.getClampedPoints()[0].x, cropOverlay.getClampedPoints()[0].y);
                            topRight.set(cropOverlay.getClampedPoints()[1].x, cropOverlay.getClampedPoints()[1].y);
                            bottomRight.set(cropOverlay.getClampedPoints()[2].x, cropOverlay.getClampedPoints()[2].y);
                            bottomLeft.set(cropOverlay.getClampedPoints()[3].x + x, cropOverlay.getClampedPoints()[3].y + y);
                            updateCropPath();
                            break;
                        case dragLeftBottom:
                            getParent().requestDisallowInterceptTouchEvent(true);
                            topLeft.set(cropOverlay.getClampedPoints()[0].x, cropOverlay.getClampedPoints()[0].y);
                            topRight.set(cropOverlay.getClampedPoints()[1].x, cropOverlay.getClampedPoints()[1].y);
                            bottomRight.set(cropOverlay.getClampedPoints()[2].x + x, cropOverlay.getClampedPoints()[2].y + y);
                            bottomLeft.set(cropOverlay.getClampedPoints()[3].x, cropOverlay.getClampedPoints()[3].y);
                            updateCropPath();
                            break;
                        case dragIdle:
                            break;
                        case dragInside:
                            getParent().requestDisallowInterceptTouchEvent(true);
                            // Tested at the current finger position, so the area follows only
                            // while the finger stays inside it.
                            touchInside = cropOverlay.containsPoint((int) event.getX(), (int) event.getY());
                            if (touchInside) {
                                cropPath.offset(x, y);
                                topLeft.offset(x, y);
                                topRight.offset(x, y);
                                bottomLeft.offset(x, y);
                                bottomRight.offset(x, y);
                                updateCropPath();
                            }
                            break;
                        default:
                            break;
                    }

                    // The redraw reruns clampCorners, pulling a dragged corner back into range.
                    invalidate();

                }

                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onActionUp();
                }
                logger.debug("########ACTION_UP#########");
                if (autoRestoreFuture != null && !autoRestoreFuture.isDone()) {
                    autoRestoreFuture.cancel(true);
                }

                // The callback runs on the scheduler's thread, not the UI thread.
                autoRestoreFuture = scheduler.schedule(autoRestoreTask, 1000, TimeUnit.MILLISECONDS);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a secondary pointer ends the drag until the next ACTION_DOWN.
                dragMode = dragIdle;
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;

        }

        return true;
    }


    // Given a touch event position and the 'margin' size around the cropping
    // rect
    // Decide which control the touch event is affecting and return the
    // appropriate modifier
    // Constant.
    public int hitTestHandle(int xp, int yp) {

        // Corners are tested in index order 0, 1, 3, 2, so where zones overlap the earlier one
        // wins. At 50 dp and density 2 each zone spans 200 px, e.g. a corner at (0,0) takes x and
        // y in -100..99.
        Point[] points = cropOverlay.getClampedPoints();
        int margin = cropOverlay.getHitMargin();
        int padding = cropOverlay.getTouchPadding();

        if (points[0].x - margin <= xp && xp < points[0].x + margin && points[0].y - padding <= yp && yp < points[0].y + padding)
            return dragLeftTop;

        if (points[1].x - margin <= xp && xp < points[1].x + margin && points[1].y - padding <= yp && yp < points[1].y + padding)
            return dragRightTop;

        if (points[3].x - margin <= xp && xp < points[3].x + margin && points[3].y - padding <= yp && yp < points[3].y + padding)
            return dragRightBottom;

        if (points[2].x - margin <= xp && xp < points[2].x + margin && points[2].y - padding <= yp && yp < points[2].y + padding)
            return dragLeftBottom;

        // Outside all handle zones, a point inside the quadrilateral drags the whole area;
        // anything else gives dragNone.
        if (cropOverlay.containsPoint(xp, yp)) {
            return dragInside;
        }

        return dragNone;
    }

    public final int findMin(int... input){
        Arrays.sort(input);
        return input[0];
    }

    public void setOnAreaActionListener(AreaActionListener areaListener) {
        listener = areaListener;
    }

    /**
     * onActionUp runs on the UI thread during ACTION_UP; onActionUpDelay follows about a second
     * later on the scheduler thread unless another ACTION_UP cancels it first.
     */
    public interface AreaActionListener {
        void onActionUp();

        void onActionUpDelay();
    }

    public TimerTask autoRestoreTask = new TimerTask() {
        @Override
        public void run() { //called asynchronously
            if (listener != null) {
                listener.onActionUpDelay();
            }
            logger.debug("########ACTION_UP->TimerTaskDelay#########");
        }
    };
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor rejects new tasks, so it must be replaced before the next ACTION_UP
        // schedules on it.
        if (scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending delayed tasks still run; the thread ends afterwards.
        scheduler.shutdown();
        super.onDetachedFromWindow();
    }


    public void setCropPath(Point[] points) {
        if (points.length != 4) {
            return;
        }
        int topleft = points[0].x;
        int topright = points[1].x;
        int bottomright = points[2].x;
        int bottomleft = points[3].x;
        // Rotates the input so the point with the smallest x becomes topLeft, keeping cyclic
        // order. Example: x values 50, 10, 60, 90 give minX 10 at index 1, so topLeft is
        // points[1], topRight points[2], bottomRight points[3], bottomLeft points[0]. On ties the
        // lowest index wins.
        int minX = findMin(topleft, topright, bottomright, bottomleft);
        if (minX == topleft) {
            topLeft = points[0];
            topRight = points[1];
            bottomRight = points[2];
            bottomLeft = points[3];
        } else if (minX == topright) {
            topLeft = points[1];
            topRight = points[2];
            bottomRight = points[3];
            bottomLeft = points[0];
        } else if (minX == bottomright) {
            topLeft = points[2];
            topRight = points[3];
            bottomRight = points[0];
            bottomLeft = points[1];
        } else if (minX == bottomleft) {
            topLeft = points[3];
            topRight = points[0];
            bottomRight = points[1];
            bottomLeft = points[2];
        }
        // The given Point objects are kept as they are and are clamped in place on the next
        // onDraw.
        usingDefaultBounds = false;
        invalidate();
    }

}
