/*
 * Token-refresh request with no fields of its own; getApi returns the fixed API_REFRESH_TOKEN
 * path.
 */
package com.belvilor.http.protocol.Login;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * Token刷新接口
 */
public class RefreshTokenApi implements IRequestApi, AcProtocol {
    @Override
    public String getApi() {
        return API_REFRESH_TOKEN;
    }
}
