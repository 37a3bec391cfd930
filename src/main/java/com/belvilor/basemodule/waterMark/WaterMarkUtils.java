/*
 * Builds a tiled, rotated text watermark and lays it over an activity's content. Builder gathers
 * paint, texts, rotation, size and colours, with -1 meaning "not set". build() goes through the
 * private constructor to applyBuilder, which resolves defaults and colour resource IDs into the
 * outer fields. addWaterMark adds a full-size FrameLayout whose background is a MaterMarkBg.
 * Because MaterMarkBg is an inner class, it reads those outer fields on every draw, so changing
 * them afterwards changes later draws.
 */
package com.belvilor.basemodule.waterMark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 页面加水印
 */
public class WaterMarkUtils {

    public Paint paint = new Paint();
    public List<String> texts;
    public int rotation; // 旋转角度
    public Context context;
    public int textSize;// 文字大小
    public int backgroundColor; // 背景颜色
    public int textColor; // 文字颜色

    /**
     * Copies the builder's values and resolves the -1 sentinels. Context must be non-null whenever
     * a colour was set, and it is also needed later by draw for the sp conversion.
     */
    public final void applyBuilder(Builder builder) {
        paint = Builder.getPaint(builder);
        texts = Builder.getTexts(builder);
        context = Builder.getContext(builder);
        rotation = Builder.getRotation(builder);
        // The size is in sp and is converted to pixels only at draw time. An unset size becomes
        // 14.
        textSize = -1 == Builder.getTextSize(builder) ? 14 : Builder.getTextSize(builder);
        // A set value is treated as a colour resource ID and looked up through the context, not
        // used as a raw ARGB int. The default has zero alpha, so only the text is visible.
        backgroundColor = -1 == Builder.getBackgroundColor(builder) ? Color.parseColor("#00FDFDFD") : context.getResources().getColor(Builder.getBackgroundColor(builder));
        textColor = -1 == Builder.getTextColor(builder) ? Color.parseColor("#50AEAEAE") : context.getResources().getColor(Builder.getTextColor(builder));
    }

    /**
     * 设置页面水印
     */
    public void addWaterMark(Activity activity) {
        // get() can only be null here if a null activity was passed in, so this acts as a null
        // guard.
        WeakReference<Activity> mainActivity = new WeakReference<>(activity);
        if (mainActivity.get() == null) {
            return;
        }
        MaterMarkBg bg = new MaterMarkBg();
        ViewGroup rootView = mainActivity.get().findViewById(android.R.id.content);
        FrameLayout waterLayout = new FrameLayout(mainActivity.get());
        waterLayout.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );
        waterLayout.setBackground(bg);
        // The overlay is added as the last child of the content view, so it is drawn above
        // everything already there. Each call adds another layer.
        rootView.addView(waterLayout);
    }

    /**
     * Draws the tiled watermark into whatever bounds its host view gives it. The private
     * constructor means only addWaterMark creates one.
     */
    public class MaterMarkBg extends Drawable {

        private MaterMarkBg() {
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The bottom-right corner is used as the size, which assumes bounds start at the
            // origin, as they do for a view background.
            int width = getBounds().right;
            int height = getBounds().bottom;

            canvas.drawColor(backgroundColor);
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            // Converts the sp size on each draw. With size 14 and scaledDensity 2.75, the paint
            // size becomes 39px.
            paint.setTextSize(spToPx(WaterMarkUtils.this.context, textSize));
            // save/restore limits the rotation below to this drawing pass.
            canvas.save();

            // 设置文字的倾斜程度
            canvas.rotate(rotation);
            // The width of the first text is the horizontal step for every text, so texts must be
            // non-empty before the first draw.
            float textWidth = paint.measureText(texts.get(0));
            int index = 0;
            int positionX;
            int positionY = height / 10;
            while (positionY <= height) {//循环多行
                // Rows start one full width to the left so that rotated rows still reach the
                // corners. Odd rows shift by one text width to stagger them. With width 1080 and
                // textWidth 200, row 0 draws at -1080, -680, -280, 120, 520 and 920; row 1 starts
                // at -880.
                float fromX = -width + (index++ % 2) * textWidth;
                while (fromX < width) {//循环列
                    // 根据屏幕宽度多出一部分距离，用以适应旋转效果
                    positionX = 0;
                    // Each text in the list is drawn 50px below the previous one, forming a block
                    // at every column.
                    for (String text : texts) {
                        canvas.drawText(text, fromX, positionY + positionX, paint);
                        positionX = positionX + 50;
                    }
                    fromX = fromX + textWidth * 2;
                }
                // Rows advance by a tenth of the height plus 80. With height 2000, rows fall at
                // 200, 480, 760, 1040, 1320, 1600 and 1880.
                positionY += height / 10 + 80;
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
            // 0~255，透明度值
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            // 应用于drawable的颜色色彩滤镜
        }

        @Override
        public int getOpacity() {
            // 返回当前绘制时的透明度，
            // PixelFormat.UNKNOWN：透明/混合透明
            // PixelFormat.TRANSLUCENT：半透明
            // PixelFormat.TRANSPARENT：全透明
            // PixelFormat.OPAQUE：不透明
            return PixelFormat.UNKNOWN;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, which is correct for positive
     * values. For example, 14sp at scaledDensity 2.75 gives 38.5, plus 0.5 is 39.
     */
    public static int spToPx(Context context, float sp) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }


    /**
     * Only Builder.build() can create an instance, so every instance has gone through
     * applyBuilder.
     */
    private WaterMarkUtils(Builder builder) {
        applyBuilder(builder);
    }

    /**
     * Colour and size fields hold -1 until set, and applyBuilder replaces -1 with its defaults.
     */
    public static class Builder {
        public Paint paint = new Paint();
        public List<String> texts;
        public int rotation = 0;
        public Context context;
        public int textSize = -1;
        public int backgroundColor = -1;
        public int textColor = -1;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Expects a colour resource ID, not a colour value.
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Degrees passed to Canvas.rotate; positive values turn clockwise.
         */
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }


        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * The first entry sets the horizontal spacing, and each further entry is stacked 50px
         * lower within a block.
         */
        public Builder setTexts(List<String> texts) {
            this.texts = texts;
            return this;
        }

        public Builder setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        /**
         * Like the background, expects a colour resource ID.
         */
        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public WaterMarkUtils build() {
            return new WaterMarkUtils(this);
        }


        /**
         * These static readers are what applyBuilder uses to pull the values out.
         */
        public static Paint getPaint(Builder builder) {
            return builder.paint;
        }

        public static List getTexts(Builder builder) {
            return builder.texts;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static int getRotation(Builder builder) {
            return builder.rotation;
        }

        public static int getTextSize(Builder builder) {
            return builder.textSize;
        }

        public static int getBackgroundColor(Builder builder) {
            return builder.backgroundColor;
        }

        public static int getTextColor(Builder builder) {
            return builder.textColor;
        }
    }


    public static int getTextSize(WaterMarkUtils waterMarkUtils) {
        return waterMarkUtils.textSize;
    }

    public static int getBackgroundColor(WaterMarkUtils waterMarkUtils) {
        return waterMarkUtils.backgroundColor;
    }

    public static int getTextColor(WaterMarkUtils waterMarkUtils) {
        return waterMarkUtils.textColor;
    }

    public static Paint getPaint(WaterMarkUtils waterMarkUtils) {
        return waterMarkUtils.paint;
    }

    public static List getTexts(WaterMarkUtils waterMarkUtils) {
        return waterMarkUtils.texts;
    }

    public static int getRotation(WaterMarkUtils waterMarkUtils) {
        return waterMarkUtils.rotation;
    }

    public static Context getContext(WaterMarkUtils waterMarkUtils) {
        return waterMarkUtils.context;
    }
}
