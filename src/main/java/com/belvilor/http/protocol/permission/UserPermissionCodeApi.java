/*
 * Field-less request object for fetching permission codes; the request supplies only its fixed
 * endpoint path.
 */
package com.belvilor.http.protocol.permission;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.permission
 * @description: 获取权限code
 */
public class UserPermissionCodeApi implements AcProtocol, IRequestApi {

    @Override
    public String getApi() {
        return "/uas/v1/api/udc/management/use/perms";
    }
}
