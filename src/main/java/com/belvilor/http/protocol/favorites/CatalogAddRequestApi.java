/*
 * Request object for adding a favorites group, carrying the new group's name and its parent group
 * ID, both set through plain setters.
 */
package com.belvilor.http.protocol.favorites;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.favorites
 * @description: 分类添加
 */
public class CatalogAddRequestApi implements IRequestApi, AcProtocol {

    /**
     * 分组名称
     */
    private String favoriteName;

    /**
     * 父分组ID
     */
    private String parentId;

    @Override
    public String getApi() {
        // Fixed endpoint path; it stays the same whatever name or parent ID is set.
        return "/uas/v1/api/favorite/add";
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
