/*
 * Describes the connect-success screen. SectionConnectSuccess reads each visibility flag and, for
 * shown widgets, passes the int values as resource ids to setImageResource or setText and the
 * listeners to setOnClickListener.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import android.view.View;

public interface ConnectSuccessUiBuilder {
    int getTopImageRes();
    boolean isTipVisible();
    int getTipText();
    boolean isDescriptionVisible();
    int getDescriptionText();
    boolean isNicknameInputVisible();
    boolean isCheckDeviceButtonVisible();
    View.OnClickListener getCheckDeviceClickListener();
    int getCheckDeviceText();
    boolean isAddAnotherDeviceButtonVisible();
    int getAddAnotherDeviceText();
    View.OnClickListener getAddAnotherDeviceClickListener();
}
