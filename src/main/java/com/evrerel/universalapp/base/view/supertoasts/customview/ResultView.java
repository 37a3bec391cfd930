/*
 * Draws a result icon inside a circle. Mode 0 animates the circle and then a check mark, while
 * modes 1, 2 and 3 draw a full circle with a line, a cross or an exclamation mark, without
 * animation. Paths depend on the measured size, so onMeasure builds them through updatePaths, and
 * each init method returns early while the size is unknown. In mode 0 the first onDraw starts
 * animatorSet, whose listeners write the progress fields and invalidate to draw each frame. The
 * total duration is split between circle and check in proportion to their path lengths once both
 * lengths are known.
 */
package com.evrerel.universalapp.base.view.supertoasts.customview;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evrerel.universalapp.util.CommonUtil;

public class ResultView extends View {


    /**
     * 普通线条颜色，默认为白色
     */
    public
    @ColorInt
    int paintColor = Color.WHITE;
    /**
     * 描边宽度
     */
    public int strokeWidth;
    /**
     * Strokes every circle, line, cross and check, while dotPaint fills the dot of the warning
     * mark.
     */
    public Paint strokePaint;
    public Paint dotPaint;
    /**
     * view宽
     */
    public int viewWidth = 0;
    /**
     * view高
     */
    public int viewHeight = 0;
    /**
     * 勾选状态的路径
     */
    public Path checkPath;
    /**
     * 用于测量勾的Path属性
     */
    public PathMeasure checkMeasure;
    /**
     * 勾绘制的比例
     */
    public float checkProgress = 0;
    /**
     * 圆圈绘制的比例
     */
    public float circleProgress = 0;
    /**
     * 完整圆环
     */
    public Path circlePath;
    /**
     * Holds the full circle geometry; circlePath is a scratch path refilled with the visible
     * segment on each draw.
     */
    public PathMeasure circleMeasure;
    /**
     * 等待，直线
     */
    public Path linePath;
    /**
     * Holds the full waiting line; linePath receives the copy that is drawn.
     */
    public PathMeasure lineMeasure;
    /**
     * 错叉
     */
    public Path crossPathA;
    public Path crossPathB;
    /**
     * 是否开始绘制动画
     */
    public boolean started = false;
    public ValueAnimator circleAnimator;
    public ValueAnimator checkAnimator;
    /**
     * Runs circleAnimator first and checkAnimator after it, so the check only grows once the
     * circle is complete.
     */
    public AnimatorSet animatorSet;
    /**
     * Total milliseconds shared by the circle and check animations.
     */
    public long duration = 800;
    /**
     * 0 or any unhandled value means the animated check, 1 waiting line, 2 error cross, 3 warning
     * mark.
     */
    public int mode = 0;

    public ResultView(Context context) {
        super(context);
        init(context, null);
    }

    public ResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Assigns and returns the value; the animator listeners use it to store each frame's progress.
     */
    public static float setCircleProgress(ResultView view, float circleProgress) {
        return view.circleProgress = circleProgress;
    }

    public static float setCheckProgress(ResultView view, float checkProgress) {
        return view.checkProgress = checkProgress;
    }

    public final void cancelAnimatorSet() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        // This width is used by the paint, the corner effect, the circle inset and the dot radius.
        strokeWidth = CommonUtil.dpToPx(context, 2.0F);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(paintColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setPathEffect(new CornerPathEffect(strokeWidth));
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(paintColor);
        // The animators are built before the size is known, so they start at 82% and 18% of 800
        // ms, which is 656 ms and 144 ms, until updateDurations re-splits them.
        initAnimators();
    }

    public final void drawCircleSegment(Canvas canvas, float progress) {
        circlePath.reset();
        // Copies the part of the circle from 0 to length × progress; for example, progress 0.5
        // draws half the ring.
        circleMeasure.getSegment(0.0F, circleMeasure.getLength() * progress, circlePath, true);
        canvas.drawPath(circlePath, strokePaint);
    }

    public final boolean isInvalidSize() {
        // Both sizes are set only in onMeasure, so this stays true until the first non-empty
        // measure.
        return viewWidth <= 0 || viewHeight <= 0;
    }

    public final void initAnimators() {
        circleAnimator = ValueAnimator.ofFloat(0, 1F);
        circleAnimator.setDuration((long) (duration * .82F));
        circleAnimator.setInterpolator(new LinearInterpolator());
        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ResultView.setCircleProgress(ResultView.this, (float) animation.getAnimatedValue());
                invalidate();
            }
        });
        checkAnimator = ValueAnimator.ofFloat(0, 1F);
        checkAnimator.setDuration((long) (duration * .18F));
        checkAnimator.setInterpolator(new LinearInterpolator());
        checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ResultView.setCheckProgress(ResultView.this, (float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animatorSet = new AnimatorSet();
        animatorSet.play(circleAnimator).before(checkAnimator);
        checkProgress = 0.0F;
        circleProgress = 0.0F;
    }

    public final void initLinePath() {
        if (isInvalidSize()) return;
        Path path = new Path();
        // A horizontal line from a quarter to three quarters of the width at half height; an 80×80
        // view gives (20,40) to (60,40).
        path.moveTo(viewWidth / 8F * 2F, viewHeight / 8F * 4F);
        path.lineTo(viewWidth / 8F * 6F, viewHeight / 8F * 4F);
        lineMeasure = new PathMeasure();
        lineMeasure.setPath(path, false);
        linePath = new Path();
    }

    public final void initCirclePath() {
        if (isInvalidSize()) return;
        Path circlePath = new Path();
        circlePath.addCircle(viewWidth / 2F, viewHeight / 2F,
                Math.min(viewWidth / 2F, viewHeight / 2F) - strokeWidth / 2F, Path.Direction.CW);
        circleMeasure = new PathMeasure();
        circleMeasure.setPath(circlePath, false);
        this.circlePath = new Path();
    }

    public final void initCrossPath() {
        if (isInvalidSize()) return;
        crossPathA = new Path();
        // Two diagonals between the 30% and 70% points form an X.
        crossPathA.moveTo(viewWidth * 0.7f, viewHeight * 0.7f);
        crossPathA.lineTo(viewWidth * 0.3f, viewHeight * 0.3f);
        crossPathB = new Path();
        crossPathB.moveTo(viewWidth * 0.3f, viewHeight * 0.7f);
        crossPathB.lineTo(viewWidth * 0.7f, viewHeight * 0.3f);
    }

    public final void updatePaths() {
        if (isInvalidSize()) return;
        // The circle is always rebuilt, but only the current mode's path is built; the other mode
        // paths stay as they were.
        initCirclePath();
        if (mode == 1) {
            initLinePath();
        } else if (mode == 2) {
            initCrossPath();
        } else {
            initCheckPath();
        }
    }

    public final void initCheckPath() {
        if (isInvalidSize()) return;
        Path checkPath = new Path();
        // For an 80×80 view the check runs (26,40) to (38,52) to (60,30).
        checkPath.moveTo(viewWidth / 8F * 2.6F, viewHeight / 8F * 4F);
        checkPath.lineTo(viewWidth / 8F * 3.8F, viewHeight / 8F * 5.2F);
        checkPath.lineTo(viewWidth / 8F * 6F, viewHeight / 8F * 3F);
        checkMeasure = new PathMeasure();
        checkMeasure.setPath(checkPath, false);
        this.checkPath = new Path();
        // Now that the check length is known, the durations can be re-split by length.
        updateDurations();
    }

    public final void updateDurations() {
        if (circleMeasure == null || checkMeasure == null || circleAnimator == null ||
                checkAnimator == null)
            return;
        float circleLength = circleMeasure.getLength();
        float checkLength = checkMeasure.getLength();
        // For example, with duration 800, circle length 220 and check length 55, the split gives
        // 640 ms and 160 ms.
        if (circleLength <= 0 || checkLength <= 0) return;
        float allLength = circleLength + checkLength;
        circleAnimator.setDuration((long) (duration * circleLength / allLength));
        checkAnimator.setDuration((long) (duration * checkLength / allLength));
    }

    /**
     * 设置等待成功状态
     */
    public void setWaitingMode() {
        mode = 1;
        // Before the first measure only the mode is stored; onMeasure's updatePaths later builds
        // the line path for mode 1.
        if (viewWidth > 0) {
            initLinePath();
            invalidate();
        }
    }

    /**
     * 设置超时失败状态
     */
    public void setErrorMode() {
        mode = 2;
        if (viewWidth > 0) {
            initCrossPath();
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation so its listeners no longer invalidate a detached view.
        cancelAnimatorSet();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Warning mark: a full circle, a vertical bar from 27% to 60% of the height, and a dot of
        // half-stroke radius at 73% of the height.
        if (mode == 3) {
            if (circlePath == null) return;
            // Static modes stop any check animation still running from mode 0.
            cancelAnimatorSet();
            this.drawCircleSegment(canvas, 1F);
            canvas.drawLine(viewWidth / 2F, viewHeight * 0.27F, viewWidth / 2F,
                    viewHeight * 0.6F, strokePaint);
            canvas.drawCircle(viewWidth / 2F, viewHeight * 0.73F, strokeWidth / 2F, dotPaint);
        } else if (mode == 2) {
            if (crossPathA == null || crossPathB == null || circlePath == null) return;
            this.cancelAnimatorSet();
            this.drawCircleSegment(canvas, 1F);
            canvas.drawPath(crossPathA, strokePaint);
            canvas.drawPath(crossPathB, strokePaint);
        } else if (mode == 1) {
            if (linePath == null || circlePath == null) return;
            this.cancelAnimatorSet();
            this.drawCircleSegment(canvas, 1F);
            linePath.reset();
            lineMeasure.getSegment(0.0F, lineMeasure.getLength(), linePath, true);
            canvas.drawPath(linePath, strokePaint);
        } else {
            // The first draw in mode 0 only starts the animation and draws nothing. Later frames
            // come from the animators' invalidate calls, and because started is never reset the
            // animation runs once per view.
            if (!started) {
                started = true;
                checkProgress = 0F;
                circleProgress = 0F;
                if (animatorSet != null) animatorSet.start();
                return;
            }
            if (circlePath == null || checkPath == null) return;
            this.drawCircleSegment(canvas, circleProgress);
            // While the circle is still animating, checkProgress is 0, so only the circle is
            // drawn.
            if (checkProgress <= 0f) return;
            checkPath.reset();
            checkMeasure.getSegment(0.0F, checkMeasure.getLength() * checkProgress,
                    checkPath, true);
            canvas.drawPath(checkPath, strokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w <= 0 || h <= 0) return;
        // A repeated measure at the same size skips the rebuild, so the existing paths are kept.
        if (viewWidth == w && viewHeight == h) return;
        viewWidth = w;
        viewHeight = h;
        updatePaths();
    }

    /**
     * 设置警告状态
     */
    public void setWarningMode() {
        mode = 3;
        if (viewWidth > 0) {
            initCrossPath();
            invalidate();
        }
    }

    /**
     * 设置动画持续时间
     *
     * @param time 时间
     */
    public void setAnimatorDuration(long time) {
        if (time <= 0) return;
        duration = time;
        // The new total only reaches the animators once both path measures exist; until then they
        // keep their earlier durations.
        updateDurations();
    }

    /**
     * 设置边线颜色
     *
     * @param color 画笔颜色，默认为白色
     */
    public void setPaintColor(@ColorInt int color) {
        paintColor = color;
        if (strokePaint != null) strokePaint.setColor(color);
        if (dotPaint != null) dotPaint.setColor(color);
    }

    /**
     * 设置绘制宽度
     *
     * @param strokeWidth 线条宽度
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (strokePaint != null) strokePaint.setStrokeWidth(strokeWidth);
        // Paths are rebuilt because the circle radius depends on the stroke width.
        updatePaths();
    }
}
