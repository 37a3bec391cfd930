/*
 * Provides a pan/tilt control panel with four direction buttons that forward commands to the
 * hosting VideoPlayActivity. A tap sends one step through sendControlClick. A long press sends a
 * start message when pressed and a stop message when released, through the activity's presenter.
 * Each handler picks a string direction code by the view id. A one-time hint image is driven by
 * the key_first_click_ptz flag in the sp_name_app preferences.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;

/**
 * 云台控制界面
 */
public class PTZControlFragment extends BaseFragment implements View.OnClickListener, YuntaiControlButton.LongPressActionListener {

    /**
     * Codes used by the up and down handlers.
     */
    private static final String DIRECTION_UP = "1";
    private static final String DIRECTION_DOWN = "2";
    private static final String DIRECTION_LEFT = "4";
    private static final String DIRECTION_RIGHT = "3";

    private YuntaiControlButton btnUp;
    private YuntaiControlButton btnDown;
    private YuntaiControlButton btnLeft;
    private YuntaiControlButton btnRight;
    private ImageView ivPTZControlHint;
    /**
     * Created in onViewCreated. onHiddenChanged also reads it, so it is set only once the view
     * exists.
     */
    public PreferenceStore sharedPreferencesHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hekanhu_fragment_ptz_control, container, false);
    }


    /**
     * This fragment is both the click listener and the long-press listener for all four buttons,
     * and each handler branches on the view id.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnUp = (YuntaiControlButton) view.findViewById(R.id.btn_up);
        btnDown = (YuntaiControlButton) view.findViewById(R.id.btn_down);
        btnLeft = (YuntaiControlButton) view.findViewById(R.id.btn_left);
        btnRight = (YuntaiControlButton) view.findViewById(R.id.btn_right);
        ivPTZControlHint = (ImageView) view.findViewById(R.id.iv_ptz_hint);
        btnUp.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnUp.setOnLongPressActionListener(this);
        btnDown.setOnLongPressActionListener(this);
        btnLeft.setOnLongPressActionListener(this);
        btnRight.setOnLongPressActionListener(this);

        sharedPreferencesHelper = new PreferenceStore(getContext(), "sp_name_app");
        // The hint shows while the flag is unset, since the default is true.
        ivPTZControlHint.setVisibility(sharedPreferencesHelper.get("key_first_click_ptz", true).equals(true) ?
                View.VISIBLE : View.GONE);
        ivPTZControlHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the hint clears the flag and hides the hint.
                sharedPreferencesHelper.put("key_first_click_ptz", false);
                ivPTZControlHint.setVisibility(View.GONE);
            }
        });
        // The flag is cleared right after it is read, so the hint appears only on the first view
        // creation. Later onViewCreated and onHiddenChanged calls read false and hide it.
        sharedPreferencesHelper.put("key_first_click_ptz", false);
    }

    /**
     * Maps the button id to a code and sends one step. For example, btn_up sends "1" and btn_left
     * sends "3". Views with other ids send nothing.
     */
    @Override
    public void onClick(View v) {
        String direction = "";
        if (v.getId() == R.id.btn_up) {
            direction = DIRECTION_UP;
            sendControlClick(direction);
        } else if (v.getId() == R.id.btn_down) {
            direction = DIRECTION_DOWN;
            sendControlClick(direction);
        } else if (v.getId() == R.id.btn_left) {
            direction = "3";
            sendControlClick(direction);
        } else if (v.getId() == R.id.btn_right) {
            direction = "4";
            sendControlClick(direction);
        }

        if (v.getId() == R.id.btn_up || v.getId() == R.id.btn_down || v.getId() == R.id.btn_left || v.getId() == R.id.btn_right) {
        }
    }


    /**
     * Does nothing unless the host is a VideoPlayActivity.
     */
    public void sendControlClick(String direction) {
        if (getActivity() instanceof VideoPlayActivity) {
            ((VideoPlayActivity) getActivity()).sendControlClick(direction);
        }
    }

    /**
     * isPressed is true at the start of a long press and false at its end. The device id comes
     * from the activity's getDeviceId_2. The pan_clicks statistic, with the device token and 0, is
     * reported on both the start and the end.
     */
    public void sendControlLongClick(String direction, boolean isPressed) {
        if (getActivity() instanceof VideoPlayActivity) {
            ((VideoPlayActivity) getActivity()).getVideoPlayPresenter()
                    .sendLongPressControl(((VideoPlayActivity) getActivity()).getDeviceId_2(), direction, isPressed);
            AppStatisticReporter.reportDuration("pan_clicks", BaseConfig.deviceToken, 0);
        }
    }

    //隐藏fragment的时候，会走这个方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hint flag is checked again each time the fragment is shown.
        if (!hidden) {
            ivPTZControlHint.setVisibility(sharedPreferencesHelper.get("key_first_click_ptz", true).equals(true) ?
                    View.VISIBLE : View.GONE);
        }
    }

    /**
     * Views with other ids return before anything is sent.
     */
    @Override
    public void onLongPressStart(View v) {
        String direction = "";
        if (v.getId() == R.id.btn_up) {
            direction = DIRECTION_UP;
        } else if (v.getId() == R.id.btn_down) {
            direction = DIRECTION_DOWN;
        } else if (v.getId() == R.id.btn_left) {
            direction = "3";
        } else if (v.getId() == R.id.btn_right) {
            direction = "4";
        } else {
            return;
        }
        sendControlLongClick(direction, true);
    }

    /**
     * Uses the same id-to-code mapping as onLongPressStart, so each stop message names the
     * direction that was started.
     */
    @Override
    public void onLongPressEnd(View v) {
        String direction = "";
        if (v.getId() == R.id.btn_up) {
            direction = DIRECTION_UP;
        } else if (v.getId() == R.id.btn_down) {
            direction = DIRECTION_DOWN;
        } else if (v.getId() == R.id.btn_left) {
            direction = "3";
        } else if (v.getId() == R.id.btn_right) {
            direction = "4";
        } else {
            return;
        }
        sendControlLongClick(direction, false);
    }

}
