/*
 * Hooks for image browsing, selection-count changes, file size checks and section checks.
 */
package com.evrerel.universalapp.smarthome.base.image.model;

public interface ImageSelectListener {
    void onBrowserImage(String path);

    int isCheckFileSize();

    void onChoseCountChange(int count);

    void checkSection();
}
