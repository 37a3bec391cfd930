package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import androidx.fragment.app.Fragment;

/**
 * The screen that shows a direct-connect guide's sections: the sections and the presenter change
 * its title bar and switch it to the next section.
 */
public interface ConnectDeviceGuideView {

    void showToast(String message);

    void setTitleVisiblity(int visibility);

    void updateTitle(String title);

    void switchTitleBarUI(int type);

    void switchSection(Fragment fragment);
}
