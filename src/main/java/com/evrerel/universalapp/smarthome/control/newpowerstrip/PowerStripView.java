/*
 * Declares the callbacks a presenter uses to drive the power-strip screen on top of LoadingView:
 * pushing switch states and properties, redrawing the background, showing messages, and toggling
 * the progress and rename dialogs.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

public interface PowerStripView extends LoadingView {
    void updateSwitchStatus(List<Parameter> properties);
    void updateBackGroundView();
    void dismissRenameDilaog();
    void showProgressDialog();
    void dismissProgressDialog();

    void showToast(String ret);

    void setPropertites(List<Property> properties);

    void setProperty(Property property);
}
