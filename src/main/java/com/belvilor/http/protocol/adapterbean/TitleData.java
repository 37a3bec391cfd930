package com.belvilor.http.protocol.adapterbean;

/**
 * One segment of the device-tree path shown above the device list: the node id it opens and its
 * name.
 */
public class TitleData {

    private final String parentId;
    private final String parentName;

    public TitleData(String parentId, String parentName) {
        this.parentId = parentId;
        this.parentName = parentName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }
}
