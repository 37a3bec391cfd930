/*
 * Single-method callback interface whose implementers receive one BaseVideoInfo per call.
 */
package com.evrerel.universalapp.smarthome.control.camera.event;

import com.evrerel.universalapp.smarthome.control.nas.bean.BaseVideoInfo;

public interface BrowserImageListener {
    void onBrowserImage(BaseVideoInfo video);
}
