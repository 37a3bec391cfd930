/*
 * Field-less request object that fetches the favorites groups; it supplies only the endpoint path.
 */
package com.belvilor.http.protocol.favorites;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.favorites
 * @description: 收藏分组
 */
public class FavoritesGroupRequestApi implements AcProtocol, IRequestApi {

    @Override
    public String getApi() {
        return "/uas/v1/api/favorite/get";
    }

}
