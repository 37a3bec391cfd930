/*
 * Screen-side contract for sharing a device with contacts: the implementer receives sidebar index
 * strings, search hits, the full contact list, text messages and the batch share result, in
 * addition to the loading calls it inherits from LoadingView.
 */
package com.evrerel.universalapp.smarthome.hjkh.base;

import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.view.LoadingView;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;

import java.util.List;

/**
 * View层，刷新列表数据
 */
public interface ContactShareView extends LoadingView {
    void refreshSidebar(String[] sidelist);

    void refreshSearchResult(List<ContactDisplayInfo> list);

    void updateList(List<ContactDisplayInfo> dataList);

    void showMsg(String msg);

    void shareSuccess(ShareDeviceByBatchResult result);
}
