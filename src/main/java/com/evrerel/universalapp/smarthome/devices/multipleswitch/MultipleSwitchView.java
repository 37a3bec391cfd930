/*
 * Callbacks the switch screen implements: updated switch parameters and naming properties, toasts,
 * progress and rename dialogs, and a background redraw, on top of LoadingView.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

public interface MultipleSwitchView extends LoadingView {
    void updateSwitchStatus(List<Parameter> parameters);

    void showToast(String msg);

    void showProgressDialog();

    void dismissProgressDialog();

    void updateBackGroundView();
    void setPropertites(List<Property> parameterList);
    void setProperty(Property property);
    void dismissRenameDilaog();
}
