/*
 * Shows a text either collapsed to two lines with an expand label or in full with a collapse
 * label, deciding which during measurement. Callers pass the full text, the state and a Callback
 * through setText(String, boolean, Callback), then flip the state with setChanged, which requests
 * a layout. onMeasure then lays out the stored text and picks one of three branches: collapsed,
 * expanded, or fits as is. It sets the displayed text, notifies the callback, and sets its own
 * height from the layout's lines.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evrerel.universalapp.util.Logger2;

public class ExpandTextViewSD extends AppCompatTextView {

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Holds the full text apart from what is displayed; onMeasure works only from this field and
     * never from getText(), because the displayed text may carry a label.
     */
    public String mText = "";
    public boolean mExpanded;
    public Callback mCallback;
    public final int maxLineCount = 2;// 最大显示行数
    public final String ellipsizeText = "展开";
    public final String notElipseText = "收起";

    private SpannableString notElipseString;
    private SpannableString elipseString;

    public ExpandTextViewSD(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量
        StaticLayout staticLayout = new StaticLayout(mText, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1, 0, true);
        int lineCount = staticLayout.getLineCount();
        if (lineCount > maxLineCount) {
            if (!mExpanded) {
                float ellipsizeLength = getPaint().measureText(ellipsizeText);
                int start = staticLayout.getLineStart(maxLineCount - 1); // 最后一行的开始位置
                int end = staticLayout.getLineEnd(maxLineCount - 1); // 最后一行的结束位置
                String sub = mText.substring(start, end); // 最后一行的内容
                // 从后往前查找，找到末尾宽度不小于"展开"宽度的截断位置
                int p = 0;
                // Walks back from the end of the second line until the tail is at least as wide as
                // the expand label. For example, with the line abcdef, if ef is the first tail
                // that wide, p is 4 and the line becomes abcd plus the label. If no tail is wide
                // enough, p stays 0 and the whole line is replaced by the label.
                for (int i = sub.length() - 1; i >= 0; i--) {
                    String tmp = sub.substring(i, sub.length());
                    if (getPaint().measureText(tmp) >= ellipsizeLength) {
                        p = i;
                        break;
                    }
                }
                sub = sub.substring(0, p) + ellipsizeText;

                notElipseString = new SpannableString(mText.substring(0, start) + sub);
                // The label span covers the final characters, as many as the label has, up to the
                // end of the string.
                int ellipseStart = (mText.substring(0, start) + sub).length() - "展开".length();
                int ellipseEnd = (mText.substring(0, start) + sub).length();
                Logger.d("notElipseString" + ((mText.substring(0, start) + sub).length() - "展开".length()) + " ---- " + (mText.substring(0, start) + sub).length());
                notElipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#30C0B1")),ellipseStart,ellipseEnd , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                notElipseString.setSpan(new AbsoluteSizeSpan(11,true),ellipseStart,ellipseEnd,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                setText(notElipseString);


                // Callbacks run inside onMeasure, so they may fire on every measure pass rather
                // than once per state change.
                if (mCallback != null) {
                    mCallback.onCollapse();
                }
                lineCount = maxLineCount;


            } else {
                elipseString = new SpannableString(mText + notElipseText);
                elipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#30C0B1")), mText.length(), (mText + notElipseText).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                elipseString.setSpan(new AbsoluteSizeSpan(11,true), mText.length(), (mText + notElipseText).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                setText(elipseString);
                // Lays out again with the collapse label appended, because the label may push the
                // text onto an extra line that the height must include.
                staticLayout = new StaticLayout(elipseString, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1, 0, true);
                lineCount = staticLayout.getLineCount();
                if (mCallback != null) {
                    mCallback.onExpand();
                }

            }
        }  else {
            // Two lines or fewer: shows the text without any label and reports onLoss.
            setText(mText);
            if (mCallback != null) {
                mCallback.onLoss();
            }

        }

        int height = 0;
        // Height is the sum of line heights from the layout plus vertical padding. Collapsed, the
        // layout is of mText, so the appended "展开" is not measured; expanded, it includes "收起".
        for (int i = 0; i < lineCount; i++) {
            Rect r = new Rect();
            staticLayout.getLineBounds(i, r);
            height += r.height();
        }
        height = height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    // 改变自身状态
    public void setChanged(boolean expand) {
        this.mExpanded = expand;
        requestLayout();
    }

    // 设置状态改变监听回调
    public void setText(String text, boolean expanded, Callback callback) {
        this.mText = text;
        this.mExpanded = expanded;
        this.mCallback = callback;
        // Shows the raw text at once; any label is applied when onMeasure next runs.
        setText(text);
    }

    public interface Callback {
        public void onExpand();

        public void onCollapse();

        public void onLoss();
    }

}
