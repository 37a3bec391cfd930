/*
 * Reply to the node location request. BaseBean supplies the result code and the isSuccess check,
 * and parents holds the NodeBean entries from the reply.
 */
package com.belvilor.http.protocol.device;

import com.belvilor.http.protocol.base.BaseBean;

import java.util.List;

public class DeviceTreeNodeLocationResponse extends BaseBean {

    /**
     * Public as well as exposed through accessors. It is null when the reply carries no parents
     * list.
     */
    public List<NodeBean> parents;

    public List<NodeBean> getParents() {
        return parents;
    }

    public void setParents(List<NodeBean> parents) {
        this.parents = parents;
    }
}
