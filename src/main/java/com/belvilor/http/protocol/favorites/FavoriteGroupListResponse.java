package com.belvilor.http.protocol.favorites;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 收藏分组的应答。No screen reads more than the result code and description.
 */
public class FavoriteGroupListResponse extends BaseBean {
}
