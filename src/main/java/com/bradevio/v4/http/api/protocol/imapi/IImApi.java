/*
 * Declares one blocking lookup of IM private-deployment connection info for a user id and token,
 * returning a nullable result.
 */
package com.bradevio.v4.http.api.protocol.imapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradevio.v4.http.api.model.NHEGetImConnectorResult;

public interface IImApi {
    /**
     * 获取IM 私有化连接信息
     */
    @Nullable
    NHEGetImConnectorResult getImConnectorResult(@NonNull String userId,@NonNull String token);
}
