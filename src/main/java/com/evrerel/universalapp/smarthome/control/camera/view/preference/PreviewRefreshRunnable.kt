/*
 * Posted 300 ms after caution is switched on. It resets the fragment's crop area to the default
 * and saves it to the camera.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

internal class PreviewRefreshRunnable(debounce: CautionSwitchDebounce) : Runnable {
    var debounce: CautionSwitchDebounce
    init {
        this.debounce = debounce
    }

    override fun run() {
        debounce.fragment.mDatabind.ivCautionAreaPreview.resetCropArea()
        debounce.fragment.saveCautionArea()
    }
}
