package com.belvilor.http.protocol.restPhoneNumber;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 修改手机号 (deprecated path). No screen calls it.
 */
public class RestPhoneNumberApi implements IRequestApi, AcProtocol {

    @Override
    public String getApi() {
        return API_REST_PHONE_NUMBER;
    }
}
