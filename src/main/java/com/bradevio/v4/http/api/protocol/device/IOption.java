/*
 * Declares device-list paging, keyword search and device sharing calls. Listing and searching each
 * come as a pair of overloads. The short form has no filters, and the long form adds nullable
 * region, type and status lists. Paging is driven by a Long page token plus an int page size.
 * Results arrive through an OnResultListener typed with the result model. The one exception is
 * getSharedDeviceTokenSync, which returns its model directly.
 */
package com.bradevio.v4.http.api.protocol.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.bradevio.v4.http.api.model.NHEShareListResult;
import com.bradevio.v4.http.api.model.NHEShareTypeListResult;
import com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult;
import com.bradevio.v4.http.api.model.VIoTShareDeviceParams;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.List;

/**
 * Paged calls share NHEDeviceListResult as their result model, so list and search results can be
 * handled by the same code.
 */
public interface IOption {

    /**
     * Unfiltered page of the device list starting at pageToken.
     */
    void getDeviceListPage(@NonNull Long pageToken, int pageSize,
                           @NonNull OnResultListener<NHEDeviceListResult> listener) ;

    /**
     * Filtered page. Each filter list is nullable, so a caller can filter by one dimension and
     * pass null for the others.
     */
    void getDeviceListPage(@NonNull Long pageToken, int pageSize,
                           @Nullable List<String> region,
                           @Nullable List<String> type,
                           @Nullable List<Integer> status,
                           @NonNull OnResultListener<NHEDeviceListResult> listener);

    /**
     * Keyword search over devices, paged the same way as getDeviceListPage.
     */
    void searchDeviceListPage(@NonNull String keyword, @NonNull Long pageToken, int pageSize,
                              @NonNull OnResultListener<NHEDeviceListResult> listener);

    /**
     * Keyword search combined with the same nullable region, type and status filters as the
     * filtered list overload.
     */
    void searchDeviceListPage(@NonNull String keyword, @NonNull Long pageToken, int pageSize,
                              @Nullable List<String> region,
                              @Nullable List<String> type,
                              @Nullable List<Integer> status,
                              @NonNull OnResultListener<NHEDeviceListResult> listener);



    /**
     * 获取当前分享设备的扫码码.
     */

    @NonNull
    void getSharedDeviceToken(
            @NonNull String deviceId,
            @NonNull OnResultListener<NHESharedCameraDeviceResult> onResultListener);

    /**
     * Blocking form of getSharedDeviceToken. Unlike the Sync methods in IData, it is declared
     * non-null.
     */
    @NonNull
    NHESharedCameraDeviceResult getSharedDeviceTokenSync(@NonNull String deviceId);


    /**
     * 异步查询设备被分享状态
     *
     * @param deviceIds 多个设备id
     * @param ownerIds 多个owner id
     */
    @NonNull
    void queryDeviceSharedList(
            @Nullable List<String> deviceIds,
            @Nullable List<String> ownerIds,
            @NonNull OnResultListener<NHEShareTypeListResult> onResultListener);

    /**
     * Shares several devices in one call, one VIoTShareDeviceParams entry per device share.
     */
    void shareDeviceByBatch(@NonNull List<VIoTShareDeviceParams> params,
                            @NonNull OnResultListener<NHEShareListResult> listener);
}
