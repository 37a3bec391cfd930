/*
 * Builds a horizontal title bar from two child views: a TextView whose background is the given
 * drawable, added first so it sits at the start, then a TextView holding the title text with right
 * gravity. The text and drawable come from a constructor, the setters or readAttributes. initViews
 * copies their current values into newly created children, so it must run after they are set. None
 * of the constructors call readAttributes or initViews, so the caller decides when the children
 * are built.
 */
package cn.dorvonor.sme.assistant.base.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;

public class TitleBar extends LinearLayout {

    public String text;
    public TextView textView;
    public Drawable textLeftBackground;
    public TitleBar(Context context) {
        super(context);
    }
    public RelativeLayout.LayoutParams backGroundImgParams;
    public RelativeLayout.LayoutParams textViewParams;

    public TitleBar(Context context, String text, Drawable textLeftBackground) {
        super(context);
        this.text = text;
        this.textLeftBackground = textLeftBackground;
    }

    public TitleBar(Context context, String text) {
        super(context);
        this.text = text;
    }

    public TitleBar(Context context, Drawable textLeftBackground) {
        super(context);
        this.textLeftBackground = textLeftBackground;
    }

    /**
     * Indexes 0 and 1 follow the order of the attributes declared in the titleBar styleable, so
     * reordering that declaration swaps which value lands in text and which in the drawable.
     * Values read here replace any passed to a constructor.
     */
    public final void readAttributes(AttributeSet attrs){
        TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.titleBar);
        if (typedArray!=null){
            text= typedArray.getString(0);
            textLeftBackground= typedArray.getDrawable(1);
            typedArray.recycle();   //回收资源
        }
    }
    public TextView backGroundImg;

    /**
     * Each call adds a new pair of children without removing earlier ones.
     */
    public final void initViews(){
        textView=new TextView(getContext());
        textView.setText(text);
        backGroundImg=new TextView(getContext());
        backGroundImg.setBackground(textLeftBackground);
        backGroundImgParams=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(backGroundImg,backGroundImgParams);
//      参数属性自由设置,需要靠左还是上下靠齐

        textViewParams=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        textViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.setGravity(Gravity.RIGHT);
        addView(textView,textViewParams);
    }


    public TextView getBackGroundImg() {
        return backGroundImg;
    }

    public String getText() {
        return text;
    }

    public Drawable getTextLeftBackground() {
        return textLeftBackground;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setBackGroundImg(TextView backGroundImg) {
        this.backGroundImg = backGroundImg;
    }

    /**
     * After initViews this changes only the field; textView keeps the text it was given.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTextLeftBackground(Drawable textLeftBackground) {
        this.textLeftBackground = textLeftBackground;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
