package com.evrerel.universalapp.smarthome.hjkh.video.playback.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;

import java.util.List;

/**
 * The tip over the playback ruler: either the time under the cursor, or the logos of the events
 * (alarm, voice, crying) recorded at that time. Showing either makes the tip visible.
 */
public class TipsLayout extends LinearLayout {

    public enum ShowType {
        ALARM,
        VOICE,
        CRY
    }

    private final TextView tvTime;
    private final LinearLayout llLogos;

    public TipsLayout(Context context) {
        this(context, null);
    }

    public TipsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(6);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(Color.parseColor("#99000000"));
        tvTime = new TextView(context);
        tvTime.setTextColor(Color.WHITE);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(tvTime);
        llLogos = new LinearLayout(context);
        llLogos.setOrientation(HORIZONTAL);
        addView(llLogos);
    }

    /** Shows the time text alone. */
    public void showTime(String time) {
        llLogos.removeAllViews();
        llLogos.setVisibility(GONE);
        tvTime.setText(time);
        tvTime.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /** Shows one logo per event type, in the order given. */
    public void showLogo(List<ShowType> showTypes) {
        tvTime.setVisibility(GONE);
        llLogos.removeAllViews();
        for (ShowType type : showTypes) {
            ImageView logo = new ImageView(getContext());
            logo.setImageResource(logoOf(type));
            LayoutParams params = new LayoutParams(dp(20), dp(20));
            params.setMarginEnd(dp(4));
            llLogos.addView(logo, params);
        }
        llLogos.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    private static int logoOf(ShowType type) {
        switch (type) {
            case VOICE:
                return R.drawable.hekanhu_ic_msg_voice;
            case CRY:
                return R.drawable.hekanhu_ic_msg_cry;
            case ALARM:
            default:
                return R.drawable.hekanhu_ic_msg_move;
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
