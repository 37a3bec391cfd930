package com.evrerel.universalapp.smarthome.control.camera.model.trait

/**
 * Traits a screen that opens the camera control page can carry; the page reads them from the
 * caller class it was launched from.
 */
interface ICameraControlTrait {

    /**
     * A caller class implementing this hides the settings icon of the camera control page.
     */
    interface HidePreferenceIcon : ICameraControlTrait
}
