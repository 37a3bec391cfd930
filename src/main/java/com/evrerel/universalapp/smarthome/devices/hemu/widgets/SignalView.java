/*
 * Shows a four-bar signal strength indicator by inflating a layout of four bar views and dimming
 * the bars above the current level. The constructors inflate the layout and look up the bars
 * before setSignalLevel can be called. setSignalLevel only changes each bar's alpha and never
 * hides or resizes a bar.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;

/**
 * 海目摄像头信号view
 */

public class SignalView extends RelativeLayout {

    /**
     * Bars in order from first to fourth, set once by initView. They are public, so callers can
     * also reach them directly.
     */
    public View viewLevel1;
    public View viewLevel2;
    public View viewLevel3;
    public View viewLevel4;


    public SignalView(Context context) {
        super(context);
        initView(context);
    }

    public SignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with attachToRoot set to true adds the layout under this view and returns this
     * view, so the lookups search its new children.
     */
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_camera_signal_view, this, true);
        viewLevel1 = view.findViewById(R.id.view_level_1);
        viewLevel2 = view.findViewById(R.id.view_level_2);
        viewLevel3 = view.findViewById(R.id.view_level_3);
        viewLevel4 = view.findViewById(R.id.view_level_4);
    }

    /**
     * Bars up to the level get full alpha 1.0 and the rest get 0.3, so level 2 lights bars one and
     * two and dims three and four. A level outside 0 to 4 matches no branch and leaves the bars as
     * they were.
     */
    public void setSignalLevel(int level) {
        if (level == 0) {
            viewLevel1.setAlpha(0.3f);
            viewLevel2.setAlpha(0.3f);
            viewLevel3.setAlpha(0.3f);
            viewLevel4.setAlpha(0.3f);
        }
        if (level == 1) {
            viewLevel1.setAlpha(1.0f);
            viewLevel2.setAlpha(0.3f);
            viewLevel3.setAlpha(0.3f);
            viewLevel4.setAlpha(0.3f);
        }
        if (level == 2) {
            viewLevel1.setAlpha(1.0f);
            viewLevel2.setAlpha(1.0f);
            viewLevel3.setAlpha(0.3f);
            viewLevel4.setAlpha(0.3f);
        }
        if (level == 3) {
            viewLevel1.setAlpha(1.0f);
            viewLevel2.setAlpha(1.0f);
            viewLevel3.setAlpha(1.0f);
            viewLevel4.setAlpha(0.3f);
        }
        if (level == 4) {
            viewLevel1.setAlpha(1.0f);
            viewLevel2.setAlpha(1.0f);
            viewLevel3.setAlpha(1.0f);
            viewLevel4.setAlpha(1.0f);
        }
    }


}
