/*
 * Shows a heart guide overlay once per device. Every constructor inflates the overlay. bindDevice
 * then reads a per-device flag from the "lexin" preferences, which defaults to shown. Tapping the
 * overlay hides it and stores false for that device, so it stays hidden on later binds.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;

public class LexinWristbandHeartGuideLayout extends RelativeLayout {


    public RelativeLayout gestureContainer;
    public String deviceId;

    public LexinWristbandHeartGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LexinWristbandHeartGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LexinWristbandHeartGuideLayout(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        View view = RelativeLayout.inflate(context, R.layout.lexin_wristband_heart_guide_bg, this);
        gestureContainer= (RelativeLayout)view.findViewById(R.id.rl_gesture_container);
        // A tap before bindDevice, with no device ID, only hides the overlay and stores nothing.
        gestureContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gestureContainer.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(deviceId)){
                    SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(),"lexin").putBoolean(deviceId,false);
                }
            }
        });
    }

    /**
     * Must run after construction, since it uses gestureContainer set in initView; the key is the
     * raw device ID, and an absent key shows the guide.
     */
    public void bindDevice(String deviceId){
        this.deviceId=deviceId;
        boolean aBoolean = SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "lexin").getBoolean(deviceId, true);
        gestureContainer.setVisibility(aBoolean? View.VISIBLE:View.GONE);
    }
}
