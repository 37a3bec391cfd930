/*
 * Draws a vertical, zoomable timeline of recorded sections and events that covers `days` days
 * ending at the end of the current day. Later times sit higher, and a fixed pointer row sits at
 * half the view height. One frame, with frameX as its top and frameW as its height, maps time
 * linearly to y, and the draw, selection and seek methods all rebuild the range from
 * getCurrentTimestamp and apply the same formula. Touches pass from onTouchEvent to a
 * GestureDetector for drags and flings and a ScaleGestureDetector for pinches, whose listeners
 * move or rescale the frame through the TimelineCallback. Flings are animated by a Scroller
 * stepped in computeScroll, and a Handler completes selection after a touch ends. onSizeChanged
 * must run before drawing or scrolling, because it builds the frame from the view height.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.evrerel.universalapp.smarthome.control.camera.model.SectionInfoWrapper;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.utils.DateTimeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 逆向时间轴控件.
 */
public final class NewSdReverseTimelineView extends View {
    /**
     * 以焦点日为中心绘制刻度的天数范围.
     */
    private int dayCache = 2;
    /**
     * View宽度.
     */
    private int viewWidth;
    /**
     * View高度.
     */
    private int viewHeight;
    /**
     * 屏幕缩放密度.
     */
    private float densityScale;
    /**
     * 背景画笔.
     */
    private Paint backgroundPaint;
    /**
     * 按事件类型区分的事件画笔.
     */
    private ConcurrentMap<Integer, Paint> eventPaints = new ConcurrentHashMap<Integer, Paint>();
    /**
     * 录像时间段画笔.
     */
    private Paint sectionPaint;
    /**
     * 高亮区域画笔.
     */
    private Paint highlightPaint;
    /**
     * 指针线画笔.
     */
    private Paint sliderLinePaint;
    /**
     * 指针描边画笔.
     */
    private Paint whitePaint;
    /**
     * 指针画笔.
     */
    private Paint sliderPaint;
    /**
     * 时间刻度及文字画笔.
     */
    private Paint scalePaint;
    /**
     * 时间轴事件监听.
     */
    private TimelineListener timelineListener;
    /**
     * 滑动事件支持类.
     */
    private Scroller scroller;
    /**
     * 滑动手势事件处理类.
     */
    private TimelineGestureListener gestureListener;
    /**
     * 手势检测类.
     */
    private GestureDetector gestureDetector;
    /**
     * 放大缩小监听类.
     */
    private TimelineScaleListener scaleListener;
    /**
     * 放大缩小检测类.
     */
    private ScaleGestureDetector scaleDetector;
    /**
     * 时间轴滚动、缩放的处理回调.
     */
    private TimelineCallback callback;
    /**
     * 录像时间段列表.
     */
    private List<SectionInfoWrapper> sectionList = new ArrayList<SectionInfoWrapper>();
    /**
     * 事件列表，用于在时间轴上绘制事件.
     */
    private List<NoticeInfoWrapper> noticeList = new ArrayList<NoticeInfoWrapper>();
    /**
     * 日志中时间的格式.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * 天数.
     */
    private int days = 0;
    /**
     * 初始时间刻度模式.
     */
    private InitScale initScale = InitScale.Hour;
    /**
     * 状态标志位.
     */
    private short flags = 0;
    /**
     * 当前时区.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    /**
     * 每天两端的边缘宽度.
     */
    private float edgeMargin = 0;
    /** 刻度区宽度 */
    private float scaleBottom = 40;
    /** 刻度文字大小 */
    private float scaleTimeText = 10;
    /** 刻度线长度比例 */
    private float scaleTimeScale = 1;
    /**
     * 滑动距离换算系数.
     */
    private float flingScale = 1000;
    /**
     * 触发惯性滑动的速度阈值.
     */
    private float flingThreshold = 200;
    /**
     * 默认透明度.
     */
    private int defaultAlpha = 255;
    /**
     * 惯性滑动距离除数.
     */
    private int scrollDivisor = 6;
    /**
     * 滑动速度最小值.
     */
    private int minFlingVelocity = 75;
    /**
     * 滑动速度最大值.
     */
    private int maxFlingVelocity = 6000;
    /**
     * 当前选中时间所在的天序号.
     */
    private long focusDayIndex = 0;
    /**
     * 按下时的时间轴位置.
     */
    private long touchDownPosition = 0;
    /**
     * 最大缩放系数.
     */
    private double maxScale = 240;
    /**
     * 最小缩放系数.
     */
    private double minScale = 1;
    /**
     * 缩放系数.
     */
    private double scaleFactor = 1d * ((initScale == InitScale.Day) ? 1 : 24);
    /**
     * 是否输出详细日志.
     */
    private boolean debug = false;
    /**
     * 是否暂停处理消息.
     */
    private boolean messagesPaused = false;
    /**
     * 是否可用.
     */
    private boolean enabled = true;
    /**
     * 指针是否改为底部横向样式.
     */
    private boolean sliderInverted = false;
    /**
     * 是否直播模式.
     */
    private boolean liveMode = true;
    /**
     * 时间轴基准日期.
     */
    public GregorianCalendar calendar;
    /**
     * 相对基准日期的天偏移.
     */
    public int dayOffset;
    /**
     * 是否绘制网格线.
     */
    private boolean drawGridLines = false;
    /**
     * 刻度显示格式（24或12小时制）.
     */
    private boolean is24Hour = true;
    /**
     * 时间轴的起始位置.
     */
    private float frameX;
    /**
     * 时间轴的总长度.
     */
    private float frameW;
    /**
     * 初始化时计算出的时间轴末端位置.
     */
    private float timeX;
    /**
     * 指针位置.
     */
    private float centerX;
    /**
     * 是否已滚动到右边界.
     */
    private boolean pendingRightBoundary = false;
    /**
     * 1：手指抬起后选中当前位置；2：结束滑动状态.
     */
    private Handler handler = new Handler() {
        // Message 1 selects the time under the pointer. It is posted 20 ms after ACTION_UP and
        // removed by onFling, so a fling moves that selection to computeScroll. Message 2 clears
        // the touching state, which notifies event 2; computeScroll pushes it 5 s ahead on every
        // fling frame, so it only fires once frames stop. Nothing is handled while messagesPaused
        // is set. The no-argument Handler uses the looper of the thread that constructs the view.
        @Override
        public void handleMessage(Message message) {
            if (messagesPaused)
                return;
            switch (message.what)
            {
                case 1:
                    callback.selectAt(viewHeight / 2, true);
                    break;
                case 2:
                    gestureListener.setTouching(false);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * When true, drawBackground fills the whole canvas instead of only the scale strip.
     */
    private boolean fullScreen = false;
    /**
     * Gates dragging and flinging in the gesture listener; touch events still pass through
     * onTouchEvent when it is false.
     */
    private boolean canScroll = true;
    /**
     * Gates pinch zooming in the scale listener; scaleBy does not check it and only looks at
     * enabled.
     */
    private boolean canScale = true;
    /**
     * 指针是否绘制白色描边.
     */
    private boolean needStroke = false;

    /**
     * Both constructors end in initView, which needs the Context for display metrics, fling limits
     * and the detectors.
     */
    public NewSdReverseTimelineView(Context context) {
        super(context);
        initView(context);
    }

    public NewSdReverseTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Order matters: paints must exist before any draw, and scroller, gestureListener and callback
     * must be set before the first touch or onSizeChanged, which calls callback.clampFrame.
     */
    private void initView(Context context) {
        CLLog.d("NHETimelineView", "timeline init");

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // scaledDensity converts every size here, including marker sizes, margins and text size,
        // so the user's text scale setting also affects line widths.
        densityScale = displayMetrics.scaledDensity;
        calendar = new GregorianCalendar(timeZone);
        dayOffset = 0;
        // Both times start at now, so the slider and the label day have valid values before a
        // player sets them.
        playerTime = System.currentTimeMillis();
        cameraTime = System.currentTimeMillis();
        flags |= 1;
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        // flingScale grows with the device's maximum fling velocity; a maximum of 24 000 gives
        // 1000 * 24000 / 6000 = 4000. A device reporting faster velocities therefore needs a
        // proportionally faster fling for the same distance.
        flingScale = flingScale * maxFlingVelocity / 6000;
        // Truncated to int: with density 3 the divisor becomes 18, and computeScroll divides the
        // remaining fling distance by it on each frame.
        scrollDivisor = (int) (scrollDivisor * displayMetrics.scaledDensity);
        initPaints();
        scroller = new Scroller(context);
        gestureListener = new TimelineGestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);

        try {
            scaleListener = new TimelineScaleListener();
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
            // Scrolling, zooming, clamping and selecting go through this object from the gesture
            // listeners, the Handler and the public seek and scale methods; the boundary helpers
            // and resetTimelineSize still set frameX directly.
            callback = new TimelineCallback() {
                /**
                 * 限制时间轴范围，使指针始终落在时间轴内.
                 */
                @Override
                public void clampFrame() {
                    // Keeps the pointer row inside the frame: a bottom edge above the pointer is
                    // moved down to it, and a top edge below it is moved up to it. Example with a
                    // 1000 px view: frameW 24000 and frameX -23600 put the bottom at 400, so
                    // frameX becomes -23500.
                    if (frameX + frameW < viewHeight / 2.0F) {
                        frameX = viewHeight / 2.0F - frameW;
                    }
                    if (frameX > viewHeight / 2.0F) {
                        frameX = viewHeight / 2.0F;
                    }
                }

                @Override
                public void zoomAt(float focus, float dSpan) {
                    // Zooms only when the pinch can still change the factor, by spreading while
                    // below maxScale or pinching while above minScale; otherwise the span change
                    // is ignored.
                    if ((dSpan > 0.0F && scaleFactor < maxScale) || (dSpan < 0.0F && scaleFactor > minScale)) {
                        // zoomWeight rises from 0 at minScale to 4 at maxScale, since 239 is
                        // maxScale minus minScale, so the same finger movement zooms faster when
                        // already zoomed in.
                        double zoomWeight = (scaleFactor - minScale) * 4.0 / 239.0;
                        // Relative span change times 1 + zoomWeight. Example: factor 24, view 1000
                        // px and dSpan 50 give zoomWeight 23 * 4 / 239 ≈ 0.385 and a multiplier of
                        // 1 + 0.05 * 1.385 ≈ 1.069, so the factor becomes about 25.7.
                        double multiplier = minScale + dSpan / viewHeight * (minScale + zoomWeight);
                        scaleFactor = scaleFactor * multiplier;
                        // On overshoot the multiplier is cut back to maxScale divided by the old
                        // factor, so frameW grows by exactly the factor's ratio and the two stay
                        // proportional.
                        if (scaleFactor > maxScale)
                        {
                            multiplier = maxScale * multiplier / scaleFactor;
                            scaleFactor = maxScale;
                        }
                        else if (scaleFactor < minScale)
                        {
                            multiplier = minScale * multiplier / scaleFactor;
                            scaleFactor = minScale;
                        }
                        // dayCache depends on the new factor and limits how many day scales
                        // drawDayScales draws around the focus day.
                        recomputeDayCache();
                        frameW *= multiplier;
                        // Rescales about focus so the y at focus keeps its time: a point d pixels
                        // below focus ends up multiplier * d below it. Example: focus 500, frameX
                        // -11500 and multiplier 2 give 500 - 2 * 12000 = -23500.
                        frameX = (float) (focus - multiplier * (focus - frameX));
                        clampFrame();
                        // centerX is recomputed from playerTime so the resting slider follows the
                        // rescaled frame.
                        refreshCenter();
                        invalidate();
                    }
                }

                @Override
                public void finishScroll() {
                    // Moves centerX to playerTime's y in the current frame, then clamps; centerX
                    // is taken from the frame as it was before clampFrame.
                    updateCenterPosition();
                    clampFrame();
                    invalidate();
                }

                @Override
                public void scrollBy(float dY) {
                    boolean move;
                    // A move that would leave the pointer row outside the frame is dropped
                    // entirely rather than shortened.
                    if (frameX + dY > viewHeight / 2.0F || frameX + frameW + dY < viewHeight / 2.0F) {
                        move = false;
                    } else if (dY < 0) {
                        move = !scrollToLeftBoundary(dY);
                    } else if (dY > 0) {
                        move = !scrollToRightBoundary(dY);
                    } else {
                        move = true;
                    }
                    if (move) {
                        frameX = dY + frameX;
                        invalidate();
                    }
                }

                @Override
                public void selectAt(float position, boolean moveSelection) {
                    CLLog.d("NHETimelineView", "onSelection pos : " + position + " mFrameX : " + frameX + " mFrameW : "
                            + frameW + " mDensScaleFactor : " + densityScale);
                    // The range spans `days` whole days ending at the end of the current
                    // timestamp's day: days - 1 full days are taken off that day's start.
                    long current = getCurrentTimestamp();

                    long dayMark = DateTimeHelper.getDayStartMark(current);
                    Long rangeStart = dayMark - (days - 1) * 86400000L;

                    dayMark = DateTimeHelper.getDayEndMark(current);
                    Long rangeEnd = dayMark;
                    double top = frameX + edgeMargin * densityScale;
                    double bottom = frameX + frameW - edgeMargin * densityScale;
                    // Inverse of the time-to-y map: the top maps to rangeEnd and the bottom to
                    // rangeStart. With top -11500, bottom 12500 and position 500 the fraction is
                    // 12000 / 24000 = 0.5, the middle of the range.
                    double exactTime = rangeEnd - (rangeEnd - rangeStart) * (position - top) / (bottom - top);
                    long selectedTime = (long) exactTime;
                    onTimeSelected(selectedTime);
                    CLLog.d("NHETimelineView", "timeline onTouchEvent selection:" + selectedTime + " cutOffTime : " + getCutOffTime()
                            + " mPositionWhenOnTouchDown : " + touchDownPosition + " listener is null : "
                            + (timelineListener == null));
                    // onTimeChanged has already gone out for any non-zero time; event 3 follows
                    // only for times after the cutoff, which is now minus days - 1 days.
                    if (selectedTime > getCutOffTime() && timelineListener != null) {
                        CLLog.d("NHETimelineView", "timeline onTouchEvent selection:" + selectedTime + " cutOffTime : "
                                + getCutOffTime() + " mPositionWhenOnTouchDown : " + touchDownPosition + " listener is null : "
                                + (timelineListener == null));
                        timelineListener.onTimelineEvent2(NewSdReverseTimelineView.this, 3);
                    }
                }

                @Override
                public void scaleAt(float focus, double dScale) {
                    // dScale is the absolute target factor, so the frame multiplier is its ratio
                    // to the current one: going from 24 to 48 doubles the frame's height. Clamping
                    // then corrects both as in zoomAt.
                    double multiplier = dScale / scaleFactor;

                    scaleFactor = dScale;
                    if (scaleFactor > maxScale)
                    {
                        multiplier = maxScale * multiplier / scaleFactor;
                        scaleFactor = maxScale;
                    }
                    else if (scaleFactor < minScale)
                    {
                        multiplier = minScale * multiplier / scaleFactor;
                        scaleFactor = minScale;
                    }
                    recomputeDayCache();
                    frameW *= multiplier;
                    frameX = (float) (focus - multiplier * (focus - frameX));
                    clampFrame();
                    refreshCenter();
                    invalidate();
                }

                public void refreshCenter() {
                    updateCenterPosition();
                }
            };
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawSectionRecords(float start, float end, Canvas canvas) {
        // Width of the scale strip on the right; sections fill the area to its left.
        int scaleWidth = (int) (scaleBottom * densityScale);
        int count = sectionList.size();

        CLLog.d("NHETimelineView", "drawSectionRecords paramFloat1 : " + start + "   paramFloat2 : " + end);
        CLLog.d("NHETimelineView", "drawSectionRecords mSectionList size : " + count);

        if (count > 0)
        {
            long current = getCurrentTimestamp();

            // Same range as the selection and slider maps, so a section drawn at some y matches
            // the time selectAt reports there.
            long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;
            long rangeEnd = DateTimeHelper.getDayEndMark(current);
            double top = start + edgeMargin * densityScale;
            // Pixels per millisecond. At one hour per view height in a 1000 px view, pixelsPerMs is 1000 / 3
            // 600 000.
            double pixelsPerMs = (end - edgeMargin * densityScale - top) / (rangeEnd - rangeStart);

            for (int index = 0; index < count; index++) {
                SectionInfoWrapper info = sectionList.get(index);
                // Sections ending before the cutoff are skipped and those straddling it are drawn
                // from the cutoff, so nothing older than days - 1 days before now appears.
                if (info.getEndTime() < getCutOffTime())
                {
                    CLLog.d("NHETimelineView", "drawSectionRecords skip draw");
                    continue;
                }
                long drawStart = (info.getStartTime() < getCutOffTime()) ? getCutOffTime() : info.getStartTime();

                // Later times sit higher, so topY (the end) is the top edge and bottomY (the start) is
                // the bottom edge.
                double bottomY = top + (rangeEnd - drawStart) * pixelsPerMs;
                double topY = top + (rangeEnd - info.getEndTime()) * pixelsPerMs;
                // Drawn when the top edge lies in [0, viewHeight), the bottom edge in (0,
                // viewHeight], or the section covers the whole view; sections wholly above or
                // below are skipped.
                if (((topY < 0 ? false : (topY < viewHeight)) || ((bottomY > 0) && (bottomY <= viewHeight)))
                        || ((topY <= 0) && (bottomY >= viewHeight)))
                {
                    // Spans at least minScale pixels tall are filled, with the bottom rounded by
                    // adding 0.5; thinner ones become a line at topY, so a brief recording still
                    // marks its position.
                    if (bottomY - topY >= minScale) {
                        canvas.drawRect(0, (int) topY, viewWidth - scaleWidth, (int) (bottomY + 0.50D), sectionPaint);
                    } else {
                        canvas.drawLine(0, (int) topY, viewWidth - scaleWidth, (int) topY, sectionPaint);
                    }
                }
            }
        }
    }

    private void drawHighlightRange(long focusEventStartTime, long focusEventEndTime, Canvas canvas) {
        // Nothing is drawn unless both ends are non-zero and differ, so setHighlightRange(0, 0)
        // removes the highlight at the next draw.
        if ((focusEventStartTime == 0L) || (focusEventEndTime == 0L) || (focusEventStartTime == focusEventEndTime)) {
            return;
        }

        int scaleWidth = (int) (scaleBottom * densityScale);
        // Later times lie higher, so the later end gives the rectangle's top; the branches only
        // swap which argument that is. The y values come from timeToX and are not clamped to the
        // frame.
        if (focusEventStartTime > focusEventEndTime) {
            canvas.drawRect(0, (int) timeToX(frameX, frameX + frameW, focusEventStartTime), viewWidth - scaleWidth,
                    (int) (timeToX(frameX, frameX + frameW, focusEventEndTime) + 0.5D), highlightPaint);
        } else {
            canvas.drawRect(0, (int) timeToX(frameX, frameX + frameW, focusEventEndTime), viewWidth - scaleWidth,
                    (int) (timeToX(frameX, frameX + frameW, focusEventStartTime) + 0.5D), highlightPaint);
        }

    }

    /**
     * Same map as selectAt but reports only through onTimeSelected, without the event 3 check;
     * onDown, computeScroll and seekToTime use it to report the time under the pointer.
     */
    private void selectDateAt(float position)
    {
        long current = getCurrentTimestamp();
        Long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;

        Long rangeEnd = DateTimeHelper.getDayEndMark(current);
        double top = frameX + edgeMargin * densityScale;
        double bottom = frameX + frameW - edgeMargin * densityScale;
        long selectedTime = (long) (rangeEnd - (position - top) * (rangeEnd - rangeStart) / (bottom - top));
        CLLog.d("NHETimelineView", "updateDate : current:" + current + " dayStart:" + rangeStart + " dayEnd:" + rangeEnd);
        CLLog.d("NHETimelineView", "updateDate : left:" + top + " right:" + bottom + " selectTime:" + selectedTime);
        onTimeSelected(selectedTime);
    }

    /**
     * 当前摄像机时间.
     */
    public long cameraTime;
    /** 播放器时间 */
    public long playerTime;
    /**
     * 要高亮显示的区间起点.
     */
    private long highlightStart;
    /**
     * 要高亮显示的区间终点，起点和终点都需要设置才会绘制.
     */
    private long highlightEnd;

    /**
     * 获取指针所在位置对应的时间.
     * @return 指针位置的时间
     */
    public long getCurrentPosition() {
        float pos = viewHeight / 2;

        CLLog.d("NHETimelineView", "getCenterTime pos : " + pos + " mFrameX : " + frameX + " mFrameW : " + frameW + " mDensScaleFactor : " + densityScale);
        long current = getCurrentTimestamp();
        Long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;
        Long rangeEnd = DateTimeHelper.getDayEndMark(current);
        double top = frameX + edgeMargin * densityScale;
        double bottom = frameX + frameW - edgeMargin * densityScale;
        // Same inverse map as selectAt, plus 1 ms after truncation; onTouchEvent records it on
        // ACTION_DOWN and getSectionInfoServerRegion looks it up.
        return (long) (rangeEnd - (rangeEnd - rangeStart) * (pos - top) / (bottom - top)) + 1L;
    }

    public long getCameraTime() {
        return cameraTime;
    }

    /**
     * 获取播放器当前时间.
     */
    public long getPlayerCurrentTime() {
        return playerTime;
    }

    /**
     * 获取指针所在录像时间段的服务器区域名称.
     * @see #getCurrentPosition()
     */
    public String getSectionInfoServerRegion() {
        // Scans every section with both ends inclusive; if several contain the time, the last one
        // in the list wins, and with none the result stays the empty string.
        long current = getCurrentPosition();
        String serverRegion = "";
        if (sectionList != null) {
            for (SectionInfoWrapper sectionInfo : sectionList) {
                if (current >= sectionInfo.getStartTime() && current <= sectionInfo.getEndTime()) {
                    serverRegion = sectionInfo.getSectionSever();
                }
            }
        }
        return serverRegion;
    }

    /** 以指针为中心缩放到指定的缩放系数. */
    public void scaleBy(double scale) {
        // Ignored while disabled. The pointer row is the fixed point, so the time under it stays
        // put while the frame rescales.
        if (!enabled) {
            return;
        }
        float focus = viewHeight / 2.0F;
        callback.scaleAt(focus, scale);
    }

    /**
     * 可查看范围的最早时间.
     */
    private long getCutOffTime() {

        // Measured from the wall clock, not from the range: with days 8 (from setDays(7)) it is
        // exactly seven days before now, while the drawn range begins at the start of the day
        // seven days back.
        return System.currentTimeMillis() - (days - 1) * 86400000L;
    }

    public double getMaxZoomScale() {
        return maxScale;
    }

    public double getMinZoomScale() {
        return minScale;
    }

    /**
     * Layout sets this to 24 with frameW equal to 24 view heights per day, and every zoom
     * multiplies the factor and frameW by the same ratio, so 240 means ten view heights per hour.
     */
    public double getCurrentScale() {
        return scaleFactor;
    }

    /**
     * 设置可查看的天数.
     * @param days 天数，小于0按0处理
     */
    public void setDays(int days) {
        CLLog.d("NHETimelineView", "timeline initScaleDays mViewW : " + viewHeight + " days : " + days);
        // Non-positive input becomes 0 and one is then added, so days is at least 1 and setDays(7)
        // gives 8 days counting today.
        if (days <= 0)
        {
            days = 0;
        }
        days += 1;
        this.days = days;
        // Resets the focus to the newest day until the next selection recomputes it.
        focusDayIndex = 0;
        if (viewHeight > 0)
        {
            // Passing the same height twice takes the rescale branch with a ratio of 1, so frameW
            // keeps its size and only dayCache and clamping are refreshed. Before the first
            // layout, onSizeChanged builds the frame from the stored days.
            resetTimelineSize(viewHeight, viewHeight);
        }

    }

    /**
     * Empties both lists without requesting a redraw.
     */
    public void clearTimeline() {
        CLLog.d("NHETimelineView", "timeline clear");
        noticeList.clear();
        sectionList.clear();
    }

    /**
     * 初始化画笔.
     */
    private void initPaints() {
        // Only backgroundPaint and scalePaint use anti-aliasing; the other paints fill rectangles,
        // lines and triangles.
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0x0c000000);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(0);

        Paint orangePaint = new Paint();
        orangePaint.setColor(0xccfb794b);
        orangePaint.setStyle(Paint.Style.FILL);
        orangePaint.setStrokeWidth(0);

        Paint yellowPaint = new Paint();
        yellowPaint.setColor(0xccfbd258);
        yellowPaint.setStyle(Paint.Style.FILL);
        yellowPaint.setStrokeWidth(0);

        Paint cyanPaint = new Paint();
        cyanPaint.setColor(0xcc91d6d9);
        cyanPaint.setStyle(Paint.Style.FILL);
        cyanPaint.setStrokeWidth(0);

        Paint greenPaint = new Paint();
        greenPaint.setColor(0xff00de90);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setStrokeWidth(0);
        // Default paints keyed by event type. drawNoticeRects logs and skips any type without a
        // paint, and setEventTypeColor can add more.
        eventPaints.put(0, orangePaint);
        eventPaints.put(6, yellowPaint);
        eventPaints.put(1, cyanPaint);

        sectionPaint = new Paint();
        sectionPaint.setColor(0xffe0e0e0);
        sectionPaint.setStyle(Paint.Style.FILL);
        sectionPaint.setStrokeWidth(0);

        highlightPaint = new Paint();
        highlightPaint.setColor(0xe600d8af);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeWidth(0);

        sliderLinePaint = new Paint();
        sliderLinePaint.setColor(0xff00be9b);
        sliderLinePaint.setStyle(Paint.Style.FILL);
        sliderLinePaint.setStrokeWidth(0);

        whitePaint = new Paint();
        whitePaint.setColor(0xffffffff);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setStrokeWidth(0);

        sliderPaint = new Paint();
        sliderPaint.setColor(0xff00be9b);
        sliderPaint.setStyle(Paint.Style.FILL);
        sliderPaint.setStrokeWidth(0);

        scalePaint = new Paint();
        scalePaint.setColor(0xff737373);
        scalePaint.setStyle(Paint.Style.FILL);
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeWidth(2);
        // Text size in scaled pixels; setSCALE_TIME_TEXT resets it.
        scalePaint.setTextSize(scaleTimeText * densityScale);
    }

    public boolean isNeedStroke() {
        return needStroke;
    }

    /**
     * Enables the white outline drawn under the pointer row line and the slider marker.
     */
    public void setNeedStroke(boolean needStroke) {
        this.needStroke = needStroke;
    }

    /**
     * 按缩放系数重算需要绘制的天数范围.
     */
    private void recomputeDayCache() {
        // Fewer neighbouring days are drawn as zoom grows: above 100 only one day on each side of
        // the focus, above 24 two. At 24 or below the count widens with days: with days 8 and
        // factor 1, 2 + 8 * 23 / 24 ≈ 9.67 truncates to 9.
        if (scaleFactor > 100) {
            dayCache = 1;
        } else if (scaleFactor > 24) {
            dayCache = 2;
        } else {
            dayCache = (int) (2 + days * (24.0 - scaleFactor) / 24);
        }
        CLLog.d("NHETimelineView", "recompute DAY_CACHE : " + dayCache);
    }

    /**
     * 是否正在滑动时间轴.
     */
    public boolean isGestureActive() {
        // Also true during a fling, because computeScroll marks the gesture as touching until the
        // fling ends.
        return gestureListener != null && gestureListener.isTouching();
    }

    public void refreshPosition() {
        // Stops any fling first, so the Scroller cannot move the frame after the jump.
        stopScrolling();
        // The resting slider is drawn at centerX, so resetting it puts the slider back on the
        // pointer row.
        centerX = viewHeight / 2;
        long current = getCurrentTimestamp();
        Long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;
        Long rangeEnd = DateTimeHelper.getDayEndMark(current);
        // Scrolls only when playerTime is inside the range, and scrollBy may still refuse or snap
        // at a boundary; the time is reported either way.
        if ((playerTime >= rangeStart) && (playerTime <= rangeEnd))
        {
            double top = frameX + edgeMargin * densityScale;
            double bottom = frameX + frameW - edgeMargin * densityScale;
            double timeY = top + (bottom - top) * (rangeEnd - playerTime) / (rangeEnd - rangeStart);
            // Scrolls by the gap between the pointer row and playerTime's y: pointer 500 and
            // playerTime at 800 give scrollBy(-300), moving the frame up.
            callback.scrollBy((float) (viewHeight / 2) - (float) timeY);
        }
        onTimeSelected(playerTime);
    }

    public void seekToTime(long timestamp)
    {
        // Seeks are ignored while the user drags, flings or pinches, so a player update cannot
        // fight the gesture.
        if (gestureListener != null && gestureListener.isTouching())
        {
            return;
        }
        if (scaleListener != null && scaleListener.isScaling())
        {
            return;
        }
        long current = getCurrentTimestamp();
        Long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;
        Long rangeEnd = DateTimeHelper.getDayEndMark(current);
        if ((timestamp >= rangeStart) && (timestamp <= rangeEnd))
        {
            double top = frameX + edgeMargin * densityScale;
            double bottom = frameX + frameW - edgeMargin * densityScale;
            double timeY = top + (bottom - top) * (rangeEnd - timestamp) / (rangeEnd - rangeStart);
            // Aligns the time with centerX, the slider's resting y, not the pointer row;
            // selectDateAt then reports whatever time ended up under the pointer.
            callback.scrollBy(centerX - (float) timeY);
        }
        selectDateAt(viewHeight / 2);
    }

    /**
     * Counts whole days back from the range end, with 0 as the newest day at the top. With days 3
     * and a time 30 h before rangeEnd over a 72 h range, 3 * 30 / 72 truncates to 1. drawDayScales
     * draws scales only for days within dayCache of this index.
     */
    private void computeFocusDayIndex(long selectedTime) {

        long currentTimestamp = getCurrentTimestamp();

        long dayStart = DateTimeHelper.getDayStartMark(currentTimestamp) - (days - 1) * 86400000L;

        long dayEnd = DateTimeHelper.getDayEndMark(currentTimestamp);
        focusDayIndex = days * (dayEnd - selectedTime) / (dayEnd - dayStart);
        CLLog.d("NHETimelineView", "computerFocusDayIndex : " + focusDayIndex);
    }

    /**
     * 基准日期加上天偏移后的时间戳.
     */
    public long getCurrentTimestamp() {
        // Works on a clone so adding dayOffset never moves the base calendar; Calendar.add keeps
        // the same local time of day in the calendar's zone.
        Calendar tempCalendar = (Calendar) calendar.clone();
        tempCalendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return tempCalendar.getTimeInMillis();
    }

    /**
     * 设置播放器当前时间并重绘.
     * @param timeStampParam
     */
    public void setPlayerCurrentTime(long timeStampParam) {
        // Only requests a redraw: during a gesture drawSlider maps playerTime live, and otherwise
        // it uses centerX, which other methods update.
        playerTime = timeStampParam;
        invalidate();
    }

    /**
     * 初始刻度模式.
     */
    public enum InitScale {
        /** 显示刻度 天状态 */
        Day,
        /** 显示刻度 时状态 */
        Hour
    }

    /**
     * 时间轴事件监听.
     */
    public static interface TimelineListener {

        /**
         * 选中时间变化时回调.
         */
        public void onTimeChanged(NewSdReverseTimelineView hostview, long time);

        /**
         * 时间轴触摸、滚动、缩放等事件回调.
         * @param hostview
         * @param eventType
         */
        public void onTimelineEvent2(NewSdReverseTimelineView hostview, int eventType);
    }

    /**
     * 时间轴滑动手势处理.
     */
    private class TimelineGestureListener implements GestureDetector.OnGestureListener {

        /**
         * Set by onDown, and on each fling frame by computeScroll; cleared by a tap, a pinch,
         * touch up, a boundary hit, the fling's end or Handler message 2. seekToTime and
         * drawSlider read it.
         */
        private boolean touching;
        /**
         * 上次触摸的Y坐标.
         */
        private float lastTouchY;

        /**
         * When scrolling is allowed, records the start y for delta tracking and reports the time
         * under the pointer. Event 1 goes out even when scrolling is off. Returning false leaves
         * the event to the scale detector.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            CLLog.d("NHETimelineView", "timeline onDown....");
            if (canScroll)
            {
                lastTouchY = event.getY();
                touching = true;
                selectDateAt(viewHeight / 2);
            }

            if (timelineListener != null)
                timelineListener.onTimelineEvent2(NewSdReverseTimelineView.this, 1);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        /**
         * Uses its own last y rather than distanceY, so the frame follows the finger one to one: a
         * finger moving down 20 px moves the frame down 20 px and brings later times to the
         * pointer. Ignored unless onDown started tracking.
         */
        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX,
                                float distanceY) {
            CLLog.d("NHETimelineView", "timeline onScroll....  paramMotionEvent1:  " + downEvent.getX()
                    + " paramMotionEvent2:  " + moveEvent.getX());
            if ((!(touching)) || (!canScroll))
                return false;
            float deltaY = moveEvent.getY() - lastTouchY;
            lastTouchY = moveEvent.getY();

            callback.scrollBy(deltaY);
            if (timelineListener != null)
                timelineListener.onTimelineEvent2(NewSdReverseTimelineView.this, 4);
            return false;
        }

        /**
         * 按速度计算惯性滑动距离，并启动3秒的滑动动画.
         */
        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocitX, float velocitY)
        {
            // Only vertical flings faster than flingThreshold start a fling. Removing message 1
            // cancels the selection that onTouchEvent posted for this same up event, so selection
            // waits for the fling to end.
            if (Math.abs(velocitY) > flingThreshold && canScroll) {
                handler.removeMessages(1);
                // The minimum fling velocity is taken off the magnitude before scaling by the view
                // height. Example: velocity 3000, minimum 150, view 1000 px and flingScale 4000
                // give 2850 * 1000 / 4000 = 712 px.
                final int yDistance = (int) ((velocitY - Math.signum(velocitY) * minFlingVelocity) * viewHeight / flingScale);
                CLLog.d("NHETimelineView", "timeline onFling.... velocitY : " + velocitY + " delta : " + yDistance + " MIN_FLING_VELOCITY : " + minFlingVelocity + " MAX_FLING_VELOCITY : " + maxFlingVelocity + " mDensScaleFactor : " + densityScale);

                // The Scroller only tracks progress over 3000 ms; computeScroll turns that
                // progress into frame moves.
                scroller.startScroll(0, getScrollY(), 0, yDistance, 3000);
            }

            // True is returned even when no fling starts, so onTouchEvent does not hand this event
            // to the scale detector.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {
            CLLog.d("NHETimelineView", "timeline onShowPress....");
        }

        /**
         * A tap ends tracking without notifying; the ACTION_UP handling in onTouchEvent clears it
         * again and sends event 2.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            CLLog.d("NHETimelineView", "timeline onSingleTapUp....");
            if (!canScroll)
            {
                return false;
            }
            touching = false;
            return false;
        }

        /**
         * Event 2 goes out on every clear, even when already false, so listeners can receive it
         * several times in one gesture.
         */
        protected void setTouching(boolean active) {
            touching = active;
            if (timelineListener != null && active == false) {
                timelineListener.onTimelineEvent2(NewSdReverseTimelineView.this, 2);
            }

        }

        protected boolean isTouching() {
            return touching;
        }
    }

    /**
     * Turns pinch span changes into zoomAt calls; is_scaling also makes seekToTime ignore seeks
     * during a pinch.
     */
    private class TimelineScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private float lastSpan;
        private boolean is_scaling;

        protected void setScaling(boolean scaling) {
            is_scaling = scaling;
        }

        private boolean isScaling() {
            return is_scaling;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!canScale)
            {
                return false;
            }
            // Only the change since the previous callback is passed, so zoomAt compounds small
            // steps; the focus here is the pointer row, not the fingers' midpoint.
            float f = detector.getCurrentSpan();
            float spanDelta = f - lastSpan;
            lastSpan = f;
            f = viewHeight / 2.0F;
            callback.zoomAt(f, spanDelta);
            if (timelineListener != null) {
                timelineListener.onTimelineEvent2(NewSdReverseTimelineView.this, 5);
            }

            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            CLLog.d("NHETimelineView", "Timeline scale begin!!!!!!!!!!!");
            // Starting a pinch ends any drag so onScroll stops moving the frame, and seeds
            // lastSpan so the first onScale sees only the change.
            if (canScale)
            {
                lastSpan = detector.getCurrentSpan();
                gestureListener.setTouching(false);
                is_scaling = true;
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            CLLog.d("NHETimelineView", "Timeline scale end!!!!!!!!!!!");
            if (!canScale)
            {
                return;
            }
            // Ends drag tracking too, which notifies event 2 before event 6.
            gestureListener.setTouching(false);
            is_scaling = false;
            if (timelineListener != null) {
                timelineListener.onTimelineEvent2(NewSdReverseTimelineView.this, 6);
            }

        }
    }

    /**
     * 刻度绘制参数.
     */
    protected class ScaleParams {
        /** 每小时的刻度数 */
        public int scaleStep = 1;
        /** 长刻度间隔 */
        public int majorTickInterval;
        /** 中刻度间隔 */
        public int minorTickInterval;
        /** 短刻度间隔 */
        public int mediumTickInterval;
        /** 时间文字间隔 */
        public int labelInterval;
        /** 每个文字间隔对应的分钟数. */
        public int minutesPerStep;

    }

    /**
     * 时间轴滚动、缩放的处理回调.
     */
    protected interface TimelineCallback {

        /** 缩放到指定系数 */
        public void scaleAt(float focus, double dScale);

        /** 限制时间轴范围 */
        public void clampFrame();

        /** 按双指间距变化缩放 */
        public void zoomAt(float focus, float dSpan);

        /** 结束滚动 */
        public void finishScroll();

        /** 滚动 */
        public void scrollBy(float dY);

        /** 选择时间 */
        public void selectAt(float position, boolean moveSelection);

    }

    public void setCanScale(boolean scalable) {
        canScale = scalable;
    }

    public void setCanScrolling(boolean scrollable) {
        canScroll = scrollable;
    }

    /**
     * 设置是否直播模式.
     */
    public void setLiveMode(boolean live) {
        if (liveMode != live)
        {
            liveMode = live;
        }

    }

    public float getSCALE_TIME_SCALE() {
        return scaleTimeScale;
    }

    /**
     * Multiplies the long, medium and short tick lengths in drawDayScaleTicks.
     */
    public void setSCALE_TIME_SCALE(float scale) {
        scaleTimeScale = scale;
    }

    /**
     * Recolours both the pointer row line and the slider marker.
     */
    public void setSliderColor(int color) {
        CLLog.d("NHETimelineView", "setSliderColor color is " + color);
        if (sectionPaint != null && sliderPaint != null)
        {
            sliderLinePaint.setColor(color);
            sliderPaint.setColor(color);
        }

    }

    /**
     * 获取和设置刻度区宽度.
     */
    public float getSCALE_BOTTOM() {
        return scaleBottom;
    }

    /**
     * Strip width in unscaled units; it is multiplied by densityScale at each draw, so a change
     * applies on the next redraw.
     */
    public void setSCALE_BOTTOM(float width) {
        scaleBottom = width;
    }

    /**
     * Switches labels between the formatter's text and converted AM/PM text; in 24-hour mode the
     * last label of each day is forced to 00:00.
     */
    public void setIs24Hour(boolean use24Hour) {
        is24Hour = use24Hour;
    }

    /**
     * 获得和设置时间尺度文本大小.
     */
    public float getSCALE_TIME_TEXT() {
        return scaleTimeText;
    }

    /**
     * Also updates scalePaint, whose text size is otherwise set only in initPaints.
     */
    public void setSCALE_TIME_TEXT(float scaleTxt) {
        scaleTimeText = scaleTxt;
        scalePaint.setTextSize(scaleTimeText * densityScale);
    }

    /**
     * 设置刻度及文字颜色.
     * @param paintColor
     */
    public void setmPaintScratchColor(int paintColor) {
        CLLog.d("NHETimelineView", "setmPaintScratchColor color is " + paintColor);
        if (scalePaint != null)
        {
            scalePaint.setColor(paintColor);
        }

    }

    /**
     * 设置背景颜色.
     * @param backColor
     */
    public void setmBackgroundColor(int backColor) {
        CLLog.d("NHETimelineView", "setmBackgroundColor color is " + backColor);
        if (backgroundPaint != null)
        {
            backgroundPaint.setColor(backColor);
        }

    }

    /**
     * Recolours the recording sections' paint after checking that it exists; setSectionColor does
     * the same without the check.
     */
    public void setSctionColor(int color) {
        CLLog.d("NHETimelineView", "setmPaintScratchColor color is " + color);
        if (sectionPaint != null)
        {
            sectionPaint.setColor(color);
        }
    }

    public void setSectionColor(int color) {
        sectionPaint.setColor(color);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * An existing paint is recoloured in place and shows at the next draw; an unknown type gets a
     * new fill paint, so drawNoticeRects draws that type instead of logging it.
     */
    public void setEventTypeColor(int eventType, int color) {
        Paint paint = eventPaints.get(eventType);

        if (paint == null)
        {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        paint.setColor(color);
        eventPaints.put(eventType, paint);
    }

    /**
     * 设置高亮区间.
     * @param startTime
     * @param endTime
     */
    public void setHighlightRange(long startTime, long endTime)
    {
        highlightStart = startTime;
        highlightEnd = endTime;
    }

    /**
     * Layers are painted in order, so later ones cover earlier ones: background strip, recordings,
     * events, highlight, scales and labels, then the pointer and slider on top. Each layer
     * recomputes its geometry from frameX and frameW.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (debug) {
            CLLog.d("NHETimelineView", "onDraw!!!!!!!!!!!!!!!");
        }
        super.onDraw(canvas);

        drawBackground(canvas);
        drawSectionRecords(frameX, frameX + frameW, canvas);
        drawNotices(frameX, frameX + frameW, canvas);
        drawHighlightRange(highlightStart, highlightEnd, canvas);
        drawDayScales(canvas);
        drawSlider(frameX, frameX + frameW, canvas);
    }

    private void drawBackground(Canvas canvas)
    {
        // Outside full screen only the scale strip is filled, from the frame's top to its bottom
        // less the margins, which may reach past the view's edges.
        if (fullScreen)
        {
            canvas.drawPaint(backgroundPaint);

        }
        else
        {
            float width = edgeMargin * densityScale;

            double bottom = frameX + frameW - width;

            canvas.drawRect(viewWidth - (int) (scaleBottom * densityScale), (int) (frameX + width),
                    viewWidth, (int) bottom, backgroundPaint);

        }

    }

    private void drawNotices(float start, float end, Canvas canvas) {
        float scaleWidth = (int) (scaleBottom * densityScale);
        if (noticeList.size() > 0)
        {
            long current = getCurrentTimestamp();

            long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;
            long rangeEnd = DateTimeHelper.getDayEndMark(current);

            // Same range and pixels per millisecond as drawSectionRecords, so events line up with
            // recordings.
            double top = start + edgeMargin * densityScale;
            double pixelsPerMs = (end - edgeMargin * densityScale - top) / (rangeEnd - rangeStart);
            drawNoticeRects(canvas, noticeList, top, rangeEnd, scaleWidth, pixelsPerMs);
        }

    }

    /**
     * 绘制所有事件.
     */
    private void drawNoticeRects(Canvas canvas, List<NoticeInfoWrapper> notices, double top, long rangeEnd,
                                 float scaleBottom, double pixelsPerMs) {
        // Null entries and events ending before the cutoff are skipped; starts before the cutoff
        // are clipped to it.
        for (NoticeInfoWrapper notice : notices) {
            if (notice != null) {
                if (notice.getEndTime() < getCutOffTime()) {
                    continue;
                }

                Paint paint = eventPaints.get(notice.getEventType());
                if (paint != null) {
                    long time = (notice.getStartTime() < getCutOffTime()) ? getCutOffTime() : notice.getStartTime();

                    double bottomY = top + (rangeEnd - time) * pixelsPerMs;
                    double topY = top + (rangeEnd - notice.getEndTime()) * pixelsPerMs;
                    if (((topY < 0 ? false : (topY < viewHeight)) || ((bottomY > 0) && (bottomY <= viewHeight)))
                            || ((topY <= 0) && (bottomY >= viewHeight))) {
                        // The top is rounded and the height truncated, so an event shorter than
                        // one pixel gets zero height, whereas drawSectionRecords falls back to a
                        // line.
                        int rectTop = (int) (0.5 + topY);
                        canvas.drawRect(0, rectTop, viewWidth - scaleBottom, rectTop
                                + (int) (bottomY - topY), paint);
                    }
                } else {
                    CLLog.d("NHETimelineView",
                            String.format("Unsupported event type: %s", notice.getEventType()));
                }
            }
        }
    }

    /** 尺寸变化时按新高度重新计算时间轴. */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        CLLog.d("NHETimelineView", "timeline size changed width : " + w + " oldwidth : " + oldw + " height : " + h);

        // The axis runs along the height, so h is the axis length and is what resetTimelineSize
        // receives; w only limits how far the rectangles extend.
        viewHeight = h;
        viewWidth = w;

        resetTimelineSize(h, oldh);
    }

    /**
     * Both parameters are heights. An old height of 0 means first layout and builds the frame from
     * scratch; otherwise frameX, frameW and centerX are scaled by the height ratio, so going from
     * 1000 to 2000 px doubles them and keeps each time at the same relative position.
     */
    private void resetTimelineSize(int width, int oldw) {
        long current;
        long dayStart;
        long dayEnd;

        CLLog.d("NHETimelineView", "timeline reset width : " + width + " oldw : " + oldw);
        if (oldw == 0) {
            // Hour layout: each hour gets one view height, so a day spans 24 view heights and
            // scaleFactor is 24.
            if (initScale == InitScale.Hour) {
                current = getCurrentTimestamp();
                dayStart = (DateTimeHelper.getDayStartMark(current) + -(days - 1) * 86400000L);

                dayEnd = DateTimeHelper.getDayEndMark(current);
                CLLog.d("NHETimelineView", "getDayStartMark : " + timeFormat.format(dayStart) + "  dayEnd : " + timeFormat.format(dayEnd));

                int frameLength = viewHeight * 24 * days;
                // Places the frame so its bottom is at timeX. Example: 1000 px view, days 1, a
                // span of 86 400 000 ms and current at noon: (43 200 000 - 1 500 000) * 24000 / 86
                // 400 000 ≈ 11 583, so timeX is 12 583 and frameX is -11 417.
                timeX = (viewHeight + frameLength * (current - dayStart - 1800000L + 300000L) / (dayEnd - dayStart));

                frameW = frameLength;
                frameX = timeX - frameW;
                scaleFactor = 24;
            } else {
                // Day layout: one view height per day, with the frame ending at the view's bottom
                // edge, so the bottom-most day fills the view.
                frameX = ((1 - days) * viewHeight);
                frameW = (viewHeight * days);
                scaleFactor = 1;
            }
            centerX = (viewHeight / 2);
        } else {
            frameX = (frameX * width / oldw);
            frameW = (frameW * width / oldw);
            centerX = (centerX * width / oldw);
        }

        recomputeDayCache();
        // Clamping goes through callback, so initView must have finished before the first layout.
        callback.clampFrame();

        invalidate();
    }

    public void setIsScaling(boolean scaling) {
        if (scaleListener != null) {
            scaleListener.setScaling(scaling);
        }
    }

    /**
     * centerX can end up outside the view when playerTime is far from the pointer; drawSlider then
     * skips the marker.
     */
    private void updateCenterPosition() {
        long current = getCurrentTimestamp();

        long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;
        long rangeEnd = DateTimeHelper.getDayEndMark(current);

        double top = frameX + edgeMargin * densityScale;
        double bottom = frameX + frameW - edgeMargin * densityScale;
        double timeY = top + (bottom - top) * (rangeEnd - playerTime) / (rangeEnd - rangeStart);

        centerX = (float) timeY;
    }

    /**
     * 把播放器时间转换为时间轴上的位置.
     */
    private double playerTimeToX(float start, float end)
    {
        long current = getCurrentTimestamp();

        Long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;
        Long rangeEnd = DateTimeHelper.getDayEndMark(current);

        double top = start + edgeMargin * densityScale;
        double bottom = end - edgeMargin * densityScale;
        double timeY = top + (bottom - top) * (rangeEnd - playerTime) / (rangeEnd - rangeStart);
        return timeY;
    }

    /**
     * Time-to-y map without clamping: times outside the range give y beyond the frame's edges.
     * timeToFrameX is the clamped form.
     */
    double timeToX(float start, float end, long time)
    {
        long current = getCurrentTimestamp();

        Long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;
        Long rangeEnd = DateTimeHelper.getDayEndMark(current);

        double top = start + edgeMargin * densityScale;
        double bottom = end - edgeMargin * densityScale;
        double timeY = top + (bottom - top) * (rangeEnd - time) / (rangeEnd - rangeStart);
        return timeY;
    }

    /** 把时间转换为时间轴上的位置，超出范围时取时间轴端点. */
    private float timeToFrameX(long time)
    {
        long current = getCurrentTimestamp();

        Long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;
        Long rangeEnd = DateTimeHelper.getDayEndMark(current);
        // Times before the range map to the frame's bottom and times after it to the top, so the
        // boundary checks still work for a cameraTime past the current day.
        if ((time >= rangeStart) && (time <= rangeEnd))
        {
            float start = frameX + edgeMargin * densityScale;
            float end = frameX + frameW - edgeMargin * densityScale;
            float timeY = start + (end - start) * (rangeEnd - time) / (rangeEnd - rangeStart);
            return timeY;
        }
        if (time < rangeStart)
        {
            return frameX + frameW;
        }
        return frameX;
    }

    /**
     * 选中指定时间并通知监听.
     * @param time
     */
    private void onTimeSelected(long time) {
        // A time of 0 counts as no selection. The focus day is updated before listeners run, so a
        // redraw they trigger already uses it.
        if (time == 0)
        {
            return;
        }
        computeFocusDayIndex(time);

        if (timelineListener != null)
        {
            timelineListener.onTimeChanged(this, time);
        }

    }

    /**
     * 惯性滑动过程中按滑动进度移动时间轴.
     */
    @Override
    public void computeScroll() {
        // The framework calls this while drawing; each active step posts another invalidate, which
        // keeps the loop going until computeScrollOffset returns false.
        if (scroller.computeScrollOffset())
        {
            handler.removeMessages(2);
            // Pushes the clear-touching message 5 s ahead on every frame, so it only fires if
            // frames stop before the fling's own end handling runs.
            handler.sendEmptyMessageDelayed(2, 5000);
            int totalY = scroller.getFinalY() - scroller.getStartY();
            // Integer division. With a fling started from scroll offset 0, currY runs from 0 to
            // totalY, so each frame moves by the remaining distance over scrollDivisor: 712 px
            // over 18 gives a first step of 39 px, and later steps shrink.
            float swipe = (totalY - scroller.getCurrY()) / scrollDivisor;
            CLLog.d("NHETimelineView", "computeScroll getFinalY() : " + scroller.getFinalY() + " getStartY() : "
                    + " getCurrY() : " + scroller.getCurrY() + " totalY : " + totalY + " swipe : " + swipe);

            CLLog.d("NHETimelineView", "scrollToRightBoundary : " + pendingRightBoundary);
            // More than about a pixel left: keep moving and mark the gesture active so seeks are
            // ignored. A boundary hit inside scrollBy sets pendingRightBoundary, which ends the
            // fling early here with a selection.
            if (Math.abs(scroller.getCurrY() - scroller.getFinalY()) > 1.1D) {
                CLLog.d("NHETimelineView", "setScrolling============ true");
                callback.scrollBy(swipe);
                gestureListener.setTouching(true);
                if (pendingRightBoundary) {
                    CLLog.d("NHETimelineView", "setScrolling============ false");
                    pendingRightBoundary = false;
                    callback.selectAt(viewHeight / 2, true);
                    callback.finishScroll();
                    gestureListener.setTouching(false);
                }
            } else if (gestureListener.isTouching()) {
                CLLog.d("NHETimelineView", "setScrolling============ false");
                callback.selectAt(viewHeight / 2, true);
                callback.finishScroll();
                gestureListener.setTouching(false);
            }

            // Reports the time under the pointer on every frame, so listeners follow the fling.
            selectDateAt(viewHeight / 2);
            postInvalidate();
        }
    }

    /**
     * 绘制指针.
     * base是指针基准线
     */
    private void drawSlider(float start, float end, Canvas canvas)
    {
        if (debug)
        {
            CLLog.d("NHETimelineView", "drawSlider paramFloat1 : " + start + " paramFloat2 : " + end);
        }

        int scaleWidth = (int) (scaleBottom * densityScale);
        long current = getCurrentTimestamp();
        Long rangeStart = DateTimeHelper.getDayStartMark(current) - (days - 1) * 86400000L;
        Long rangeEnd = DateTimeHelper.getDayEndMark(current);
        // Marker and line sizes in density units; the stroke sizes are larger, so the white shapes
        // drawn first show as an outline around the coloured ones.
        float markerSize = 10.0F * densityScale;
        float lineHalfWidth = densityScale * 1.0F;
        float strokeMarkerSize = densityScale * 12.828F;
        float strokeHalfWidth = densityScale * 3.0F;

        if (isNeedStroke())
        {
            // The pointer row line is drawn across the area left of the scale strip, whatever
            // playerTime is.
            float width = viewHeight / 2;
            canvas.drawRect(0, width - strokeHalfWidth, viewWidth - scaleWidth, width + strokeHalfWidth, whitePaint);
        }

        float base = viewHeight / 2;
        canvas.drawRect(0, base - lineHalfWidth, viewWidth - scaleWidth, base + lineHalfWidth, sliderLinePaint);

        if (!sliderInverted)
        {
            // The slider marker appears only when playerTime lies inside the range.
            if ((playerTime < rangeStart) || (playerTime > rangeEnd))
                return;
            double top = start + edgeMargin * densityScale;
            double sliderY = 0;
            // At rest the slider uses centerX, which scroll ends and zooms update; during a
            // gesture it is computed from playerTime in the moving frame so it travels with the
            // drag.
            if ((gestureListener != null) && (!gestureListener.isTouching()))
            {
                sliderY = centerX;
            }
            else
            {
                sliderY = top + (end - edgeMargin * densityScale - top) * (rangeEnd - playerTime) / (rangeEnd - rangeStart);
            }
            // Skipped when off-screen, and also for NaN, since !(y >= 0) is true for NaN.
            if ((!(sliderY >= 0)) || (!(sliderY <= viewHeight)))
            {
                return;
            }
            if (isNeedStroke())
            {

                Path strokePath = new Path();
                strokePath.moveTo(0, (float) (sliderY - strokeMarkerSize));
                strokePath.lineTo(0, (float) (sliderY + strokeMarkerSize));
                strokePath.lineTo(strokeMarkerSize, (float) (sliderY));
                strokePath.close();
                canvas.drawPath(strokePath, whitePaint);
                canvas.drawRect(0, (float) (sliderY - strokeHalfWidth), viewWidth, (float) (sliderY + strokeHalfWidth), whitePaint);
            }

            // A triangle on the left edge pointing right, plus a line across the full width
            // including the scale strip.
            Path markerPath = new Path();
            markerPath.moveTo(0, (float) (sliderY - markerSize));
            markerPath.lineTo(0, (float) (sliderY + markerSize));
            markerPath.lineTo(markerSize, (float) (sliderY));
            markerPath.close();

            canvas.drawPath(markerPath, sliderPaint);

            canvas.drawRect(0, (float) (sliderY - lineHalfWidth), viewWidth, (float) (sliderY + lineHalfWidth),
                    sliderPaint);
        }
        else
        {
            // The inverted style uses viewHeight / 2 as an x position and draws an upward triangle
            // whose base lies on the scale strip's edge.
            Path markerPath = new Path();
            markerPath.moveTo(viewHeight / 2 - markerSize, viewWidth - scaleWidth);
            markerPath.lineTo(viewHeight / 2 + markerSize, viewWidth - scaleWidth);
            markerPath.lineTo(viewHeight / 2, viewWidth - scaleWidth - markerSize);
            markerPath.close();
            canvas.drawPath(markerPath, sliderPaint);

            canvas.drawRect(viewHeight / 2, 0, viewHeight / 2, viewWidth - scaleWidth, sliderPaint);
        }
    }

    /** 绘制焦点日附近各天的刻度 */
    private void drawDayScales(Canvas canvas) {
        double hourHeight;
        ScaleParams scaleparams;
        float dayStart;
        // Runs one day past each end so partial days at the frame's edges get scales; days further
        // than dayCache from focusDayIndex are skipped.
        for (int i = -1; i < days + 1; i++)
        {
            CLLog.d("NHETimelineView", "canvas.drawText drawDayScale mFocusDayIndex: " + focusDayIndex + "  DAY_CACHE :  " + dayCache);
            if ((i > focusDayIndex + dayCache) || (i < focusDayIndex - dayCache)) {
                continue;
            }
            // Pixels per hour within one day, excluding both edge margins.
            hourHeight = (frameW / days - edgeMargin * 2 * densityScale) / 24;

            // Zoom position as a percentage between minScale and maxScale, whose difference is
            // 239. Example: factor 24 gives 23 / 239 ≈ 9.6 %, which picks the scale with a label
            // every ten minutes.
            double zoomFraction = (scaleFactor - minScale) / 239.0;
            double zoomPercent = zoomFraction * 100;
            scaleparams = createScaleParams(zoomPercent);

            float dayWidth = frameW / days;
            // Day i starts i day heights below frameX; day 0 is the newest, at the top.
            dayStart = i * dayWidth + frameX;
            drawDayScaleTicks(dayStart, dayStart + dayWidth, hourHeight, scaleparams, canvas);
        }
    }

    private ScaleParams createScaleParams(double zoomPercent)
    {
        // Picks tick density by zoom percentage. In every bucket minutesPerStep equals 60 *
        // labelInterval / scaleStep, which keeps labels, placed every labelInterval ticks, showing
        // the right time, so the three fields must change together. Values outside the listed
        // ranges, negatives included, fall to the finest scale.
        ScaleParams scaleparams = null;
        if (debug) {
            CLLog.d("NHETimelineView", "drawDayScale d : " + zoomPercent + " mScaleFactor :" + scaleFactor);
        }

        if (zoomPercent >= 0 && zoomPercent < 0.5d)
        {
            // Coarsest scale: one tick per hour, a long tick every second one with medium ticks
            // between, and a label every four hours.
            scaleparams = new ScaleParams();
            scaleparams.scaleStep = 1;
            scaleparams.majorTickInterval = 2;
            scaleparams.minorTickInterval = 0;
            scaleparams.mediumTickInterval = -1;
            scaleparams.minutesPerStep = 240;
            scaleparams.labelInterval = 4;
        }
        else if (zoomPercent >= 0.5d && zoomPercent < 1.5d)
        {
            scaleparams = new ScaleParams();
            scaleparams.scaleStep = 2;
            scaleparams.majorTickInterval = 4;
            scaleparams.minorTickInterval = 2;
            scaleparams.mediumTickInterval = 0;
            scaleparams.minutesPerStep = 120;
            scaleparams.labelInterval = 4;
        }
        else if (zoomPercent >= 1.5d && zoomPercent < 4)
        {
            scaleparams = new ScaleParams();
            scaleparams.scaleStep = 6;
            scaleparams.majorTickInterval = 6;
            scaleparams.minorTickInterval = 3;
            scaleparams.mediumTickInterval = 0;
            scaleparams.minutesPerStep = 60;
            scaleparams.labelInterval = 6;
        }
        else if (zoomPercent >= 4 && zoomPercent < 8)
        {
            scaleparams = new ScaleParams();

            scaleparams.scaleStep = 12;
            scaleparams.majorTickInterval = 6;
            scaleparams.minorTickInterval = 3;
            scaleparams.mediumTickInterval = 0;
            scaleparams.minutesPerStep = 30;
            scaleparams.labelInterval = 6;
        }
        else if (zoomPercent >= 8 && zoomPercent < 30)
        {
            scaleparams = new ScaleParams();
            scaleparams.scaleStep = 60;
            scaleparams.majorTickInterval = 10;
            scaleparams.minorTickInterval = 5;
            scaleparams.mediumTickInterval = 0;
            scaleparams.minutesPerStep = 10;
            scaleparams.labelInterval = 10;
        }
        else if (zoomPercent >= 30 && zoomPercent < 75)
        {
            scaleparams = new ScaleParams();
            scaleparams.scaleStep = 120;
            scaleparams.majorTickInterval = 10;
            scaleparams.minorTickInterval = 2;
            scaleparams.mediumTickInterval = 0;
            scaleparams.minutesPerStep = 5;
            scaleparams.labelInterval = 10;
        }
        else
        {
            scaleparams = new ScaleParams();
            scaleparams.scaleStep = 360;
            scaleparams.majorTickInterval = 6;
            scaleparams.minorTickInterval = 3;
            scaleparams.mediumTickInterval = 0;
            scaleparams.minutesPerStep = 1;
            scaleparams.labelInterval = 6;
        }
        return scaleparams;
    }

    /** dayStart是一天的起点位置　dayEnd是终点位置 */
    private void drawDayScaleTicks(float dayStart, float dayEnd, double hourHeight, ScaleParams scaleparams, Canvas canvas)
    {
        // Three tick lengths scaled by density and scaleTimeScale; only half of each is drawn
        // rightward from the axis.
        int longTick = (int) (densityScale * 12.0F * scaleTimeScale);
        int mediumTick = (int) (densityScale * 9.0F * scaleTimeScale);

        int shortTick = (int) (densityScale * 6.0F * scaleTimeScale);
        int scaleWidth = (int) (scaleBottom * densityScale);
        // Labels start at midnight of cameraTime's day in timeZone and step back by minutesPerStep
        // per label, because ticks run downward from the later end of the day. Only the time of
        // day is printed, so every day shows the same labels.
        GregorianCalendar labelCalendar = new GregorianCalendar();
        labelCalendar.setTimeZone(timeZone);
        labelCalendar.setTimeInMillis(cameraTime);
        labelCalendar.set(Calendar.HOUR_OF_DAY, 0);
        labelCalendar.set(Calendar.MINUTE, 0);
        labelCalendar.set(Calendar.SECOND, 0);
        labelCalendar.set(Calendar.MILLISECOND, 0);
        float axisX = (viewWidth - scaleWidth);
        // The axis line reaches scaleFactor / 2 pixels past both ends of the day, so it overlaps
        // the neighbouring days' axes.
        double overhang = scaleFactor * 0.5D;

        canvas.drawLine(axisX, (float) (dayStart - overhang), axisX, (float) (dayEnd + overhang), scalePaint);
        double tickStep = hourHeight / scaleparams.scaleStep;
        double tickY = dayStart + edgeMargin * densityScale;
        // The 0.001 slack lets a final tick that lands on the day's end despite rounding still be
        // drawn.
        double lastTickY = dayEnd - edgeMargin * densityScale + 0.001D;
        int tickLength = 0;

        CLLog.d("NHETimelineView", "drawDayScale left : " + dayStart + " right : " + dayEnd + " step : " + hourHeight + " scaleStep : " + tickStep);
        CLLog.d("NHETimelineView", "canvas.drawText drawDayScale start: " + tickY + "   end :" + lastTickY + "   mViewW" + viewHeight);
        for (int j = 0; (tickY <= lastTickY); j++)
        {
            // Off-screen ticks still advance the position and the label time, so visible ticks get
            // correct labels.
            if ((tickY < 0) || (tickY > viewHeight))
            {
                tickY += tickStep;
                if (j % scaleparams.labelInterval == 0)
                {
                    labelCalendar.add(Calendar.MINUTE, scaleparams.minutesPerStep * -1);
                }
                continue;
            }

            CLLog.d("NHETimelineView", "drawDayScale scaledrawingparams sl : " + scaleparams.majorTickInterval + " sM : " + scaleparams.minorTickInterval + " sT : " + scaleparams.labelInterval + " nScratch : " + scaleparams.scaleStep);
            // Tick 0 and multiples of majorTickInterval are long, multiples of minorTickInterval
            // (or every tick when it is 0) are medium, and the rest are short. Example with major
            // 10 and minor 5: j 10 is long, j 5 medium, j 3 short.
            if (j != 0 && j % scaleparams.majorTickInterval != 0)
            {
                if (scaleparams.minorTickInterval != 0 && j % scaleparams.minorTickInterval != 0)
                {
                    if (scaleparams.mediumTickInterval == 0 || j % scaleparams.mediumTickInterval == 0)
                    {
                        tickLength = shortTick;
                    }
                }
                else
                {
                    tickLength = mediumTick;
                }
            }
            else
            {
                tickLength = longTick;
            }
            canvas.drawLine(viewWidth - scaleWidth, (float) tickY, viewWidth - scaleWidth + tickLength / 2, (float) tickY,
                    scalePaint);
            if (j % scaleparams.labelInterval == 0)
            {
                String s = DateTimeHelper.formatTimeShort().format(labelCalendar.getTime());

                // The last label, whose next tick would pass the day's lower end, reads 00:00 in
                // 24-hour mode.
                if (((tickY + tickStep > (dayEnd - edgeMargin * densityScale)) && is24Hour))
                {
                    s = "00:00";
                }

                // Converts the hour: 0 becomes 12 AM, 1 to 11 stay AM, 12 is PM, 13 to 23 lose 12
                // and become PM, and 24 becomes 12 AM. If the text does not split into a numeric
                // hour and a minute part, the catch keeps the formatter's text.
                if (!is24Hour)
                {
                    try
                    {

                        String hourPart = s.split(":")[0];
                        String minutePart = s.split(":")[1];
                        int hour = Integer.valueOf(hourPart).intValue();
                        if (hour < 1)
                        {
                            hour += 12;
                            s = hour + ":" + minutePart + " AM";

                        }
                        else if (hour < 24 && hour >= 13)
                        {
                            hour -= 12;
                            s = hour + ":" + minutePart + " PM";
                        }
                        else if (hour == 12)
                        {
                            s = "" + hour + ":" + minutePart + " PM";
                        }
                        else if (hour == 24)
                        {
                            hour -= 12;
                            s = "" + hour + ":" + minutePart + " AM";
                        }
                        else
                        {
                            s = hour + ":" + minutePart + " AM";
                        }
                    }
                    catch (Exception e)
                    {
                        s = DateTimeHelper.formatTimeShort().format(labelCalendar.getTime());
                    }

                }
                scalePaint.measureText(s);

                Paint.FontMetrics fontMetrics = scalePaint.getFontMetrics();
                float textHeight = fontMetrics.bottom - fontMetrics.top;
                // Offset from the tick's y to the baseline so the text's box is centred on the
                // tick.
                float baselineOffset = textHeight / 2 - fontMetrics.bottom;

                // Labels start mediumTick pixels right of the axis, clear of the half-length
                // ticks.
                canvas.drawText(s, viewWidth - scaleWidth + mediumTick, (float) (baselineOffset + tickY), scalePaint);

                CLLog.d("NHETimelineView", "canvas.drawText s: " + s);
            }
            tickY += tickStep;
            if (j % scaleparams.labelInterval == 0)
            {
                labelCalendar.add(Calendar.MINUTE, scaleparams.minutesPerStep * -1);
            }
        }
    }

    /**
     * Replaces the events under the list's lock, and a null list leaves it empty. No redraw is
     * requested.
     */
    public void setEventList(List<NoticeInfoWrapper> list) {
        synchronized (this.noticeList) {
            CLLog.d("NHETimelineView", "setEventList size = " + (list != null ? list.size() : 0));
            noticeList.clear();

            if (list != null) {
                this.noticeList.addAll(list);
            }
        }
    }

    public void clearEventList() {
        synchronized (this.noticeList) {
            if (this.noticeList != null && this.noticeList.size() > 0) {
                this.noticeList.clear();
            }
        }
    }

    /**
     * Replaces the contents, but only when the new list is non-empty; null or empty keeps the old
     * events, unlike setEventList.
     */
    public void addEventList(List<NoticeInfoWrapper> list) {
        synchronized (noticeList) {
            CLLog.d("NHETimelineView", "addEventList size = " + (list != null ? list.size() : 0));
            if (list != null && list.size() > 0) {
                noticeList.clear();
                noticeList.addAll(list);
            }
        }
    }

    /**
     * Always clears first, so a null or empty list leaves no recordings.
     */
    public void setSectionList(List<SectionInfoWrapper> list) {
        synchronized (sectionList) {
            CLLog.d("NHETimelineView", "addSectionList size = " + (list != null ? list.size() : 0));

            sectionList.clear();

            if (list != null && list.size() > 0) {
                sectionList.addAll(list);
            }
        }
    }

    /**
     * The listener receives onTimeChanged and every onTimelineEvent2 code, not only scroll events.
     */
    public void setOnScrollListener(TimelineListener listener) {
        timelineListener = listener;
    }

    /**
     * Double taps go to the same GestureDetector that drives scrolling.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    /**
     * 设置是否可用.
     */
    @Override
    public void setEnabled(boolean enabledParam) {
        enabled = enabledParam;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean flag = true;
        // While disabled every event is consumed by returning true and nothing moves.
        if (enabled) {
            flag = false;
            // Any exception during gesture handling is swallowed and the event is reported as not
            // consumed.
            try {
                int action = event.getAction();
                // On a touch down, remember the pointer time and stop any fling so the new touch
                // takes over.
                if (action == MotionEvent.ACTION_DOWN)
                {
                    touchDownPosition = getCurrentPosition();
                    CLLog.d("NHETimelineView", "timeline onTouchEvent down:" + touchDownPosition);
                    if (!scroller.isFinished())
                    {
                        scroller.abortAnimation();
                    }
                }
                else if (action == MotionEvent.ACTION_UP) {
                    CLLog.d("NHETimelineView", "timeline onTouchEvent up");

                    // Posted before the event reaches the GestureDetector, so an onFling on this
                    // same up event can remove it.
                    handler.sendEmptyMessageDelayed(1, 20);
                    // Ends the drag: centerX follows playerTime and the frame is clamped.
                    callback.finishScroll();

                    gestureListener.setTouching(false);
                    scaleListener.setScaling(false);
                }

                CLLog.d("NHETimelineView", "timeline onTouchEvent flag 11111 : " + flag);
                // The scale detector sees only events the gesture detector did not consume;
                // onDown, onScroll and onSingleTapUp return false and onFling returns true.
                flag = gestureDetector.onTouchEvent(event);

                CLLog.d("NHETimelineView", "onTouchEvent flag 22222 : " + flag);

                if (!flag) {
                    flag = scaleDetector.onTouchEvent(event);
                }
                CLLog.d("NHETimelineView", "onTouchEvent flag 33333 : " + flag);
            } catch (Exception ignored) {
            }
        }
        return flag;
    }

    /** 记录是否已滚动到右边界. */
    private void setPendingRightBoundary(boolean flag) {
        pendingRightBoundary = flag;
    }

    /**
     * The boundary is the newer of cameraTime and now. The move is allowed while the boundary,
     * shifted by delta, stays above the pointer; otherwise frameX is set so the boundary sits on
     * the pointer and the caller drops the move. Example: pointer 500, boundary 480 and delta 30
     * fail 480 < 470, so frameX grows by 20.
     */
    private boolean scrollToRightBoundary(float delta)
    {
        float boundaryY = timeToFrameX(Math.max(cameraTime, System.currentTimeMillis()));
        float pointerY = viewHeight / 2;
        if ((int) boundaryY < pointerY - delta)
        {
            setPendingRightBoundary(false);
            return false;
        }

        frameX += (pointerY - boundaryY);
        stopScrolling();
        setPendingRightBoundary(true);
        CLLog.d("NHETimelineView", "scrollToRightBoundary : " + true);
        return true;
    }

    private boolean scrollToLeftBoundary(float delta)
    {
        long newestTime = Math.max(cameraTime, System.currentTimeMillis());

        // The earliest viewable time is the newest time minus days - 1 days. Example: pointer 500,
        // boundary 520 and delta -30 fail 520 > 530, so frameX shrinks by 20.
        float boundaryY = timeToFrameX(newestTime - (days - 1) * 86400000L);
        float pointerY = viewHeight / 2;
        if ((int) boundaryY > pointerY - delta)
        {
            return false;
        }
        frameX += (pointerY - boundaryY);
        stopScrolling();
        // Both boundaries set the same flag, so computeScroll ends a fling at either end.
        setPendingRightBoundary(true);
        return true;
    }

    private void stopScrolling()
    {
        // Does nothing unless a fling is running; then it aborts it, settles centerX and clamps
        // through finishScroll, and clears touching, which sends event 2.
        if (!scroller.isFinished())
        {
            scroller.abortAnimation();
            callback.finishScroll();
            CLLog.d("NHETimelineView", "stopScrolling : ");
            gestureListener.setTouching(false);
        }

    }

    public void setTimeZone(TimeZone zone)
    {
        // Null or a zone with the same ID is ignored. The new zone affects how dayOffset days are
        // added in getCurrentTimestamp and which midnight the labels start from; no redraw is
        // requested.
        if (zone == null)
        {
            return;
        }
        if (zone.getID().equals(timeZone.getID()))
        {
            return;
        }
        timeZone = zone;
        calendar.setTimeZone(zone);
    }
}
