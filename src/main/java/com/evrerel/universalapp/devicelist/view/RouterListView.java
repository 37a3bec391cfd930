package com.evrerel.universalapp.devicelist.view;

import com.evrerel.universalapp.smarthome.model.HyRouter;

import java.util.List;

/**
 * The router list screen as RouterListPresenter drives it.
 */
public interface RouterListView {
    void updateData(List<HyRouter> routers);

    void finish();
}
