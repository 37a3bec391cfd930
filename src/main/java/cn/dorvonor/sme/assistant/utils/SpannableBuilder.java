/*
 * Collects text segments, each with a dimension resource, a color resource and a style, and build
 * joins them into one SpannableStringBuilder. Each segment gets its own size, color and style
 * span. Resources are resolved in build, not in append. The segment list is never cleared, so
 * repeated build calls produce new builders with every segment appended so far.
 */
package cn.dorvonor.sme.assistant.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 按片段拼接带字号、颜色和样式的文本
 */
public class SpannableBuilder {

    public Context context;
    public List<SpanWrapper> spans;

    public SpannableBuilder(Context context) {
        this.context = context;
        this.spans = new ArrayList<>();
    }

    public static SpannableBuilder create(Context context) {
        return new SpannableBuilder(context);
    }

    public SpannableBuilder append(String text, @DimenRes int size,
                                   @ColorRes int color, int style) {
        // size and color are resource ids, resolved later; style is handed to StyleSpan, which
        // expects a Typeface style constant.
        spans.add(new SpanWrapper(text, size, color, style));
        return this;
    }

    public Spannable build() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // start is the running offset into the joined text. Example: segments "ab" then "cde"
        // cover 0..2 and 2..5.
        int start = 0;
        for (int i = 0; i < spans.size(); i++) {
            SpanWrapper spanWrapper = spans.get(i);
            String text = spanWrapper.getText();
            int end = start + text.length();
            ssb.append(text);
            AbsoluteSizeSpan absoluteSizeSpan
                    = new AbsoluteSizeSpan(
                    getContext().getResources().getDimensionPixelSize(spanWrapper.getSize()));
            ForegroundColorSpan foregroundColorSpan
                    = new ForegroundColorSpan(
                    getContext().getResources().getColor(spanWrapper.getColor2()));
            StyleSpan styleSpan = new StyleSpan(spanWrapper.getStyle());
            // With INCLUSIVE_INCLUSIVE, text later inserted at a segment's edge takes that
            // segment's styling, and at a shared boundary both neighbours' spans can grow over it.
            // An empty segment yields zero-length spans.
            ssb.setSpan(absoluteSizeSpan, start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(foregroundColorSpan, start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(styleSpan, start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            start = end;
        }
        return ssb;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Holds the raw resource ids for one segment. The setters change it before build resolves
     * them.
     */
    public static class SpanWrapper {
        public String text;
        public int size;
        public int color;
        public int style;

        public SpanWrapper(String text, @DimenRes int size,
                    @ColorRes int color, int style) {
            this.text = text;
            this.size = size;
            this.color = color;
            this.style = style;
        }

        public String getText() {
            return text;
        }

        public int getColor2() {
            return color;
        }

        public int getSize() {
            return size;
        }

        public int getStyle() {
            return style;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }
}
