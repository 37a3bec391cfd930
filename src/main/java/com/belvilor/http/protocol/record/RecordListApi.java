/*
 * Request object for the camera-linked recording list, combining a camera list, paging and search
 * criteria for the fixed path from getApi.
 */
package com.belvilor.http.protocol.record;

import com.belvilor.http.protocol.AcProtocol;
import com.belvilor.http.protocol.base.PageInfo;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 点位联动录像
 */
public class RecordListApi implements IRequestApi, AcProtocol {

    private List<CameraBean> cameraList;
    private PageInfo pageInfo;
    private SearchInfo searchInfo;

    @Override
    public String getApi() {
        return "/uas/v1/api/record/list";
    }

    public List<CameraBean> getCameraList() {
        return cameraList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }

    /**
     * Setters return this so a request can be built in one chained expression, for example new
     * RecordListApi().setPageInfo(p).setSearchInfo(s); fields left unset stay null.
     */
    public RecordListApi setCameraList(List<CameraBean> cameraList) {
        this.cameraList = cameraList;
        return this;
    }

    public RecordListApi setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        return this;
    }

    public RecordListApi setSearchInfo(SearchInfo searchInfo) {
        this.searchInfo = searchInfo;
        return this;
    }
}
