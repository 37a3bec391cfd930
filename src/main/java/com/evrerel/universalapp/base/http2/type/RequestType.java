package com.evrerel.universalapp.base.http2.type;

import com.evrerel.universalapp.base.http2.HttpConfig2;

/**
 * The kind of a request, carried as the callback of its RequestExtra: a request-type name (e.g.
 * "HTTP_REQ_TYPE_SMART_HOME_DEVICE_HISTORY_INFOS_BY_DATE") and a sub-type number.
 */
public class RequestType implements HttpConfig2.Callback {

    private final String name;
    private final int subType;

    public RequestType(String name, int subType) {
        this.name = name;
        this.subType = subType;
    }

    public String getName() {
        return name;
    }

    public int getSubType() {
        return subType;
    }
}
