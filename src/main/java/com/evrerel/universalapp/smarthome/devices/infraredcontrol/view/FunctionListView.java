/*
 * Contract for a screen that is refreshed with a list of InfraredFunction items and shows or
 * dismisses a loading dialog; it extends the base view package's LoadingView, not the one declared
 * in this package.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.InfraredFunction;

import java.util.List;

public interface FunctionListView extends LoadingView {
    void updateRecyclerView(List<InfraredFunction> dataList);
    void showLoadingDialog();
    void dismissLoadingDialog();
}
