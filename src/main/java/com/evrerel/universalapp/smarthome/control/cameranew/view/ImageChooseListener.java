/*
 * Callback through which a chooser hands over the selected image item, declared non-null.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.view;

import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItem;

import org.jetbrains.annotations.NotNull;

public interface ImageChooseListener {

    void onImageChosen(@NotNull ImageChooseItem data);
}
