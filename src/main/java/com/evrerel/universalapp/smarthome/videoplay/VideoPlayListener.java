/*
 * Callbacks from VideoPlayBusiness for sharpness choices, owner notification, and saved screenshot
 * files.
 */
package com.evrerel.universalapp.smarthome.videoplay;

import java.io.File;

/**
 * 清晰度切换、通知主人及截图完成的回调
 */
public interface VideoPlayListener {

    void highSharpnessClick();
    void middleSharpnessClick();
    void lowSharpnessClick();
    void notifyOwnerClick();
    void screenShotFromViewSuccess(File file);
}
