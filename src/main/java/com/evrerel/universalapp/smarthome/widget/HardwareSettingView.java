/*
 * Builds a settings row by inflating a fixed layout into this RelativeLayout, reading its XML
 * attributes into public fields, and then having applyAttributes push those fields onto the child
 * views. The style field is a bit mask of the STYLE_ constants that decides which optional parts
 * show: value text, switch, subtitle, arrow and check mark. Tag images and check marks each exist
 * in several positions, and a gravity field picks which one is used. The checked field is shared
 * by the switch and the check mark; setChecked and setCheckedNoEvent update both, and
 * updateCheckState redraws the mark from it. Taps and switch changes reach the caller through
 * three small listener interfaces.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.DensityUtil;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * The public fields mirror the XML attributes, and changing them has no visible effect until
 * applyAttributes runs again.
 */
public class HardwareSettingView extends RelativeLayout {

    /**
     * Receives tagView, the tag image used when tagGravity has neither the TOP nor the BOTTOM
     * bits; it is installed by setOnTagClickListener.
     */
    public interface TagClickListener {
        void onTagClick(ImageView tag);
    }

    public interface DataClickListener {
        void onDataClick(TextView dataView);
    }

    /**
     * Passes this row as well as its switch, so one listener can serve several rows and tell them
     * apart.
     */
    public interface CheckedChangeListener {
        void onCheckedChange(HardwareSettingView settingView, SwitchButton switchView, boolean isChecked);
    }

    public Context context;

    public View topLine;
    public View bottomLine;
    public LinearLayout titleRightLayout;

    public String title;
    public float titleSize;

    public String subtitle;
    public float subtitleSize;

    public String data;
    public int dataTextColor;
    public float dataSize;
    public float dataPaddingLeft;
    public float dataPaddingRight;
    public float dataPaddingTop;
    public float dataPaddingBottom;
    public int dataBackgroundRes;
    public boolean dataSelectable;

    public boolean checked;
    public float topLineMarginLeft;
    public float topLineMarginRight;
    public float bottomLineMarginLeft;
    public float bottomLineMarginRight;
    public boolean topLineVisible;
    public boolean bottomLineVisible;

    public float titlePaddingLeft;
    public float titlePaddingRight;
    public float titlePaddingTop;
    public float titlePaddingBottom;

    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;
    public ImageView rightArrow;
    public SwitchButton switchButton;

    public int tagSrc;
    public ImageView tagView;
    public ImageView titleTagView;
    public ImageView titleTagAltView;
    public boolean tagVisible;
    /**
     * Holds Gravity bits from the tag_gravity attribute; applyAttributes tests TOP before BOTTOM,
     * and any other value uses tagView.
     */
    public int tagGravity = Gravity.CENTER;
    /**
     * Compared by equality in updateCheckState: exactly CENTER or exactly TOP picks that check
     * image, and any other value, including TOP combined with a horizontal bit, picks
     * bottomCheckbox.
     */
    public int checkGravity = Gravity.CENTER;
    public ImageView topCheckbox;
    public ImageView bottomCheckbox;
    public ImageView checkbox;
    public boolean unusedFlag = false;

    /**
     * A bit mask of STYLE_ constants; the XML default is 1, which sets none of those bits.
     */
    public int style;

    /**
     * The color for the divider lines, applied only to a line whose visibility flag is on.
     */
    @ColorInt
    public int splitLineColor;

    public TagClickListener tagClickListener;
    public DataClickListener dataClickListener;
    public CheckedChangeListener checkedChangeListener;

    public HardwareSettingView(Context context) {
        this(context, null);
    }

    public HardwareSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HardwareSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflating with this as the root attaches the layout's children here, so the lookups
        // below search inside this row; they must run before applyAttributes, which uses every one
        // of them.
        final View layout = RelativeLayout.inflate(context, R.layout.hardware_widget_setting_view, this);

        titleView = (TextView) layout.findViewById(R.id.setting_title);
        subtitleView = (TextView) layout.findViewById(R.id.setting_subtitle);
        valueView = (TextView) layout.findViewById(R.id.setting_value);
        rightArrow = (ImageView) layout.findViewById(R.id.setting_right_arrow);
        switchButton = (SwitchButton) layout.findViewById(R.id.setting_switch);
        topCheckbox = (ImageView) layout.findViewById(R.id.setting_top_checkbox);
        bottomCheckbox = (ImageView) layout.findViewById(R.id.setting_bottom_checkbox);
        checkbox = (ImageView) layout.findViewById(R.id.setting_checkbox);
        tagView = (ImageView) layout.findViewById(R.id.setting_tag);
        titleTagView = (ImageView) layout.findViewById(R.id.setting_title_tag);
        titleTagAltView = (ImageView) layout.findViewById(R.id.setting_bottom_title_tag);
        topLine = layout.findViewById(R.id.setting_top_line);
        bottomLine = layout.findViewById(R.id.setting_bottom_line);
        titleRightLayout = (LinearLayout) layout.findViewById(R.id.setting_title_right_layout);

        // Dimensions come back in pixels, and sizes later go to setTextSize with COMPLEX_UNIT_PX
        // so they are not scaled a second time.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HardwareSettingView);
        title = a.getString(R.styleable.HardwareSettingView_hjq_setting_title);
        subtitle = a.getString(R.styleable.HardwareSettingView_hjq_setting_subtitle);
        data = a.getString(R.styleable.HardwareSettingView_hjq_setting_data);
        checked = a.getBoolean(R.styleable.HardwareSettingView_hjq_setting_checked, false);
        titleSize = a.getDimension(R.styleable.HardwareSettingView_hjq_setting_title_size, DensityUtil.dip2px(context, 16.0F));
        subtitleSize = a.getDimension(R.styleable.HardwareSettingView_hjq_setting_subtitle_size, DensityUtil.dip2px(context, 14.0F));
        dataSize = a.getDimension(R.styleable.HardwareSettingView_hjq_setting_data_size, DensityUtil.dip2px(context, 14.0F));
        dataTextColor = a.getColor(R.styleable.HardwareSettingView_hjq_setting_data_textColor, ContextCompat.getColor(context, R.color.hardware_cor4));
        dataPaddingTop = a.getDimensionPixelSize(R.styleable.HardwareSettingView_hjq_setting_data_paddingTop, 0);
        dataPaddingBottom = a.getDimensionPixelSize(R.styleable.HardwareSettingView_hjq_setting_data_paddingBottom, 0);
        dataPaddingLeft = a.getDimensionPixelSize(R.styleable.HardwareSettingView_hjq_setting_data_paddingLeft, 0);
        dataPaddingRight = a.getDimensionPixelSize(R.styleable.HardwareSettingView_hjq_setting_data_paddingRight, 0);
        dataBackgroundRes = a.getResourceId(R.styleable.HardwareSettingView_hjq_setting_data_background, 0);
        dataSelectable = a.getBoolean(R.styleable.HardwareSettingView_hjq_setting_data_selectable, false);
        topLineVisible = a.getBoolean(R.styleable.HardwareSettingView_hjq_setting_data_top_line_visible, false);
        topLineMarginLeft = a.getDimensionPixelSize(R.styleable.HardwareSettingView_hjq_setting_data_top_line_marginLeft, 0);
        topLineMarginRight = a.getDimensionPixelSize(R.styleable.HardwareSettingView_hjq_setting_data_top_line_marginRight, 0);
        bottomLineVisible = a.getBoolean(R.styleable.HardwareSettingView_hjq_setting_data_bottom_line_visible, false);
        bottomLineMarginLeft = a.getDimensionPixelSize(R.styleable.HardwareSettingView_hjq_setting_data_bottom_line_marginLeft, 0);
        bottomLineMarginRight = a.getDimensionPixelSize(R.styleable.HardwareSettingView_hjq_setting_data_bottom_line_marginRight, 0);
        titlePaddingLeft = a.getDimension(R.styleable.HardwareSettingView_hjq_Setting_title_paddingLeft, DensityUtil.dip2px(context, 16.0F));
        titlePaddingRight = a.getDimension(R.styleable.HardwareSettingView_hjq_Setting_title_paddingRight, 0);
        titlePaddingTop = a.getDimension(R.styleable.HardwareSettingView_hjq_Setting_title_paddingTop, 0);
        titlePaddingBottom = a.getDimension(R.styleable.HardwareSettingView_hjq_Setting_title_paddingButtom, 0);

        // Falls back to the transparent drawable if reading the tag resource throws, so
        // setImageResource in applyAttributes still gets a drawable id.
        try {
            tagSrc = a.getResourceId(R.styleable.HardwareSettingView_hjq_setting_tag_src, R.drawable.transparent);
        } catch (Exception e) {
            tagSrc = R.drawable.transparent;
        }
        tagVisible = a.getBoolean(R.styleable.HardwareSettingView_hjq_setting_tag_visible, false);
        tagGravity = a.getInteger(R.styleable.HardwareSettingView_hjq_setting_tag_gravity, tagGravity);
        checkGravity = a.getInteger(R.styleable.HardwareSettingView_hjq_setting_check_gravity, checkGravity);

        style = a.getInteger(R.styleable.HardwareSettingView_hjq_setting_style, 1);
        splitLineColor = a.getColor(R.styleable.HardwareSettingView_hjq_setting_spilt_line_color,
                ContextCompat.getColor(context, R.color.hardware_lincor2));

        // Every field is filled before this call because applyAttributes reads the fields, not the
        // TypedArray; the array is released only afterwards.
        applyAttributes();

        a.recycle();
    }

    /**
     * The view's click handler is installed only once a listener is set; setting null later leaves
     * the handler in place, and the dispatch method's null check turns taps into no-ops.
     */
    public void setOnTagClickListener(TagClickListener listener) {
        this.tagClickListener = listener;
        tagView.setOnClickListener(v -> dispatchTagClick(v));
    }

    public void setOnDataClickListener(DataClickListener listener) {
        this.dataClickListener = listener;
        valueView.setOnClickListener(v -> dispatchDataClick(v));
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
        // dispatchCheckedChange swaps the CompoundButton argument for this row and switchButton
        // before calling the listener.
        switchButton.setOnCheckedChangeListener((v, checked) -> dispatchCheckedChange(v, checked));
    }

    /**
     * Gives the listener valueView itself rather than the argument; they are the same view, since
     * only valueView gets this handler.
     */
    private void dispatchDataClick(View v) {
        if (null != dataClickListener) {
            this.dataClickListener.onDataClick(valueView);
        }
    }

    private void dispatchCheckedChange(CompoundButton v, boolean checked) {
        if (null != checkedChangeListener) {
            this.checkedChangeListener.onCheckedChange(this, switchButton, checked);
        }
    }

    private void dispatchTagClick(View v) {
        if (null != tagClickListener) {
            this.tagClickListener.onTagClick(tagView);
        }
    }

    /**
     * Pushes every stored field onto the views. It is public, so a caller who changes fields or
     * calls setStyle can call it again to redraw the row.
     */
    public final void applyAttributes() {
        // Null or empty texts become "", so the getters return a non-null string after this runs,
        // until a setter stores null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = "";
        }
        if (TextUtils.isEmpty(data)) {
            data = "";
        }

        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setPadding((int) titlePaddingLeft, (int) titlePaddingTop, (int) titlePaddingRight, (int) titlePaddingBottom);

        topLine.setVisibility(topLineVisible ? VISIBLE : GONE);
        bottomLine.setVisibility(bottomLineVisible ? VISIBLE : GONE);
        // Applies the default row color only when XML or the theme gave no background, so an
        // explicit background wins.
        if (getBackground() == null) {
            setBackgroundResource(R.color.hardware_cor6);
        }

        // Margins and color are applied only to a visible line; the cast requires the line's
        // params to be RelativeLayout.LayoutParams, otherwise it throws ClassCastException.
        if (topLineVisible) {
            LayoutParams layoutParams = (LayoutParams) topLine.getLayoutParams();
            layoutParams.setMargins((int) topLineMarginLeft, 0, (int) topLineMarginRight, 0);
            topLine.setLayoutParams(layoutParams);
            topLine.setBackgroundColor(splitLineColor);
        }
        if (bottomLineVisible) {
            LayoutParams layoutParams = (LayoutParams) bottomLine.getLayoutParams();
            layoutParams.setMargins((int) bottomLineMarginLeft, 0, (int) bottomLineMarginRight, 0);
            bottomLine.setLayoutParams(layoutParams);
            bottomLine.setBackgroundColor(splitLineColor);
        }

        // Picks one of three tag images by the tagGravity bits. Example: CENTER is 0x11; 0x11 &
        // TOP (0x30) is 0x10 and 0x11 & BOTTOM (0x50) is 0x10, so neither matches and tagView is
        // used. TOP is tested first, so a value holding both bits, such as 0x70, goes to
        // titleTagView. Only the chosen image is made visible; the others keep the layout's
        // visibility.
        ImageView tmpTagView = tagView;
        if (tagVisible) {
            if ((tagGravity & Gravity.TOP) == Gravity.TOP) {
                tmpTagView = titleTagView;
                titleTagView.setVisibility(VISIBLE);
            } else if ((tagGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                tmpTagView = titleTagAltView;
                titleTagAltView.setVisibility(VISIBLE);
            } else {
                tmpTagView = tagView;
                tagView.setVisibility(VISIBLE);
            }

            tmpTagView.setImageResource(tagSrc);
        } else {
            titleTagView.setVisibility(GONE);
            titleTagAltView.setVisibility(GONE);

            tagView.setVisibility(GONE);
        }

        // Later checks can override the arrow: UNCLICKABLE makes it INVISIBLE so it still takes
        // space, while NO_ARROW and DATA_SWITCH set it to GONE.
        if ((style & STYLE_UNCLICKABLE) == STYLE_UNCLICKABLE) {
            rightArrow.setVisibility(INVISIBLE);
        }
        // With the arrow gone, the value text is pinned to the parent's right edge with a right
        // margin from dip2px(context, 16).
        if ((style & STYLE_NO_ARROW) == STYLE_NO_ARROW) {
            rightArrow.setVisibility(GONE);
            LayoutParams valueParams = (LayoutParams) valueView.getLayoutParams();
            valueParams.rightMargin = DensityUtil.dip2px(context, 16.0F);
            valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            valueView.setLayoutParams(valueParams);
        }
        if ((style & STYLE_HAS_SUBTITLE) == STYLE_HAS_SUBTITLE) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(subtitle);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
        }
        // Example: style 0x0A is DATA_SWITCH | HAS_DATA, so the switch appears with the arrow gone
        // and the value text also shows.
        if ((style & STYLE_DATA_SWITCH) == STYLE_DATA_SWITCH) {
            switchButton.setVisibility(VISIBLE);
            rightArrow.setVisibility(GONE);
            switchButton.setChecked(checked);
        }
        if ((style & STYLE_HAS_DATA) == STYLE_HAS_DATA) {
            valueView.setVisibility(VISIBLE);
            valueView.setText(data);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataSize);
            valueView.setTextColor(dataTextColor);
            valueView.setPadding((int) dataPaddingLeft, (int) dataPaddingTop, (int) dataPaddingRight, (int) dataPaddingBottom);
            valueView.setTextIsSelectable(dataSelectable);
            // A zero id means no data background was given, so the layout's own background is
            // kept.
            if (dataBackgroundRes != 0) {
                valueView.setBackgroundResource(dataBackgroundRes);
            }
        }

        // Syncs the check image and the title color with checked after the style bits are applied,
        // since updateCheckState tests STYLE_CHECKED.
        updateCheckState(false);
        invalidate();
    }

    /**
     * Shows the check image only when the STYLE_CHECKED bit is set and checked is true, otherwise
     * makes it INVISIBLE so the row keeps its layout; the title color follows the same condition.
     * Only the image chosen by checkGravity is touched, and the other two keep whatever visibility
     * they had.
     */
    public final void updateCheckState(boolean setChecked) {
        if ((style & HardwareSettingView.STYLE_CHECKED) == HardwareSettingView.STYLE_CHECKED && isChecked()) {
            if (this.checkGravity == Gravity.CENTER) {
                checkbox.setVisibility(VISIBLE);
            } else if (this.checkGravity == Gravity.TOP) {
                topCheckbox.setVisibility(VISIBLE);
            } else {
                ImageView tmpCheckbox = bottomCheckbox;
                tmpCheckbox.setVisibility(VISIBLE);
            }

            titleView.setTextColor(ContextCompat.getColor(this.context, R.color.text_color1));
        } else {
            if (this.checkGravity == Gravity.CENTER) {
                checkbox.setVisibility(INVISIBLE);
            } else if (this.checkGravity == Gravity.TOP) {
                topCheckbox.setVisibility(INVISIBLE);
            } else {
                ImageView tmpCheckbox = bottomCheckbox;
                tmpCheckbox.setVisibility(INVISIBLE);
            }

            titleView.setTextColor(ContextCompat.getColor(this.context, R.color.text_color3));
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        String heightMessage = "getMeasuredHeight = " + lp.height;

        // Measuring itself is left to RelativeLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * 配置数据
     *
     * @param data 数据
     */
    public void setData(String data) {
        // A null or empty argument is stored as "", so getData returns "" rather than null after
        // this call.
        this.data = TextUtils.isEmpty(data) ? "" : data;
        valueView.setText(data);
    }

    /**
     * 配置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Unlike setData, the value is stored as given, so getTitle can return null after
        // setTitle(null).
        this.title = title;
        titleView.setText(title);
    }

    /**
     * 配置子标题
     *
     * @param subtitle 子标题
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        subtitleView.setText(subtitle);
    }

    /**
     * 获取数据
     *
     * @return 数据
     */
    public String getData() {
        return data;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取副标题
     *
     * @return 副标题
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * 获取右边值TextView控件
     */
    public TextView getValueTextView() {
        return valueView;
    }

    /**
     * 设置开关状态
     *
     * @param checked 是否
     */
    public void setChecked(boolean checked) {
        // The field is set first because updateCheckState reads it through isChecked.
        this.checked = checked;
        this.switchButton.setChecked(checked);
        updateCheckState(false);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置底部分割线显示
     */
    public void setBottomLineVisible(boolean visible) {
        bottomLineVisible = visible;
        bottomLine.setVisibility(bottomLineVisible ? VISIBLE : GONE);
    }

    /**
     * 设置上部分割线显示
     */
    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
        topLine.setVisibility(topLineVisible ? VISIBLE : GONE);
    }

    /**
     * 设置开关状态
     *
     * @param checked 是否
     */
    public void setCheckedNoEvent(boolean checked) {
        // Makes the same update as setChecked, but goes through the switch's setCheckedNoEvent
        // instead of setChecked.
        this.checked = checked;
        this.switchButton.setCheckedNoEvent(checked);
        updateCheckState(true);
    }

    /**
     * 设置样式
     *
     * @param style 样式
     */
    public void setStyle(int style) {
        // Only stores the mask; the views reflect it after the next applyAttributes call.
        this.style = style;
    }

    /**
     * 获取样式
     */
    public int getStyle() {
        return style;
    }

    public LinearLayout getTitleRightLayout() {
        return titleRightLayout;
    }

    /**
     * Bit flags to be ORed together into style. 0x01 is not one of them, so the default style of 1
     * shows only the title and leaves the arrow as the layout has it.
     */
    public static final int STYLE_UNCLICKABLE = 0x10;
    public static final int STYLE_NO_ARROW = 0x20;
    public static final int STYLE_DATA_SWITCH = 0x02;
    public static final int STYLE_HAS_DATA = 0x08;
    public static final int STYLE_HAS_SUBTITLE = 0x04;
    public static final int STYLE_CHECKED = 0x40;


}
