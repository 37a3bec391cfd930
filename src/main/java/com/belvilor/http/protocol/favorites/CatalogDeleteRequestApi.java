/*
 * Request object for deleting a favorites folder, identified by the single favoriteId string the
 * caller sets before sending.
 */
package com.belvilor.http.protocol.favorites;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.favorites
 * @description: 删目录
 */
public class CatalogDeleteRequestApi implements AcProtocol, IRequestApi {

    /**
     * 收藏夹ID
     */
    private String favoriteId;

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    @Override
    public String getApi() {
        // Constant endpoint path, the same for any folder ID.
        return "/uas/v1/api/favorite/del";
    }
}
