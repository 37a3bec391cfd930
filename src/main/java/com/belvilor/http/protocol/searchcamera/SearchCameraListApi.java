/*
 * Request object for finding cameras by the entered device name, with paging, for the fixed path
 * from getApi.
 */
package com.belvilor.http.protocol.searchcamera;

import com.belvilor.http.protocol.AcProtocol;
import com.belvilor.http.protocol.base.PageInfo;
import com.hjq.http.config.IRequestApi;

/**
 * 输入设备名称查找摄像头
 */
public class SearchCameraListApi implements IRequestApi, AcProtocol {

    /**
     * Name text to search for; stored as given, with no trimming or empty check here.
     */
    private String cameraName;
    private PageInfo pageInfo;

    @Override
    public String getApi() {
        return "/uas/v1/api/uvs/camera/list";
    }

    public String getCameraName() {
        return cameraName;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
