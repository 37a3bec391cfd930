/*
 * Request object for fuzzy device search, carrying a search name, paging and a device view type
 * for the fixed path from getApi.
 */
package com.belvilor.http.protocol.searchcamera;

import com.belvilor.http.protocol.AcProtocol;
import com.belvilor.http.protocol.base.PageInfo;
import com.hjq.http.config.IRequestApi;

/**
 * 设备模糊搜索
 */
public class SearchDevicesBlurryListApi implements IRequestApi, AcProtocol {


    private PageInfo pageInfo;
    /**
     * 模糊搜索名称
     */
    private String searchName;
    /**
     *  设备视图类型 
     *  1: 普通设备
     *  2: 我的保险柜视图
     *  3 : 共享
     *  4：收藏
     *  7:回收站
     */
    private Integer deviceType = 1;

    @Override
    public String getApi() {
        return "/uas/v1/api/udc/device/search";
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public String getSearchName() {
        return searchName;
    }

    /**
     * The default is 1, ordinary devices, so a request built without this call searches that view;
     * the boxed Integer accepts null and any number, with no check against the listed view codes.
     */
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
