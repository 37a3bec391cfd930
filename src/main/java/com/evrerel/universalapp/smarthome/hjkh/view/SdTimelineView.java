/*
 * Draws a scrollable, pinch-zoomable timeline of mDayCount days that ends at
 * DateTimeHelper.getDayEndMark of the reference instant. On it the view shades recorded sections,
 * typed event bars, a selection range, a play cursor and hour ticks with time labels. A pixel
 * frame from mFrameX to mFrameX + mFrameW maps linearly onto that time range, and every drawing
 * and hit test repeats the same start/end computation to convert between times and pixels. Touches
 * go first to a GestureDetector, where drags and flings move mFrameX through
 * ScrollController.scrollBy, and otherwise to a ScaleGestureDetector, where pinches change mFrameW
 * and mScaleFactor through zoom. The time under the horizontal center is the selection, which is
 * reported to a ScrollListener. A Scroller with computeScroll drives flings, and the mUpdateTime
 * handler delays the final selection and the end-of-scroll notice.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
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

import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.EventInfo;
import com.v2.nhe.model.EventInfo.EventType;
import com.v2.nhe.model.SectionInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import com.v2.nhe.utils.DateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SdTimelineView extends View {
    private static final String TAG = "NHETimelineView";

    /**
     * Five minutes in milliseconds; resetWidth subtracts it, together with a further half hour,
     * when placing the initial Hour-scale frame.
     */
    private static final int FIVE_MINUTE = 5 * 60 * 1000;

    /**
     * Bit in mFlags that init sets once construction has run.
     */
    private static final short FLAG_INITIALIZED = 1 << 0;

    /**
     * Number of whole days the timeline spans, counting the reference day. setDays replaces it
     * with days + 1, and the range start, cut-off time, frame width and day cache all depend on
     * it.
     */
    public int mDayCount = 60; // 60days

    /**
     * Public Enum - InitScale
     * Range Type after init!
     */
    public static enum InitScale {
        /**
         * Day starts with one day filling the view (scale 1); Hour starts with one hour per view
         * width (scale 24), as resetWidth lays them out.
         */
        Day, Hour
    }

    /**
     * Number of days on each side of mFocusDayIndex whose scale ticks drawScaleRows draws;
     * recomputeDayCache resets it from mScaleFactor on every zoom and width reset.
     */
    public int mDayCacheSize = 2;
    /**
     * Chooses the initial layout in resetWidth; it also decides the initial mScaleFactor, because
     * that field is initialized after this one.
     */
    public InitScale mInitScale = InitScale.Hour;

    // state objects.
    public short mFlags = 0;
    // timezone objects.
    public TimeZone mTimeZone = TimeZone.getDefault();

    // drawing tools.
    public float mDensScaleFactor;
    /**
     * Fill paint per event type, filled by initPaints; drawEventBars logs and skips types with no
     * entry.
     */
    public ConcurrentMap<EventType, Paint> mEventPaints = new ConcurrentHashMap<EventType, Paint>();
    /**
     * In dp; multiplied by mDensScaleFactor, it insets the mapped time range from both ends of the
     * frame in every time-to-pixel conversion.
     */
    public float mEdgePadding = 0;//left and right padding
    /**
     * In dp; the strip of this height at the bottom stays free of sections and events and holds
     * the tick marks and labels.
     */
    public float mViewPadding = 20; //bottom padding
    public Paint mBackgroundPaint;
    public Paint mSectionPaint;
    public Paint mRangePaint;
    public Paint mAxisPaint;
    public Paint mCursorPaint;

    public Paint mTextPaint;

    // gesture components.
    public GestureDetector mGestureDetector;
    /**
     * Divides fling velocity into a scroll distance in onFling; init multiplies it by
     * maxFlingVelocity / 6000, so the divisor grows with the device's velocity range.
     */
    public float mFlingDivisor = 1000.0F;
    /**
     * Fling speed in pixels per second at or below which onFling starts no scroll.
     */
    public float mFlingThreshold = 200.0F;

    // scale objects.
    public int mWidth;
    public int mHeight;

    /**
     * Alpha applied to the background paint in initPaints.
     */
    public int mAlpha = 255;

    // swipe control
    public int mSwipeDivisor = 6;
    /**
     * Both limits are overwritten in init with the platform's scaled fling limits; onFling
     * subtracts the minimum from the velocity.
     */
    public int mMinFlingVelocity = 75;
    public int mMaxFlingVelocity = 6000;
    /*
     * pixel position of the player time
     */
    public float mCenterPixel;
    /**
     * Playback time that drawCursor marks; setPlayerCurrentTime updates it together with
     * mCenterPixel.
     */
    public long mPlayerCurrentTime;
    /**
     * scrollLeft and scrollRight stop at the later of this and the live clock, and drawDayScale
     * starts its labels at this time's midnight.
     */
    public long mCameraCurrentTime;

    /**
     * data modeling variables
     */
    public GregorianCalendar mCalendar;
    /**
     * Whole days that getCurrentTimestamp adds to mCalendar; init sets it to 0.
     */
    public int mDayOffset;
    /**
     * Zero-based index of the day, counted from the oldest, that holds the last selected time;
     * drawScaleRows draws ticks only near it. It starts at the newest day.
     */
    public long mFocusDayIndex = mDayCount - 1;

    /**
     * Center time captured on ACTION_DOWN; selectAt only logs it.
     */
    public long mPositionWhenTouchDown = 0;

    /**
     * Recorded sections, drawn with mSectionPaint and searched for the server at the center time;
     * setSectionList replaces the contents.
     */
    public List<SectionInfo> mSectionList = new ArrayList<SectionInfo>();
    /**
     * Events drawn as typed bars; drawEventBars sorts this list in place on every draw.
     */
    public List<EventInfo> mEventList = new ArrayList<EventInfo>();
    /**
     * gesture & scroll controllers.
     */
    public ScrollController mScrollController;
    public GestureHandler mGestureListener;
    public Scroller mScroller;
    public ScaleHandler mScaleListener;
    public ScaleGestureDetector mScaleDetector;

    /**
     * When false, onTouchEvent consumes every event without acting on it.
     */
    public boolean mEnable = true;

    /**
     * Ends of the highlighted range in ms. drawSelectionRange draws nothing while either is 0 or
     * both are equal, and accepts them in either order.
     */
    public long mSectionStart;
    public long mSectionEnd;
    /**
     * Enables the extra draw and scale logging.
     */
    public boolean mIsDebugMode = false;

    public ScrollListener mNHEScrollListener;

    /**
     * When true, the handler drops both delayed messages, so neither the final selection nor the
     * scroll-end notice fires.
     */
    public boolean mPaused = false;
    /**
     * When true, drawCursor pins the cursor to the view center instead of mapping
     * mPlayerCurrentTime.
     */
    public boolean mCenterCursor = false;
    public boolean mIsInLiveMode = true;
    public boolean mIsSelection = false;

    /**
     * Selects 24-hour labels; when false, drawDayScale rewrites each label into AM/PM form.
     */
    public boolean mIs24Hour=true;

    @SuppressLint("HandlerLeak")
    public Handler mUpdateTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPaused)
                return;
            switch (msg.what) {
                case 1:
                    mScrollController.selectAt(mWidth / 2, true);
                    break;
                case 2:
                    mGestureListener.setScrolling(false);
                    break;
            }
        }
    };


    public SdTimelineView(Context context) {
        super(context);
        // Both constructors run init while the view size is still 0, so the frame is laid out
        // later, in onSizeChanged.
        init(context);
    }

    public SdTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * update canvas.
     **/

    public final void drawBackground(Canvas canvas) {
        // Fills the whole canvas with the vertical gradient that onSizeChanged sizes to the view
        // height.
        canvas.drawPaint(this.mBackgroundPaint);
    }

    /*
     * 画事件
     */
    public final void drawEvents(float frameX, float frameXR, Canvas canvas) {
        // bottomSpace is truncated to whole pixels before it is used as a float.
        float bottomSpace = (int) (mViewPadding * mDensScaleFactor);
        int size = mEventList.size();
        if (size > 0) {
            long currentTime = getCurrentTimestamp();
            // The range starts mDayCount - 1 days before the reference day's start and ends at
            // that day's end mark; every conversion in this view repeats this computation, so they
            // all agree.
            Long start = DateTimeHelper.getDayStartMark(currentTime) - (mDayCount - 1) * 24L * 60 * 60 * 1000;
            Long end = DateTimeHelper.getDayEndMark(currentTime);

            float woffEx = (mEdgePadding) * mDensScaleFactor;
            double left = frameX + woffEx;
            double wageEx = (frameXR - woffEx) - left;
            // Pixels per millisecond. Example: a 1080 px view at scale 24 with 60 days has a frame
            // 1,555,200 px wide, so this is about 0.0003 px/ms and one hour is about 1080 px.
            double mStepScale = wageEx / (end - start);//ms
            drawEventBars(canvas, mEventList, left, start, bottomSpace, mStepScale);
        }
    }

    /*
     * 画录制的视频
     */
    public final void drawSections(float frameX, float frameXR, Canvas canvas) {
        float bottomSpace = (int) (mViewPadding * mDensScaleFactor);
        int size = mSectionList.size();
        CLLog.d(TAG, "drawSectionRecords mSectionList size : " + size);
        if (size > 0) {
            long currentTime = getCurrentTimestamp();
            Long start = DateTimeHelper.getDayStartMark(currentTime) - (mDayCount - 1) * 24L * 60 * 60 * 1000;
            Long end = DateTimeHelper.getDayEndMark(currentTime);

            float woffEx = (mEdgePadding) * mDensScaleFactor;
            double left = frameX + woffEx;
            double wageEx = (frameXR - woffEx) - left;
            double mStepScale = wageEx / (end - start);//ms
            long simpleStart;
            long simpleEnd;
            for (int i = 0; i < size; i++) {
                SectionInfo sectionInfo = mSectionList.get(i);
                // Sections that end before the live cut-off are not drawn, and sections straddling
                // it are clipped to start at the cut-off.
                if (sectionInfo.getEndTime() < getCutOffTime()) {
                    CLLog.d(TAG, "drawSectionRecords skip draw");
                    continue;
                } else {
                    if (sectionInfo.getStartTime() < getCutOffTime()) {
                        simpleStart = getCutOffTime();
                    } else {
                        simpleStart = sectionInfo.getStartTime();
                    }
                    simpleEnd = sectionInfo.getEndTime();

                    // Example: at 0.0003 px/ms, a section starting 2 hours after start lands 2160
                    // px to the right of left.
                    double startX = (simpleStart - start) * mStepScale + left;
                    double endX = (simpleEnd - start) * mStepScale + left;

                    // Drawn only when its start or end lies inside the view or it spans the whole
                    // view; sections entirely off screen are skipped.
                    if ((startX >= 0 && startX < mWidth) || ((endX > 0 && endX <= mWidth)) || (startX <= 0 && endX >= mWidth)) {
                        double length = endX - startX;
                        // The pixel length is compared with mMinZoomScale, which is 1 by default,
                        // so a section narrower than that still shows as a hairline at its start.
                        if (length >= mMinZoomScale) {
                            canvas.drawRect((int) (startX), 0, (int) (endX + 0.5), mHeight - bottomSpace, mSectionPaint);
                        } else {
                            canvas.drawLine((int) (startX), 0, (int) (startX), mHeight - bottomSpace, mSectionPaint);
                        }
                    }
                }
            }
        }
    }

    /*
     * 画选中区域
     */
    public void drawSelectionRange(long mSectionStart, long mSectionEndTime, Canvas canvas) {
        // The parameters shadow the fields of the same names; onDraw passes mSectionStart and
        // mSectionEnd.
        if (mSectionStart != 0 && mSectionEndTime != 0 &&
                mSectionStart != mSectionEndTime) {
            float bottomSpace = (int) (mViewPadding * mDensScaleFactor);
            float startX;
            double endX;
            // The ends may come in either order; the earlier time always becomes the left edge.
            if (mSectionStart < mSectionEndTime) {
                startX = (int) timeToPixel(mFrameX, mFrameX + mFrameW, mSectionStart);
                endX = timeToPixel(mFrameX, mFrameX + mFrameW, mSectionEndTime);
            } else {
                startX = (int) timeToPixel(mFrameX, mFrameX + mFrameW, mSectionEndTime);
                endX = timeToPixel(mFrameX, mFrameX + mFrameW, mSectionStart);
            }
            // startX is truncated and endX rounded to whole pixels.
            canvas.drawRect(startX, 0, (int) (endX + 0.5), mHeight - bottomSpace, mRangePaint);
        }
    }

    /*
     * 画游标
     */
    public final void drawCursor(float frameX, float frameXR, Canvas canvas) {
        if (mIsDebugMode)
            CLLog.d(TAG, "drawSlider paramFloat1 : " + frameX + " paramFloat2 : " + frameXR);
        float bottomSpace = (int) (mViewPadding * mDensScaleFactor);
        long currentTime = getCurrentTimestamp();
        Long start = DateTimeHelper.getDayStartMark(currentTime) - (mDayCount - 1) * 24L * 60 * 60 * 1000;
        Long end = DateTimeHelper.getDayEndMark(currentTime);

        //draw center line
        float mTriangleCtHeight = (10 * mDensScaleFactor);
        float mLineCtHeight = (1 * mDensScaleFactor);
        // The center axis is 2 dp wide and runs down to the bottom strip; it marks the selection
        // point in both cursor modes.
        canvas.drawRect(mWidth / 2 - mLineCtHeight, 0, (mWidth / 2) + mLineCtHeight, mHeight - bottomSpace, mAxisPaint);

        // In centered mode the triangle, 20 dp wide and 10 dp high with its tip up, sits on the
        // strip at the center, and the zero-width rectangle adds the line.
        if (mCenterCursor) {
            Path path = new Path();
            path.moveTo(mWidth / 2 - mTriangleCtHeight, mHeight - bottomSpace);
            path.lineTo(mWidth / 2 + mTriangleCtHeight, mHeight - bottomSpace);
            path.lineTo(mWidth / 2, mHeight - bottomSpace - mTriangleCtHeight);
            path.close();
            canvas.drawPath(path, mCursorPaint);
            canvas.drawRect(mWidth / 2, 0, mWidth / 2, mHeight - bottomSpace, mCursorPaint);
        } else {
            // The cursor is drawn only when the player time lies inside the timeline range and its
            // pixel falls within the view.
            if (mPlayerCurrentTime >= start && mPlayerCurrentTime <= end) {
                float woffEx = (mEdgePadding) * mDensScaleFactor;
                double left = frameX + woffEx;
                double p;
                // While scrolling, scrollBy moves mFrameX without updating mCenterPixel, so the
                // pixel is recomputed from the frame; otherwise the value cached by
                // updateFocusPixel is used.
                if (mGestureListener == null || (mGestureListener != null && mGestureListener.isScrolling())) {
                    p = (frameXR - woffEx - left) * (mPlayerCurrentTime - start) / (end - start) + left;
                } else {
                    p = mCenterPixel;
                }
                if (p >= 0 && p <= mWidth) {
                    Path path = new Path();
                    path.moveTo((float) (p - mTriangleCtHeight), mHeight - bottomSpace);
                    path.lineTo((float) (p + mTriangleCtHeight), mHeight - bottomSpace);
                    path.lineTo((float) p, mHeight - bottomSpace - mTriangleCtHeight);
                    path.close();
                    canvas.drawPath(path, mCursorPaint);
                    canvas.drawLine((float) p, 0, (float) p, mHeight - bottomSpace, mCursorPaint);
                }
            }
        }
    }

    /**
     * Sets up density, calendar, clocks, fling limits, paints, scroller and both detectors, then
     * builds the ScrollController. onSizeChanged and onTouchEvent use these objects directly, so
     * init must run before either.
     */
    public final void init(Context context) {
        CLLog.d(TAG, "timeline init");

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // scaledDensity, which includes the user's font scale, converts every dp size in this view
        // to pixels.
        this.mDensScaleFactor = metrics.scaledDensity;
        // mCalendar keeps the construction instant, which getCurrentTimestamp uses as the
        // reference time.
        this.mCalendar = new GregorianCalendar(this.mTimeZone);
        this.mDayOffset = 0;
        this.mPlayerCurrentTime = System.currentTimeMillis();
        this.mCameraCurrentTime = System.currentTimeMillis();

        this.mFlags |= FLAG_INITIALIZED;
        this.mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        this.mMaxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        // Example: a device whose maximum fling velocity is 24000 px/s gets a divisor of 1000 ×
        // 24000 / 6000 = 4000.
        this.mFlingDivisor = this.mFlingDivisor * this.mMaxFlingVelocity / 6000.0F;
        // With density 3 the divisor becomes 18, so each fling frame in computeScroll moves the
        // frame by about 1/18 of the remaining distance.
        this.mSwipeDivisor = (int) (this.mSwipeDivisor * metrics.scaledDensity);

        this.initPaints();

        this.mScroller = new Scroller(context);
        this.mGestureListener = new GestureHandler();
        this.mGestureDetector = new GestureDetector(context, this.mGestureListener);

        try {
            mScaleListener = new ScaleHandler();
            mScaleDetector = new ScaleGestureDetector(context, mScaleListener);
            // Anonymous controller that performs the gesture-driven frame changes: drags and
            // flings call scrollBy, pinches call zoom, and touch-up and fling end call
            // finishScroll and selectAt.
            this.mScrollController = new ScrollController() {
                @Override
                public void clampFrame() {
                    // Keeps the view center inside the frame: a right edge left of the center is
                    // pulled to it, and a left edge right of the center is pushed to it.
                    if (mFrameX + mFrameW < mWidth / 2.0F) {
                        mFrameX = mWidth / 2.0F - mFrameW;
                    }
                    if (mFrameX > mWidth / 2.0F) {
                        mFrameX = mWidth / 2.0F;
                    }
                }

                @Override
                public void zoom(float focus, float spanDelta) {
                    // Zooms only in a direction that still has room: spreading while below the
                    // maximum, pinching while above the minimum.
                    if (spanDelta > 0 && mScaleFactor < mMaxZoomScale ||
                            (spanDelta < 0 && mScaleFactor > mMinZoomScale)) {

                        //每一档缩放的比例
                        double dr = (4.0 * (mScaleFactor - mMinZoomScale) / 239.0);
                        // dr grows from 0 at the minimum scale to 4 at the maximum (239 is the
                        // span between the default limits), so the same finger movement zooms
                        // faster when zoomed in. Example: at scale 24, width 1080 and spanDelta
                        // 54, dr ≈ 0.385 and r ≈ 1 + 1.385 × 0.05 ≈ 1.069, so the scale becomes
                        // about 25.7.
                        double r = mMinZoomScale + (mMinZoomScale + dr) * (spanDelta / mWidth);
                        mScaleFactor *= r;

                        // When the product overshoots a limit, r is reduced so the frame width
                        // changes by exactly the same ratio as the clamped scale.
                        if (mScaleFactor > mMaxZoomScale) {
                            r = mMaxZoomScale * r / mScaleFactor;
                            mScaleFactor = mMaxZoomScale;
                        } else if (mScaleFactor < mMinZoomScale) {
                            r = mMinZoomScale * r / mScaleFactor;
                            mScaleFactor = mMinZoomScale;
                        }

                        // The day cache depends on the scale, so it is recomputed for the new
                        // value.
                        recomputeDayCache();
                        // Frame width and scale factor change by the same r, keeping one day at
                        // mScaleFactor view widths, as resetWidth set it up.
                        mFrameW *= r;
                        // Scaling distances from pixel focus by r keeps the time under focus fixed on
                        // screen while zooming.
                        mFrameX = (float) (focus - r * (focus - mFrameX));
                        // Clamping after the focus-preserving shift may move the frame again when
                        // zooming out brings an edge past the center.
                        clampFrame();
                        // The cached cursor pixel depends on mFrameX and mFrameW, so it is
                        // refreshed after both change.
                        refreshCenterPixel();
                        invalidate();
                    }
                }

                @Override
                public void finishScroll() {
                    // Refreshes the cursor pixel that scrolling left stale, then keeps the center
                    // inside the frame.
                    SdTimelineView.this.updateFocusPixel();
                    clampFrame();
                    invalidate();
                }

                @Override
                public void scrollBy(float delta) {
                    // A step that would push either frame edge past the center is dropped entirely
                    // rather than shortened.
                    if ((mFrameX + delta > mWidth / 2.0F) || (mFrameX + mFrameW + delta < mWidth / 2.0F)) {
                        return;
                    }
                    // A leftward step brings later times to the center; scrollLeft snaps the
                    // newest time to the center and ends the fling once the step would carry it
                    // past. scrollRight does the same for the oldest time on rightward steps.
                    if (delta < 0.0F && scrollLeft(delta)) {
                        return;
                    }
                    if (delta > 0.0F && scrollRight(delta)) {
                        return;
                    }
                    mFrameX += delta;
                    invalidate();
                }

                @Override
                public void selectAt(float position, boolean moveSelection) {
                    CLLog.d(TAG, "onSelection pos : " + position + " mFrameX : " + mFrameX + " mFrameW : " + mFrameW + " mDensScaleFactor : " + mDensScaleFactor);

                    long currentTime = getCurrentTimestamp();
                    Long start = DateTimeHelper.getDayStartMark(currentTime) - (mDayCount - 1) * 24L * 60 * 60 * 1000;
                    Long end = DateTimeHelper.getDayEndMark(currentTime);
                    float woffEx = (mEdgePadding) * mDensScaleFactor;
                    double left = mFrameX + woffEx;
                    double right = mFrameX + mFrameW - woffEx;

                    // Inverse of the time-to-pixel mapping. Example: with edge padding 0, a
                    // position a quarter of the way across a 60-day frame gives start plus 15
                    // days.
                    long selectTime = (long) (start + (end - start) * (position - left) / (right - left));
                    // The listener's onSelected fires for every nonzero selection, even one before
                    // the cut-off; the action below does not.
                    SdTimelineView.this.notifySelection(selectTime);
                    CLLog.d(TAG, "timeline onTouchEvent selection:" + selectTime + " cutOffTime : " + getCutOffTime() + " mPositionWhenOnTouchDown : "
                            + mPositionWhenTouchDown + " listener is null : " + (mNHEScrollListener == null));

                    // Section and event lookups use the time at the view center, not the time at
                    // position. The last matching entry wins. Any matching event also counts as a record,
                    // and Face events supply person IDs.
                    if (selectTime > getCutOffTime() && mNHEScrollListener != null) {
                        // This is the center time, which equals selectTime only when position is
                        // the center, as it is in every call in this view.
                        long currentRealPosition = getCurrentPosition();
                        boolean isRecord = false;
                        boolean isEvent = false;
                        String server = "";
                        if (mSectionList != null) {
                            for (SectionInfo section : mSectionList) {
                                if (currentRealPosition >= section.getStartTime() && currentRealPosition <= section.getEndTime()) {
                                    server = section.getServer();
                                    isRecord = true;
                                }
                            }
                        }


                        String number = "";
                        EventType eventType = null;
                        if (mEventList != null) {
                            for (EventInfo event : mEventList) {
                                if (currentRealPosition >= event.getStartTime()
                                        && currentRealPosition <= event.getEndTime()) {
                                    eventType = event.getEventType();
                                    if (eventType.equals(EventType.Face)) {
                                        number = event.getPersonIds();
                                    }
                                    isEvent = true;
                                    isRecord = true;
                                }
                            }
                        }

                        CLLog.d(TAG, "timeline onTouchEvent selection:" + selectTime + " cutOffTime : " + getCutOffTime() + " mPositionWhenOnTouchDown : "
                                + mPositionWhenTouchDown + " listener is null : " + (mNHEScrollListener == null));

                        mNHEScrollListener.onTimelineAction(SdTimelineView.this, 3, server, isRecord, isEvent, number, eventType);
                    }
                }

                // Not part of ScrollController; zoom calls it to refresh mCenterPixel.
                public void refreshCenterPixel() {
                    SdTimelineView.this.updateFocusPixel();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds all paints. It runs from init while mHeight is still 0, so onSizeChanged replaces the
     * background shader with one sized to the real height. Deleted and Updating events share the
     * background paint, so their bars repaint the background over sections beneath them.
     */
    public final void initPaints() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        int topColor = 0xfff8f8f9;
        int bottomColor =0xffffffff;

        LinearGradient linearGradient = new LinearGradient(0, 0, 0, mHeight, topColor, bottomColor, Shader.TileMode.REPEAT);

        mBackgroundPaint.setShader(linearGradient);
        mBackgroundPaint.setAlpha(this.mAlpha);
        Paint paint = new Paint();

        paint.setColor(0xccfb794b);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0F);

        Paint faceSectionPP = new Paint();
        faceSectionPP.setColor(0xccfbd258);
        faceSectionPP.setStyle(Paint.Style.FILL);
        faceSectionPP.setStrokeWidth(0.0F);

        Paint soundSectionPP = new Paint();
        soundSectionPP.setColor(0xcc91d6d9);
        soundSectionPP.setStyle(Paint.Style.FILL);
        soundSectionPP.setStrokeWidth(0.0F);

        Paint cashierPaint = new Paint();
        cashierPaint.setColor(0xff00de90);
        cashierPaint.setStyle(Paint.Style.FILL);
        cashierPaint.setStrokeWidth(0.0F);

        this.mEventPaints.put(EventType.Motion, paint);
        this.mEventPaints.put(EventType.Face, faceSectionPP);
        this.mEventPaints.put(EventType.Sound, soundSectionPP);
        this.mEventPaints.put(EventType.Deleted, this.mBackgroundPaint);
        this.mEventPaints.put(EventType.Updating, this.mBackgroundPaint);
        this.mEventPaints.put(EventType.Cashier, cashierPaint);

        mSectionPaint = new Paint();
        mSectionPaint.setColor(0xffe0e0e0);
        mSectionPaint.setStyle(Paint.Style.FILL);
        mSectionPaint.setStrokeWidth(0);

        mRangePaint = new Paint();
        mRangePaint.setColor(0xe600d8af);
        mRangePaint.setStyle(Paint.Style.FILL);
        mRangePaint.setStrokeWidth(0);

        mAxisPaint = new Paint();
        mAxisPaint.setColor(0xff3295ff);
        mAxisPaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setStrokeWidth(0);

        mCursorPaint = new Paint();
        mCursorPaint.setColor(0xff006ee8);
        mCursorPaint.setStyle(Paint.Style.FILL);
        mCursorPaint.setStrokeWidth(0);

        mTextPaint = new Paint();
        mTextPaint.setColor(0xff737373);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(2);
        // Label text is 10 dp in scaled-density units.
        mTextPaint.setTextSize(mDensScaleFactor * 10);
    }

    /**
     * Called by scrollBy for a leftward (negative) step. If after the step the newest time, the
     * later of camera time and live clock, would sit at or left of the center, the frame is
     * shifted to put it exactly at the center, any fling is stopped, and true tells scrollBy to
     * skip its own move. Example: center 540, newest at 560, step -30: 560 ≤ 570, so mFrameX moves
     * by -20.
     */
    public final boolean scrollLeft(float mixDelta) {
        float newestX = timeToX(Math.max(mCameraCurrentTime, System.currentTimeMillis()));
        float centerX = mWidth / 2;
        boolean bool = true;
        if ((int) newestX <= centerX - mixDelta) {
            mFrameX += centerX - newestX;
            stopScrolling();
            onPositionChanged(true);
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Mirror of scrollLeft for rightward steps. The oldest time, mDayCount - 1 days before the
     * later of camera time and live clock, is snapped to the center when the step would carry it
     * past. timeToX clamps out-of-range times to the frame's edges.
     */
    public final boolean scrollRight(float mixDelta) {
        float oldestX = timeToX(Math.max(mCameraCurrentTime, System.currentTimeMillis()) - (mDayCount - 1) * 24L * 60 * 60 * 1000);
        float centerX = mWidth / 2;
        boolean bool = true;
        if ((int) oldestX >= centerX - mixDelta) {
            mFrameX += centerX - oldestX;
            stopScrolling();
            onPositionChanged(true);
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Acts only while a fling is running: it aborts the Scroller, settles the frame and sends the
     * drag-end action through setScrolling(false).
     */
    public final void stopScrolling() {
        if (!this.mScroller.isFinished()) {
            this.mScroller.abortAnimation();
            this.mScrollController.finishScroll();
            this.mGestureListener.setScrolling(false);
        }
    }

    /**
     * Maps a pixel to a time with the same formula as selectAt and reports it through
     * notifySelection, which also moves mFocusDayIndex; computeScroll and onDown call it with the
     * center.
     */
    public final void updateSelectedDate(float position) {
        long currentTime = getCurrentTimestamp();
        Long start = DateTimeHelper.getDayStartMark(currentTime) - (mDayCount - 1) * 24L * 60 * 60 * 1000;
        Long end = DateTimeHelper.getDayEndMark(currentTime);
        float woffEx = (mEdgePadding) * mDensScaleFactor;
        double leftx = mFrameX + woffEx;
        double rightx = mFrameX + mFrameW - woffEx;
        long selectTime = ((long) (start + (end - start) * ((position - leftx)) / ((rightx - leftx))));
        CLLog.d(TAG, "updateDate : current:" + currentTime + " dayStart:" + start + " dayEnd:" + end);
        CLLog.d(TAG, "updateDate : left:" + leftx + " right:" + rightx + " selectTime:" + selectTime);
        notifySelection(selectTime);
    }

    /**
     * Called by the framework while drawing; advances a fling that onFling started.
     */
    @Override
    public void computeScroll() {
        if (this.mScroller.computeScrollOffset()) {
            // Each fling frame pushes the scroll-end message 5 s further out, so it fires 5 s
            // after the last frame.
            mUpdateTime.removeMessages(2);
            mUpdateTime.sendEmptyMessageDelayed(2, 5 * 1000);

            int totalX = this.mScroller.getFinalX() - this.mScroller.getStartX();
            // Integer division: with a start X of 0, this is the remaining distance divided by
            // mSwipeDivisor, truncated. Example: final 600, current 300 and divisor 18 give 16 px;
            // once fewer than 18 px remain, the step is 0.
            float mixDelta = (totalX - this.mScroller.getCurrX()) / this.mSwipeDivisor;

            CLLog.d(TAG, "computeScroll getFinalX() : " + this.mScroller.getFinalX() + " getStartX() :  getCurrX() : "
                    + this.mScroller.getCurrX() + " totalX : " + totalX + " swipe : " + mixDelta);

            // Within about a pixel of the target the fling counts as done; the first such frame
            // while scrolling selects the center time and ends the scroll.
            if (Math.abs(mScroller.getCurrX() - mScroller.getFinalX()) > 1.1) {
                this.mScrollController.scrollBy(mixDelta);
                this.mGestureListener.setScrolling(true);
            } else {
                if (this.mGestureListener.isScrolling()) {
                    this.mScrollController.selectAt(mWidth / 2, true);
                    this.mScrollController.finishScroll();
                    this.mGestureListener.setScrolling(false);
                }
            }

            // The selection is reported on every fling frame, not only at the end.
            updateSelectedDate(mWidth / 2);
            postInvalidate();
        }

    }

    /**
     * Maps a time to a pixel inside the frame, clamping times before the range to mFrameX and
     * times after it to the frame's right edge; scrollLeft and scrollRight rely on this clamp.
     */
    public final float timeToX(long time) {

        long currentTime = getCurrentTimestamp();
        Long start = DateTimeHelper.getDayStartMark(currentTime) - (mDayCount - 1) * 24L * 60 * 60 * 1000;
        Long end = DateTimeHelper.getDayEndMark(currentTime);
        if (time >= start && time <= end) {
            float woffEx = (mEdgePadding) * mDensScaleFactor;
            float left = mFrameX + woffEx;
            return left + (mFrameX + mFrameW - woffEx - left) * (time - start) / (end - start);
        }
        if (time < start) {
            return mFrameX;
        }
        return mFrameX + mFrameW;
    }

    /**
     * 计算播放时间对应的位置
     */
    public final void updateFocusPixel() {
        // drawCursor uses this cached pixel whenever no drag is in progress.
        mCenterPixel = (float) playerTimeToPixel(mFrameX, mFrameX + mFrameW);
    }

    /**
     * Same linear mapping as timeToPixel, applied to mPlayerCurrentTime, with no clamping.
     */
    public final double playerTimeToPixel(float left, float right) {

        long currentTime = getCurrentTimestamp();
        Long start = DateTimeHelper.getDayStartMark(currentTime) - (mDayCount - 1) * 24L * 60 * 60 * 1000;
        Long end = DateTimeHelper.getDayEndMark(currentTime);
        float woffEx = (mEdgePadding) * mDensScaleFactor;
        double leftx = left + woffEx;
        return leftx + (right - woffEx - leftx) * (mPlayerCurrentTime - start) / (end - start);
    }

    /**
     * 计算指定时间的position
     */
    public final double timeToPixel(float left, float right, long time) {

        // No clamping: times outside the range give pixels outside the frame.
        long currentTime = getCurrentTimestamp();
        Long start = DateTimeHelper.getDayStartMark(currentTime) - (mDayCount - 1) * 24L * 60 * 60 * 1000;
        Long end = DateTimeHelper.getDayEndMark(currentTime);
        float woffEx = (mEdgePadding) * mDensScaleFactor;
        double leftx = left + woffEx;
        return leftx + (right - woffEx - leftx) * (time - start) / (end - start);
    }

    /**
     * Draws each event as a full-height bar in its type's paint, after the same cut-off test and
     * clipping as sections. Sorting by eventTypeOrder first makes higher-ranked types paint over
     * lower ones where they overlap; the sort reorders the caller's list itself.
     */
    public final void drawEventBars(Canvas canvas, List<EventInfo> events, double left, long start, float bottomSpace,
                               double mStepScale) {
        Collections.sort(events, new Comparator<EventInfo>() {


            @Override
            public int compare(EventInfo lhs, EventInfo rhs) {
                int ll = eventTypeOrder(lhs.getEventType());
                int rr = eventTypeOrder(rhs.getEventType());
                // Subtraction cannot overflow here, because every rank is positive.
                return ll - rr;
            }
        });
        for (EventInfo event : events) {
            if (event == null) {
                continue;
            } else if (event.getEndTime() < getCutOffTime()) {
                continue;
            }
            Paint paint = this.mEventPaints.get(event.getEventType());
            if (paint != null) {
                double startX = ((event.getStartTime() < getCutOffTime() ? getCutOffTime() : event.getStartTime()) - start) * mStepScale + left;
                double endX = (event.getEndTime() - start) * mStepScale + left;
                if (startX >= 0 && startX < mWidth) {
                    // The left edge is rounded and the width truncated, so a bar keeps the same
                    // pixel width wherever it starts. The three branches share one body and differ
                    // only in how they test that the bar touches the view.
                    canvas.drawRect((int) (0.5 + startX), 0, (int) (0.5 + startX) + (int) (endX - startX), mHeight - bottomSpace, paint);
                } else if (endX > 0 && endX <= mWidth) {
                    canvas.drawRect((int) (0.5 + startX), 0, (int) (0.5 + startX) + (int) (endX - startX), mHeight - bottomSpace, paint);
                } else if (startX <= 0 && endX >= mWidth) {
                    canvas.drawRect((int) (0.5 + startX), 0, (int) (0.5 + startX) + (int) (endX - startX), mHeight - bottomSpace, paint);
                }
            } else {
                CLLog.d(TAG, String.format("Unsupported event type: %s", event.getEventType().name()));
            }
        }
    }

    /**
     * Draw rank per type: Sound lowest, then Motion, Face, the ring types, FORCE_DESTROY and
     * PEOPLE; every other type ranks last and so is drawn on top.
     */
    public final int eventTypeOrder(EventType eventType) {
        switch (eventType) {
            case Sound:
                return 1;
            case Motion:
                return 2;
            case Face:
                return 3;
            case TK_RING_CALLING:
                return 4;
            case TK_RING_ANSWERED:
            case TK_RING_MISSED:
                return 5;
            case FORCE_DESTROY:
                return 6;
            case PEOPLE:
                return 7;
            default:
                return Integer.MAX_VALUE;
        }
    }

    /**
     * Live-clock bound mDayCount - 1 days before now: data ending earlier is hidden, and data
     * starting earlier is clipped to it.
     */
    private long getCutOffTime() {
        return System.currentTimeMillis() - 60l * 1000l * 60l * 24l * (mDayCount - 1);
    }


    /**
     * Draws one day's ticks and labels between left and right. step is one hour in pixels and par
     * comes from chooseDrawParams. Ticks hang down from the top of the bottom strip, and labels
     * sit near the bottom edge.
     */
    public final void drawDayScale(float left, float right, double step, DrawParams par, Canvas canvas) {
        int shortTick = (int) (6 * mDensScaleFactor);
        float bottomSpace = (int) (mViewPadding * mDensScaleFactor);
        GregorianCalendar labelCalendar = new GregorianCalendar();
        labelCalendar.setTimeZone(this.mTimeZone);
        labelCalendar.setTimeInMillis(this.mCameraCurrentTime);
        // Labels count from midnight of the camera time's day in mTimeZone.
        labelCalendar.set(Calendar.HOUR_OF_DAY, 0);
        labelCalendar.set(Calendar.MINUTE, 0);
        labelCalendar.set(Calendar.SECOND, 0);
        labelCalendar.set(Calendar.MILLISECOND, 0);

        int longTick = (int) (12 * mDensScaleFactor);
        int mediumTick = (int) (9 * mDensScaleFactor);
        // The baseline extends half the scale factor in pixels past each end of the day, for
        // example 12 px at scale 24.
        double count = this.mScaleFactor * 0.5;

        float y =  mHeight - bottomSpace;
        float padding =  (int) (mDensScaleFactor * 2);


        canvas.drawLine((float) (left - count), y, (float) (right + count), y, mTextPaint);

        // step is one hour in pixels, so tickSpacing is the spacing of one tick. The calendar advances
        // stepMinutes at every labelInterval-th tick, keeping the label text in step with the tick
        // position.
        double tickSpacing = step / par.stepCount;
        double tickX = left + (mEdgePadding) * mDensScaleFactor;
        // The small epsilon keeps the last tick, which sits exactly on the right edge, from being
        // lost to floating-point error.
        double lastTickX = right - ((mEdgePadding) * mDensScaleFactor) + 0.001;
        if (mIsDebugMode) {
            CLLog.d(TAG, "drawDayScale left : " + left + " right : " + right + " step : " + step + " scaleStep : " + tickSpacing);
            CLLog.d(TAG, "drawDayScale scaledrawingparams sl : " + par.majorTick + " sM : " + par.minorTick + " sT : " + par.labelInterval + " nScratch : " + par.stepCount);

        }

        int tickLength = 0;
        // Ticks outside the view are not drawn but still advance tickX and the label calendar, so
        // the labels stay aligned with their ticks.
        for (int stepCount = 0; tickX <= lastTickX; stepCount++) {
            if (tickX >= 0 && tickX <= mWidth) {
                // tickLength is in pixels. The first and every
                // majorTick-th tick are longest (12 dp), minorTick multiples are 9 dp, and the
                // rest are 6 dp.
                if ((stepCount == 0) || ((stepCount % par.majorTick == 0))) {
                    tickLength = longTick;
                } else if ((par.minorTick == 0) || (stepCount % par.minorTick == 0)) {
                    tickLength = mediumTick;
                } else if ((par.tickOffset == 0) || (stepCount % par.tickOffset == 0)) {
                    tickLength = shortTick;
                }
                float x = (float) tickX;
                float baseY = (mHeight - bottomSpace);

                // Only half of tickLength is drawn (integer division), so the ticks are about 6,
                // 4.5 and 3 dp long.
                canvas.drawLine(x, baseY, x, baseY + tickLength / 2, mTextPaint);
                if (stepCount % par.labelInterval == 0) {
                    String label = DateTimeHelper.formatTimeShort().format(labelCalendar.getTime());

                    // In 24-hour mode, the label whose next tick would pass the day's right edge
                    // reads 00:00, marking the midnight that ends the day.
                    if (tickX + tickSpacing > right - mEdgePadding * mDensScaleFactor && mIs24Hour) {
                        label = "00:00";
                    }

                    // A label such as 15:30 becomes 3:30 PM and 00:10 becomes 12:10 AM; hour 12 is
                    // PM and 24 becomes 12 AM. A label that does not split into a numeric hour and
                    // a second part falls back to the formatted time.
                    if (!mIs24Hour) {
                        try {
                            String[] time = label.split(":");

                            int tmp = Integer.valueOf(time[0]);
                            if (tmp < 1) {
                                tmp += 12;
                                label = tmp + ":" + time[1] + " AM";
                            } else if (tmp >= 13 && tmp < 24) {
                                tmp -= 12;
                                label = tmp + ":" + time[1] + " PM";
                            } else if (tmp == 12) {
                                label = tmp + ":" + time[1] + " PM";
                            } else if (tmp == 24) {
                                tmp -= 12;
                                label = tmp + ":" + time[1] + " AM";
                            } else {
                                label = tmp + ":" + time[1] + " AM";
                            }

                        } catch (Exception e) {
                            label = DateTimeHelper.formatTimeShort().format(labelCalendar.getTime());
                        }
                    }

                    // Labels are centered on their tick and drawn padding (2 dp) above the bottom
                    // edge.
                    canvas.drawText(label, x - mTextPaint.measureText(label) / 2.0F, mHeight - padding,
                            mTextPaint);
                }
            }
            tickX += tickSpacing;
            if (stepCount % par.labelInterval == 0) {
                // Advancing after each label keeps labelCalendar in step: the label at tick k ×
                // labelInterval shows midnight plus k × stepMinutes.
                labelCalendar.add(Calendar.MINUTE, par.stepMinutes);
            }
        }
    }

    /**
     * Empty; scrollLeft and scrollRight call it after snapping.
     */
    public final void onPositionChanged(boolean changed) {

    }

    /**
     * A time of 0 is ignored. Otherwise the focus day follows the time before the listener's
     * onSelected runs, so drawScaleRows centers its tick cache on the selection.
     */
    public final void notifySelection(long selectTime) {
        if (selectTime == 0) {
            return;
        }
        this.computeFocusDayIndex(selectTime);
        if (this.mNHEScrollListener != null) {
            this.mNHEScrollListener.onSelected(this, selectTime);
        }
    }

    /**
     * Long integer division gives the zero-based day holding time. Example: with 60 days, a time
     * two thirds through the range gives 40; a time slightly before the start truncates toward
     * zero to 0.
     */
    public final void computeFocusDayIndex(long time) {

        long currentTime = getCurrentTimestamp();
        long start = DateTimeHelper.getDayStartMark(currentTime) - (mDayCount - 1)
                * 24L * 60 * 60 * 1000;
        long end = DateTimeHelper.getDayEndMark(currentTime);

        this.mFocusDayIndex = (this.mDayCount * (time - start) / (end - start));
        CLLog.d(TAG, "computerFocusDayIndex : " + this.mFocusDayIndex);
    }


    /**
     * Layers are drawn back to front (background, sections, events, selection range, cursor, then
     * the scale), so later layers cover earlier ones.
     */
    @SuppressLint("WrongCall")
    @Override
    public void onDraw(Canvas canvas) {
        if (mIsDebugMode)
            CLLog.d(TAG, "onDraw!!!!!!!!!!!!!!!");
        super.onDraw(canvas);

        drawBackground(canvas);
        drawSections(mFrameX, mFrameX + mFrameW, canvas);
        drawEvents(mFrameX, mFrameX + mFrameW, canvas);
        drawSelectionRange(mSectionStart, mSectionEnd, canvas);
        drawCursor(mFrameX, mFrameX + mFrameW, canvas);
        drawScaleRows(canvas);
    }

    /*
     * 只画焦点日期附近缓存范围内的刻度
     */
    public final void drawScaleRows(Canvas canvas) {
        // Runs one day past each end of the range, but draws only days within mDayCacheSize of
        // mFocusDayIndex. Example: focus 59 with cache 2 draws days 57 to 60.
        for (int day = -1; day < this.mDayCount + 1; day++) {
            if (day <= mFocusDayIndex + mDayCacheSize && day >= mFocusDayIndex - mDayCacheSize) {
                // Pixels per hour inside one day, after removing the edge padding on both sides.
                double hourStep = (mFrameW / mDayCount - mEdgePadding * 2.0F * mDensScaleFactor) / 24.0F;
                // Maps the scale to a percentage of the zoom range, 0 at the minimum and 100 at
                // the maximum. Scale 24 gives about 9.6, which means one tick per minute and a
                // label every 10 minutes.
                DrawParams params = chooseDrawParams((mScaleFactor - mMinZoomScale) / 239.0 * 100.0);
                float dayWidth = mFrameW / this.mDayCount;
                // Day 0 starts at mFrameX; day -1 and day mDayCount fall just outside the frame.
                float dayLeft = mFrameX + day * dayWidth;
                drawDayScale(dayLeft, dayLeft + dayWidth, hourStep, params, canvas);
            }
        }
    }

    /**
     * The first layout arrives with oldw 0, which makes resetWidth build the initial frame; the
     * gradient is rebuilt here because initPaints ran with height 0.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        CLLog.d(TAG, "timeline size changed width : " + w + " oldwidth : " + oldw + " height : " + h);

        this.mWidth = w;
        this.mHeight = h;
        mBackgroundPaint.setShader(new LinearGradient(0, 0, 0, mHeight, 0xfff8f8f9, 0xffffffff, Shader.TileMode.REPEAT));
        this.resetWidth(w, oldw);
    }

    /**
     * A disabled view still consumes events. The gesture detector sees each event first, and the
     * scale detector gets it only when the gesture detector reports it unhandled; GestureHandler's
     * callbacks return true only from onFling. Exceptions are swallowed, leaving the result as it
     * stood.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.mEnable) {
            return true;
        }
        boolean bool = false;
        try {
            int action = event.getAction();
            // A new touch aborts any running fling so the finger takes over at once.
            if (action == MotionEvent.ACTION_DOWN) {
                // Records the center time, which selectAt logs.
                this.mPositionWhenTouchDown = getCurrentPosition();
                CLLog.d(TAG, "timeline onTouchEvent down:" + this.mPositionWhenTouchDown);
                if (!this.mScroller.isFinished()) {
                    this.mScroller.abortAnimation();
                }
            } else if (action == MotionEvent.ACTION_UP) {
                CLLog.d(TAG, "timeline onTouchEvent up");
                // The selection is delayed 20 ms. If this up ends a fling, onFling, called later
                // in this same event, removes the message, and the selection happens when the
                // fling settles in computeScroll.
                mUpdateTime.sendEmptyMessageDelayed(1, 20L);
                // Ending the drag refreshes the cursor pixel, clamps the frame and sends action 2.
                this.mScrollController.finishScroll();
                this.mGestureListener.setScrolling(false);
                mScaleListener.setScaling(false);
            }

            CLLog.d(TAG, "timeline onTouchEvent flag 11111 : " + bool);

            bool = this.mGestureDetector.onTouchEvent(event);

            CLLog.d(TAG, "onTouchEvent flag 22222 : " + bool);

            if (!bool){
                bool = this.mScaleDetector.onTouchEvent(event);
            }

            CLLog.d(TAG, "onTouchEvent flag 33333 : " + bool);

        } catch (Exception e) {
            // gesture errors are ignored
        }
        return bool;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stores the flag read by onTouchEvent; super.setEnabled is not called, so the View's own
        // enabled state is unchanged.
        this.mEnable = enabled;
    }


    /**
     * Tick layout for one zoom level. stepCount is ticks per hour, majorTick and minorTick are the
     * tick-index multiples drawn long and medium, tickOffset is the multiple drawn short,
     * labelInterval is the number of ticks between labels and stepMinutes the minutes between
     * labels. Every bucket in chooseDrawParams keeps labelInterval × 60 / stepCount equal to
     * stepMinutes.
     */
    public class DrawParams {
        public int stepCount;
        public int majorTick;
        public int minorTick;
        public int labelInterval;
        public int tickOffset;
        public int stepMinutes;

        public DrawParams() {
            this.stepCount = 1;
        }
    }

    /**
     * d is the zoom percentage from drawScaleRows. The buckets run from one tick per hour with
     * labels every 4 hours, below 0.5, to six ticks per minute with a label every minute, from 75
     * up; any value outside the listed ranges also falls into the last bucket.
     */
    public final DrawParams chooseDrawParams(double d) {
        if (mIsDebugMode)
            CLLog.d(TAG, "drawDayScale d : " + d + " mScaleFactor :" + mScaleFactor);
        DrawParams drawParams = new DrawParams();
        if ((d >= 0.0D) && (d < 0.5D)) {
            drawParams.stepCount = 1;
            drawParams.majorTick = 2;
            drawParams.minorTick = 0;
            drawParams.labelInterval = 4;
            drawParams.tickOffset = -1;
            drawParams.stepMinutes = 240; /*4小时*/
        } else if ((d >= 0.5D) && (d < 1.5D)) {
            drawParams.stepCount = 2;
            drawParams.majorTick = 4;
            drawParams.minorTick = 2;
            drawParams.labelInterval = 4;
            drawParams.tickOffset = 0;
            drawParams.stepMinutes = 120; /*2小时*/
        } else if ((d >= 1.5D) && (d < 4.0D)) {
            drawParams.stepCount = 6;
            drawParams.majorTick = 6;
            drawParams.minorTick = 3;
            drawParams.labelInterval = 6;
            drawParams.tickOffset = 0;
            drawParams.stepMinutes = 60; /*一小时*/
        } else if ((d >= 4.0D) && (d < 8.0D)) {
            drawParams.stepCount = 12;
            drawParams.majorTick = 6;
            drawParams.minorTick = 3;
            drawParams.labelInterval = 6;
            drawParams.tickOffset = 0;
            drawParams.stepMinutes = 30; /*半小时*/
        }
        else if ((d >= 8.0D) && (d < 30)) {
            drawParams.stepCount = 60;
            drawParams.majorTick = 10;
            drawParams.minorTick = 5;
            drawParams.labelInterval = 10;
            drawParams.tickOffset = 0;
            drawParams.stepMinutes = 10; /*10分钟*/
        }else if ((d >= 30) && (d < 75)) {
            drawParams.stepCount = 2 * 60;
            drawParams.majorTick = 10;
            drawParams.minorTick = 2;
            drawParams.labelInterval = 10;
            drawParams.tickOffset = 0;
            drawParams.stepMinutes = 5; /*5分钟*/
        }
        else {
            drawParams.stepCount = 6 * 60;
            drawParams.majorTick = 6;
            drawParams.minorTick = 3;
            drawParams.labelInterval = 6;
            drawParams.tickOffset = 0;
            drawParams.stepMinutes = 1; /*一分钟*/
        }
        return drawParams;
    }

    //初始化时间轴显示范围
    public void setDays(int days) {
        CLLog.d(TAG, "timeline initScaleDays mViewW : " + mWidth + " days : " + days);
        // Zero or negative days give a one-day timeline; the count always includes the current
        // day, so setDays(6) spans 7 days.
        if (days <= 0) {
            days = 0;
        }
        this.mDayCount = (days + 1);
        // Focus moves to the newest day.
        this.mFocusDayIndex = (this.mDayCount - 1);
        // Once the view is laid out, resetWidth with equal widths keeps the frame size, recomputes
        // the day cache and re-clamps; before layout, onSizeChanged builds the frame from the new
        // day count.
        if (this.mWidth > 0) {
            this.resetWidth(this.mWidth, this.mWidth);
        }
    }

    //越大时间越往前
    public float mFrameX;
    /**
     * Together with mFrameX, this is the pixel extent of the whole range; clampFrame keeps the
     * view center between its edges, and resetWidth starts it at mWidth × mDayCount ×
     * mScaleFactor.
     */
    public float mFrameW;
    /**
     * At scale s one day spans s view widths, so the limits allow from one day per view (1) down
     * to six minutes per view (240).
     */
    public double mMaxZoomScale = 24 * 10;
    public double mMinZoomScale = 1.0;
    /**
     * Reads mInitScale, which is declared earlier, so it starts at 24 for Hour; resetWidth sets it
     * again on the first layout.
     */
    public double mScaleFactor = (mInitScale == InitScale.Day) ? 1 * 1.0 : 24 * 1.0;


    public void setOnScrollListener(ScrollListener mNHEScrollListener) {
        this.mNHEScrollListener = mNHEScrollListener;
    }

    /**
     * Tracks drag state. mIsScrolling is set on down and cleared by tap-up, touch-up, scale begin
     * and end, and fling end; while it is set, onScroll moves the frame and drawCursor recomputes
     * the cursor pixel.
     */
    public class GestureHandler implements GestureDetector.OnGestureListener {
        public boolean mIsScrolling;
        public float mLastX;

        public GestureHandler() {
        }

        public void setScrolling(boolean isScroll) {
            this.mIsScrolling = isScroll;

            // Every call with false sends action 2, even when scrolling had already stopped.
            if (mNHEScrollListener != null && !isScroll) {
                mNHEScrollListener.onTimelineAction(SdTimelineView.this, 2, "", true, false, "", null);
            }
        }

        public boolean isScrolling() {
            return this.mIsScrolling;
        }

        public boolean onDown(MotionEvent event) {
            CLLog.d(TAG, "timeline onDown....");

            this.mLastX = event.getX();
            this.mIsScrolling = true;

            if (mNHEScrollListener != null) {
                // Action 1 marks drag start.
                mNHEScrollListener.onTimelineAction(SdTimelineView.this, 1, "", true, false, "", null);
            }

            updateSelectedDate(mWidth / 2);
            // Returning false leaves the down event unhandled by this detector, so onTouchEvent
            // also passes it to the scale detector.
            return false;
        }

        public void onLongPress(MotionEvent event) {
        }


        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {

            CLLog.d(TAG, "timeline onScroll....  paramMotionEvent1:  " + downEvent.getX() + " paramMotionEvent2:  " + moveEvent.getX());

            // Uses its own last X rather than distanceX; a rightward finger move raises mFrameX,
            // bringing earlier times to the center. Action 4 follows each step.
            if (this.mIsScrolling) {
                float deltaX = moveEvent.getX() - this.mLastX;
                this.mLastX = moveEvent.getX();
                mScrollController.scrollBy(deltaX);

                if (mNHEScrollListener != null) {
                    mNHEScrollListener.onTimelineAction(SdTimelineView.this, 4, "", true, false, "", null);
                }
            }

            return false;
        }

        public void onShowPress(MotionEvent event) {
            CLLog.d(TAG, "timeline onShowPress....");
        }

        public boolean onSingleTapUp(MotionEvent event) {
            CLLog.d(TAG, "timeline onSingleTapUp....");

            // A tap ends the drag state without sending action 2.
            this.mIsScrolling = false;
            return false;
        }


        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {

            // Example: width 1080, velocity 3000, minimum velocity 150 and divisor 4000 give a 769
            // px fling over 3 s. The pending 20 ms selection from touch-up is cancelled, so the
            // selection waits for the fling's end.
            if (Math.abs(velocityX) > mFlingThreshold) {
                mUpdateTime.removeMessages(1);
                int delta = (int) (mWidth * (velocityX - Math.signum(velocityX) * mMinFlingVelocity) / mFlingDivisor);
                CLLog.d(TAG, "timeline onFling.... velocityX : " + velocityX + " delta : " + delta
                        + " MIN_FLING_VELOCITY : " + mMinFlingVelocity + " MAX_FLING_VELOCITY : "
                        + mMaxFlingVelocity + " mDensScaleFactor : " + mDensScaleFactor);

                // The Scroller only supplies positions; computeScroll turns them into scrollBy
                // steps.
                mScroller.startScroll(SdTimelineView.this.getScrollX(), 0, delta, 0, 3000);
            }

            return true;
        }
    }


    /**
     * Each onScale zooms about the view center by the change in finger span since the previous
     * callback.
     */
    public class ScaleHandler implements ScaleGestureDetector.OnScaleGestureListener {
        public float mLastSpan;
        public boolean mIsScaling;

        public ScaleHandler() {
        }

        public void setScaling(boolean isScaling) {
            this.mIsScaling = isScaling;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float span = detector.getCurrentSpan();
            float spanDelta = span - this.mLastSpan;
            this.mLastSpan = span;
            mScrollController.zoom(SdTimelineView.this.mWidth / 2.0F, spanDelta);

            // The delta comes from mLastSpan, so the return value does not change the zoom amount.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            CLLog.d(TAG, "Timeline scale begin!!!!!!!!!!!");
            // Seeds mLastSpan, so the first onScale delta is measured from the pinch's start, and
            // ends any drag, sending action 2.
            this.mLastSpan = detector.getCurrentSpan();
            mGestureListener.setScrolling(false);
            this.mIsScaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            CLLog.d(TAG, "Timeline scale end!!!!!!!!!!!");
            mGestureListener.setScrolling(false);
            this.mIsScaling = false;
        }
    }

    /**
     * Time under the view center, using the same inverse mapping as selectAt and
     * updateSelectedDate.
     */
    public long getCurrentPosition() {
        float mPlayerXPosition = mWidth / 2;
        CLLog.d(TAG, "getCenterTime pos : " + mPlayerXPosition + " mFrameX : " + mFrameX + " mFrameW : " + mFrameW + " mDensScaleFactor : "
                + mDensScaleFactor);
        long currentTime = getCurrentTimestamp();
        Long start = DateTimeHelper.getDayStartMark(currentTime) - (mDayCount - 1) * 24L * 60 * 60 * 1000;
        Long end = DateTimeHelper.getDayEndMark(currentTime);
        float woffEx = (mEdgePadding) * mDensScaleFactor;
        double leftx = mFrameX + woffEx;
        double rightx = mFrameX + mFrameW - woffEx;
        return (long) (start + (end - start) * (mPlayerXPosition - leftx) / (rightx - leftx));
    }

    /**
     * The reference instant is the moment mCalendar was built in init, shifted by mDayOffset days.
     * The timeline range is therefore computed from that fixed instant, while
     * getCutOffTime reads the live clock.
     */
    public long getCurrentTimestamp() {
        // Cloned so that adding mDayOffset never changes mCalendar itself.
        Calendar shiftedCalendar = (Calendar) this.mCalendar.clone();
        shiftedCalendar.add(Calendar.DATE, this.mDayOffset);
        return shiftedCalendar.getTimeInMillis();
    }

    public double getCurrentScale() {
        return this.mScaleFactor;
    }

    public double getMinZoomScale() {
        return this.mMinZoomScale;
    }

    public double getMaxZoomScale() {
        return this.mMaxZoomScale;
    }

    public long getPlayerCurrentTime() {
        return mPlayerCurrentTime;
    }

    /**
     * The first layout (oldWidth 0) places the frame according to mInitScale. Later size changes
     * scale the frame and cursor pixel by the width ratio, which keeps about the same time at the
     * center and the same zoom. Either way, the day cache is recomputed and the frame clamped.
     */
    public final void resetWidth(int newWidth, int oldWidth) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("timeline reset width : ").append(newWidth).append(" oldw : ").append(oldWidth);
        CLLog.d(TAG, logBuilder.toString());
        if (oldWidth == 0) {
            //Init
            if (mInitScale == InitScale.Hour) {
                long k = getCurrentTimestamp();
                long start = DateTimeHelper.getDayStartMark(k) + -(this.mDayCount - 1) * 24L * 60 * 60 * 1000;
                long end = DateTimeHelper.getDayEndMark(k);

                // Puts the time 35 minutes before the reference instant at the left view edge. If
                // end - start covers mDayCount whole days, one hour spans one view width at scale
                // 24, so the center shows about 5 minutes before the reference instant.
                this.mFrameX = (this.mWidth * -1 * 24 * this.mDayCount * (k - start - 30 * 60 * 1000 - FIVE_MINUTE) / (end - start)); // init mFrameX
                this.mFrameW = (this.mWidth * 24 * this.mDayCount); // init mFrameW
                this.mScaleFactor = 24;
            } else {
                // The newest day fills the view: with 60 days and width 1080, mFrameX is -63,720
                // and the frame 64,800 px wide.
                this.mFrameX = ((1 - this.mDayCount) * this.mWidth); // init mFrameX
                this.mFrameW = (this.mWidth * this.mDayCount); // init mFrameW
                this.mScaleFactor = 1;
            }

            // Starts the cached cursor pixel at the center; drawCursor uses it until the next
            // updateFocusPixel.
            this.mCenterPixel = (this.mWidth / 2);
        } else {
            this.mFrameX = (this.mFrameX * newWidth / oldWidth);
            this.mFrameW = (this.mFrameW * newWidth / oldWidth);

            this.mCenterPixel = (this.mCenterPixel * newWidth / oldWidth);
        }
        recomputeDayCache();
        this.mScrollController.clampFrame();
        invalidate();
    }

    /**
     * Days of scale rows kept on each side of the focus day: 1 above scale 100, 2 above 24, and
     * more as the view zooms out. Example: 60 days at scale 1 gives 23 × 60 / 24 + 2 = 59 after
     * truncation.
     */
    public final void recomputeDayCache() {
        if (mScaleFactor > 100)
            this.mDayCacheSize = 1;
        else if (mScaleFactor > 24)
            this.mDayCacheSize = 2;
        else
            this.mDayCacheSize = (int) ((24 - mScaleFactor) * mDayCount / 24 + 2);

        CLLog.d(TAG, "recompute DAY_CACHE : " + this.mDayCacheSize);
    }

    /**
     * Receives the selected time through onSelected and gesture actions through onTimelineAction:
     * 1 from onDown, 2 from setScrolling(false), 3 from selectAt with section and event details,
     * and 4 from each onScroll step. Actions 1, 2 and 4 always pass an empty server and number,
     * hasSection true, hasEvent false and a null type.
     */
    public static abstract interface ScrollListener {
        public abstract void onSelected(SdTimelineView view, long time);

        /**
         * type=2 拖动结束
         * type=1 拖动开始
         * type=3 点中时间改变
         * type=4 拖动中
         */
        public abstract void onTimelineAction(SdTimelineView view, int type, String server, boolean hasSection, boolean hasEvent, String number, EventInfo.EventType eventType);
    }

    /**
     * Implemented anonymously in init.
     */
    public abstract interface ScrollController {
        public abstract void clampFrame();

        public abstract void zoom(float focus, float spanDelta);

        public abstract void finishScroll();

        public abstract void scrollBy(float delta);

        public abstract void selectAt(float position, boolean moveSelection);
    }

    public void setSectionColor(int color) {
        mSectionPaint.setColor(color);
    }

    /**
     * Ignores null and a zone with the same ID. A new zone changes the labels drawn by
     * drawDayScale and the zone of the calendar behind getCurrentTimestamp, but not the instant
     * mCalendar holds.
     */
    public void setTimeZone(TimeZone timeZone) {
        if (timeZone == null) {
            return;
        } else if (timeZone.getID().equals(this.mTimeZone.getID())) {
            return;
        } else {
            this.mTimeZone = timeZone;
            this.mCalendar.setTimeZone(timeZone);
        }
    }

    public long getCameraTime() {
        return mCameraCurrentTime;
    }

    public void setIsScaling(boolean isScaling) {
        if (mScaleListener != null) mScaleListener.setScaling(isScaling);
    }

    /**
     * Updates the cached cursor pixel along with the time and requests a redraw.
     */
    public void setPlayerCurrentTime(long time) {
        mPlayerCurrentTime = time;
        updateFocusPixel();
        invalidate();
    }

    public void setIs24Hour(boolean is24Hour){
        this.mIs24Hour = is24Hour;
    }
    public void setLiveMode(boolean isLiveModel) {
        if (this.mIsInLiveMode != isLiveModel) {
            this.mIsInLiveMode = isLiveModel;
        }
    }

    /**
     * The listener is attached to the same GestureDetector that onTouchEvent feeds first.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener doubleTapListener) {
        mGestureDetector.setOnDoubleTapListener(doubleTapListener);
    }

    /**
     * Replaces the sections while holding the list's own lock; a null or empty list leaves it
     * empty. No redraw is requested here.
     */
    public void setSectionList(List<TimelineSectionInfo> list) {

        synchronized (mSectionList) {
            CLLog.d(TAG, "setSectionList size = " + (list == null ? 0 : list.size()));
            mSectionList.clear();

            if (list != null && list.size() > 0) {
                mSectionList.addAll(list);
            }
        }
    }

    /**
     * Same as setSectionList, but for events; the list is sorted in place at draw time.
     */
    public void setEventList(List<TimelineEventInfo> list) {

        synchronized (mEventList) {
            CLLog.d(TAG, "setEventList size = " + (list == null ? 0 : list.size()));
            mEventList.clear();

            if (list != null ) {
                mEventList.addAll(list);
            }
        }
    }

    /**
     * Server of the last section covering the center time, or an empty string when none does;
     * selectAt performs the same lookup.
     */
    public String getSectionInfoServerRegion() {
        long currentRealPosition = getCurrentPosition();
        String server = "";
        if (mSectionList != null) {
            for (SectionInfo section : mSectionList) {
                if (currentRealPosition >= section.getStartTime() && currentRealPosition <= section.getEndTime()) {
                    server = section.getServer();
                }
            }
        }
        return server;
    }
}
