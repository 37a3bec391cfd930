/*
 * Contract for the screen hosting the connect-device guide: sections update its title, swap in
 * fragment sections and control its title bar.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.base.view.LoadingView;

public interface ConnectDeviceView extends LoadingView {

    void updateTitle(String title);

    void switchSection(Fragment fragment);

    void setTitleVisiblity(int visible);
    void switchTitleBarUI(int type);

}
