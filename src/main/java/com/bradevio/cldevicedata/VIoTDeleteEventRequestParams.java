package com.bradevio.cldevicedata;

import com.bradevio.clhttpclient.api.model.EventInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the list of events to the shared request fields.
 */
public class VIoTDeleteEventRequestParams extends VIoTGeneralRequestParams {
    public List<EventInfo> lists;

    /**
     * 参数 lists
     */
    public VIoTDeleteEventRequestParams() {
        // Starts as an empty, non-null list. setLists can still replace it with null.
        this.lists = new ArrayList<>();
    }

    /**
     * 获取 参数 lists
     *
     * @return Value of 参数 lists
     */
    public List<EventInfo> getLists() {
        return lists;
    }

    /**
     * 设置 参数 lists
     *
     * @param lists 参数 lists
     */
    public void setLists(List<EventInfo> lists) {
        // Stores the caller's list reference, so later changes the caller makes to that list show
        // up here.
        this.lists = lists;
    }

}
