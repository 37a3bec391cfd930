package com.belvilor.http.protocol.permission;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 操作权限的应答。No screen reads more than the result code and description.
 */
public class UserPermissionListResponse extends BaseBean {
}
