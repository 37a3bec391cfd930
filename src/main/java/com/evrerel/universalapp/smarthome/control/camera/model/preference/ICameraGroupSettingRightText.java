/*
 * Describes optional text shown on the right of a grouped setting row: a string resource id, a
 * colour int, a size, a visibility value and a click handler. The click handler receives the row's
 * TextView together with the whole grouped data list and the clicked position.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface ICameraGroupSettingRightText {
    /**
     * The Visibility annotation has SOURCE retention and no members. It marks intent only: it is
     * dropped at compile time and does not restrict which int values getVisibility may return.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Visibility {
    }

    @StringRes
    int getText();

    @ColorInt
    int getTextColor();

    int getTextSize();

    @Visibility
    int getVisibility();

    void onClick(TextView view, Context context, List<CameraGroupSettingInfo> data, int position);
}
