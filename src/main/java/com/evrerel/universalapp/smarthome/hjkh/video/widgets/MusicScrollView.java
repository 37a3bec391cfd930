/*
 * Custom view that draws a stretched background bitmap, a text label centred vertically with a
 * note image on each side, and an optional trailing copy of that group. After start, two Handler
 * loops run: one moves the label left one pixel every scrollDelay ms and wraps it around via
 * secondX, and the other steps through the note frames every noteDelay ms. Each message updates
 * state, schedules the next message and calls invalidate. stop cancels both loops and redraws with
 * a static note image and grey text.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 描述：音乐滚动条
 */

public class MusicScrollView extends View {

    public String text; //文本
    public float textWidth;
    public float textSize; //文字大小
    public float textAndPicOffset = 40;//图片和文字距离
    public float textBaseline; //baseline
    public int textColor;//文本颜色

    /**
     * Centre x of the main label. onMeasure resets it to the middle of the view.
     */
    public float firstX;
    public float secondX;
    /**
     * Centre positions beyond which the label and its side images are fully off screen. They are
     * recomputed in onMeasure and setText.
     */
    public float maxX;
    public float minX;
    public int viewWidth;
    public int viewHeight;
    /**
     * Raw pixels, not converted from dp like the offsets read from attributes.
     */
    public float picWidth = 70; //图片宽度
    public float picHeight = 50;

    public float bigTwoOffset = 100; //两个文字之间的距离

    public Paint paint = new Paint();
    public Bitmap background;

    public ArrayList<Integer> noteIds = new ArrayList<>();
    public int noteIndex = 0;

    public boolean showSecond;
    public boolean isPlaying;

    /**
     * Two handlers hold messages 0 and 1 separately, so cancelling one loop leaves the other
     * running.
     */
    public NoteHandler scrollHandler = new NoteHandler(this);
    public NoteHandler noteHandler = new NoteHandler(this);

    /**
     * One pixel every 10 ms gives roughly 100 px per second of scrolling.
     */
    public long scrollDelay = 10;
    public long noteDelay = 50;


    public MusicScrollView(Context context) {
        this(context, null);
    }

    public MusicScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MusicScrollView);
        if (null != typedArray) {
            textColor = typedArray.getColor(R.styleable.MusicScrollView_textColor, ContextCompat.getColor(context, R.color.white));
            text = typedArray.getString(R.styleable.MusicScrollView_text);
            textSize = typedArray.getDimension(R.styleable.MusicScrollView_textSize, DensityUtil.dp2px(context, 16.0f));
            bigTwoOffset = typedArray.getDimension(R.styleable.MusicScrollView_bigTwoOffset, DensityUtil.dp2px(context, 40.0f));
            textAndPicOffset = typedArray.getDimension(R.styleable.MusicScrollView_textAndPicOffset, DensityUtil.dp2px(context, 5.0f));

            // Starts grey; drawText switches to textColor only while playing.
            paint.setColor(getResources().getColor(R.color.hekanhu_color_BCBCBC));
            paint.setTextSize(textSize);

            typedArray.recycle();
        }

        background = BitmapFactory.decodeResource(getResources(), R.drawable.hekanhu_bg_music_name);

        //动画
        TypedArray mTypedArray = getResources().obtainTypedArray(R.array.music_note_pics);
        int len = mTypedArray.length();
        for (int i = 0; i < len; i++) {
            // A missing entry yields resource id 0.
            noteIds.add(mTypedArray.getResourceId(i, 0));
        }
        mTypedArray.recycle();

        // Guards against a missing text attribute so measureText and drawText never receive null.
        if (text == null) text = "";
        textWidth = paint.measureText(text);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = heightSize;

        firstX = viewWidth / 2.0f;
        // Example: textWidth 200, picWidth 70, textAndPicOffset 10 and viewWidth 500 give minX =
        // -(100+70+10) = -180 and maxX = 680.
        minX = -(textWidth / 2 + picWidth + textAndPicOffset);
        maxX = viewWidth + textWidth / 2 + picWidth + textAndPicOffset;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawText(canvas);
        drawNotes(canvas, noteIndex);
    }

    /**
     * 绘制音符
     */
    public final void drawNotes(Canvas canvas, int index) {
        // An empty note array draws no images at all, in either state.
        if (index < 0 || index >= noteIds.size()) return;

        Bitmap notePic;
        if (isPlaying) {
            notePic = BitmapFactory.decodeResource(getResources(), noteIds.get(index));
        } else {
            notePic = BitmapFactory.decodeResource(getResources(), R.drawable.hekanhu_ic_music_note);
        }

        drawLeftPic(canvas, firstX, notePic);
        drawRightPic(canvas, firstX, notePic);
        if (showSecond) {
            drawLeftPic(canvas, secondX, notePic);
            drawRightPic(canvas, secondX, notePic);
        }
    }

    /**
     * 绘制背景
     */
    public final void drawBackground(Canvas canvas) {
        RectF rect = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawBitmap(background, null, rect, paint);
    }

    /**
     * 绘制左侧音符图片
     */
    public final void drawLeftPic(Canvas canvas, float centerTextX, Bitmap notePic) {
        // With centre 250, textWidth 200, offset 10 and picWidth 70, the left image spans x 70 to
        // 140. The right image mirrors it at 360 to 430.
        float startPicX = centerTextX - textWidth / 2 - textAndPicOffset - picWidth;
        float endPicX = centerTextX - textWidth / 2 - textAndPicOffset;
        float startPicY = viewHeight / 2.0f - picHeight / 2;
        float endPicY = viewHeight / 2.0f + picHeight / 2;
        RectF rectF = new RectF(startPicX, startPicY, endPicX, endPicY);
        canvas.drawBitmap(notePic, null, rectF, paint);
    }

    /**
     * 绘制右侧音符图片
     */
    public final void drawRightPic(Canvas canvas, float centerTextX, Bitmap notePic) {
        float startPicX = centerTextX + textWidth / 2 + textAndPicOffset;
        float endPicX = centerTextX + textWidth / 2 + textAndPicOffset + picWidth;
        float startPicY = viewHeight / 2.0f - picHeight / 2;
        float endPicY = viewHeight / 2.0f + picHeight / 2;
        RectF rectF = new RectF(startPicX, startPicY, endPicX, endPicY);
        canvas.drawBitmap(notePic, null, rectF, paint);
    }

    /**
     * 绘制文本
     */
    public final void drawText(Canvas canvas) {
        paint.setColor(isPlaying ? textColor : getResources().getColor(R.color.hekanhu_color_BCBCBC));

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the font box vertically. For example, top -40, bottom 10 and viewHeight 100 give
        // baseline 50 + 25 - 10 = 65.
        float offsetY = viewHeight / 2.0f + (fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.bottom;
        textBaseline = offsetY;
        canvas.drawText(text, firstX, textBaseline, paint);
        if (showSecond)
            canvas.drawText(text, secondX, textBaseline, paint);
    }

    /**
     * Static, and holds only a weak reference, so pending messages do not keep the view alive; if
     * the view has been collected, the message is ignored. It uses the Looper of the thread that
     * constructs the view.
     */
    public static class NoteHandler extends Handler {

        public WeakReference<MusicScrollView> viewRef;

        public NoteHandler(MusicScrollView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicScrollView view = viewRef.get();
            if (view != null)
                view.processMessage(msg);
        }

    }

    public final void processMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Inside [minX, maxX] the label moves left 1 px. Once it passes minX, the trailing
                // copy becomes the main label. Above maxX it is clamped.
                if (firstX >= minX && firstX <= maxX) {
                    firstX -= 1;
                } else if (firstX < maxX) {
                    firstX = secondX;
                } else {
                    firstX = maxX;
                }

                // Without overflow, the copy sits one view width behind; in the example,
                // 200+140+20 = 360 < 500, so the gap is 500. With overflow, the copy sits one
                // label group plus bigTwoOffset behind.
                secondX = isOverflowing() ? firstX + textWidth + picWidth * 2 + bigTwoOffset + textAndPicOffset * 2 : firstX + viewWidth;
                scheduleScroll();
                break;
            case 1:
                // Wraps to 0 after the last frame. An empty list also leaves the index at 0.
                noteIndex = (noteIndex >= 0 && noteIndex < noteIds.size() - 1) ? noteIndex + 1 : 0;
                scheduleNoteChange();
                break;
        }
        invalidate();
    }

    /**
     * 是否大于宽度
     */
    public final boolean isOverflowing() {
        // True when the label, both images and both gaps together are wider than the view.
        return textWidth + picWidth * 2 + textAndPicOffset * 2 > viewWidth;
    }

    public void setText(String text) {
        this.text = text;
        // Recomputes the width and bounds but leaves firstX where it is.
        this.textWidth = paint.measureText(text);
        minX = -(textWidth / 2 + picWidth + textAndPicOffset);
        maxX = viewWidth + textWidth / 2 + picWidth + textAndPicOffset;
        invalidate();
    }

    public String getmText() {
        return text;
    }

    /**
     * 启动滚动动画
     */
    public void start() {
        // showSecond is set here, and stop does not clear it.
        showSecond = true;
        isPlaying = true;
        scheduleScroll();
        scheduleNoteChange();
    }

    /**
     * 取消滚动动画
     */
    public void stop() {
        isPlaying = false;
        cancelScroll();
        cancelNoteChange();
        invalidate();
    }

    //安排滚动
    public void scheduleScroll() {
        // Cancelling before sending keeps at most one pending message per loop when start is
        // called repeatedly.
        cancelScroll();
        scrollHandler.sendEmptyMessageDelayed(0, scrollDelay);
    }

    //安排音符切换
    public void scheduleNoteChange() {
        cancelNoteChange();
        noteHandler.sendEmptyMessageDelayed(1, noteDelay);
    }

    //取消滚动
    public final void cancelScroll() {
        scrollHandler.removeMessages(0);
    }

    //取消音符切换
    public final void cancelNoteChange() {
        noteHandler.removeMessages(1);
    }


}
