/*
 * SD-card operations on one camera, run asynchronously with results delivered to a listener: read
 * card usage, page through recorded time sections between two times, cancel that query, format the
 * card, and set the recording mode and duration.
 */
package com.v4.nhe.storage;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v4.nhe.storage.model.VIoTSdCardInfoModel;
import com.v4.nhe.storage.model.VIoTSdSectionInfoModel;
import com.v4.nhe.storage.model.VIoTSdStorageRecordMode;

public interface IVIoTSdStorage {
    void getSdCardInfo(OnResultListener<VIoTSdCardInfoModel> listener);

    void executeQuerySDStorage(long startTime, long endTime, OnResultListener<VIoTSdSectionInfoModel> listener);

    void cancelQuerySDStorage();

    void formatSDStorage(OnResultListener<NHEBaseModel> listener);

    void setSDStorageRecordMode(VIoTSdStorageRecordMode mode, OnResultListener<NHEBaseModel> listener);

    void setSDStorageRecordDuration(int duration, OnResultListener<NHEBaseModel> listener);

}
