/*
 * Request object that adds a camera point to a favorites folder or removes it, chosen by operType;
 * all three values are plain strings set by the caller.
 */
package com.belvilor.http.protocol.favorites;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.favorites
 * @description: 收藏
 */
public class CollectRequestApi implements IRequestApi, AcProtocol {

    /**
     * 收藏目录ID
     */
    private String favoriteId;

    /**
     * 操作类型，1：收藏，0：取消收藏
     */
    private String operType;

    /**
     * 视频点位ID
     */
    private String cameraId;

    @Override
    public String getApi() {
        // One path serves both actions; within this object only operType tells collecting from
        // cancelling.
        return "/uas/v1/api/favorite/collect";
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public String getOperType() {
        return operType;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    /**
     * Takes a string, so the caller passes "1" to collect or "0" to cancel, as the field
     * documents.
     */
    public void setOperType(String operType) {
        this.operType = operType;
    }
}
