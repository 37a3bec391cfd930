package com.evrerel.universalapp.smarthome.view.widget.citypicker;

import androidx.fragment.app.FragmentActivity;

import com.evrerel.universalapp.smarthome.view.widget.citypicker.adapter.CityPickerListener;

import java.lang.ref.WeakReference;

/**
 * Opens the city picker over an activity: CityPicker.from(activity), its options, then show().
 */
public class CityPicker {

    private static final String TAG = "CityPicker";

    private final WeakReference<FragmentActivity> activity;
    private boolean enableAnimation;
    private int animationStyle;
    private CityPickerListener listener;

    private CityPicker(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /** Whether the picker slides in with the animation style. */
    public CityPicker enableAnimation(boolean enable) {
        this.enableAnimation = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    public CityPicker setOnPickListener(CityPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        FragmentActivity host = activity.get();
        if (host == null || host.isFinishing()) {
            return;
        }
        CityPickerDialogFragment dialog = CityPickerDialogFragment.newInstance(enableAnimation ? animationStyle : 0);
        dialog.setOnPickListener(listener);
        dialog.show(host.getSupportFragmentManager(), TAG);
    }
}
