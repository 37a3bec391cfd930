/*
 * Request object for listing the camera resources under a favorites folder; the folder ID and a
 * camera point ID are set independently through setters, and nothing here requires either one.
 */
package com.belvilor.http.protocol.favorites;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.favorites
 * @description: 收藏夹下资源
 */
public class FavoriteCameraListApi implements AcProtocol, IRequestApi {

    /**
     *  视频点位ID
     */
    private String cameraId;

    /**
     *  分类ID
     */
    private String favoriteId;

    @Override
    public String getApi() {
        // Fixed list path, unaffected by which fields are set.
        return "/uas/v1/api/favorite-camera/list";
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }
}
