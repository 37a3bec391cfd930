/*
 * Callbacks for a contact picker: search results, sidebar labels and list updates, plus message
 * display and a hand-back to the previous screen.
 */
package com.evrerel.universalapp.smarthome.lock.view;

import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;

import java.util.List;

public interface ContactSelectView extends BaseView {
    void refreshSearchResult(List<ContactDisplayInfo> lists);

    void refreshSidebar(String[] sideBarData);

    void updateList(List<ContactDisplayInfo> data);

    void showMsg(String msg);

    void sendMsgToPrevious();
}
