/*
 * Response holding one page of fuzzy device search results as a list of nodes plus the paging
 * details, building on BaseBean.
 */
package com.belvilor.http.protocol.searchcamera;

import com.belvilor.http.protocol.base.BaseBean;
import com.belvilor.http.protocol.base.PageInfo;
import com.belvilor.http.protocol.device.NodeBean;

import java.util.List;

public class SearchDevicesBlurryResponse extends BaseBean {

    /**
     * Fields are public as well as having accessors, so they can be read or replaced directly.
     */
    public List<NodeBean> nodeList;
    public PageInfo pageInfo;

    public List<NodeBean> getNodeList() {
        return nodeList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setNodeList(List<NodeBean> nodeList) {
        this.nodeList = nodeList;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
