package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

/**
 * The screen that shows a direct-connect guide's sections (a {@link ConnectDeviceView}): the
 * sections and the presenter change its title bar, switch it to the next section and show toasts.
 */
public interface ConnectDeviceGuideView extends ConnectDeviceView {

    void showToast(String message);
}
