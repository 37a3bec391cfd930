/*
 * Wraps a CbcApiImpl built on a DNS instance and forwards each group, timed-broadcast and
 * real-time broadcast request to it. Before any call, each method rejects a null listener with
 * InvalidParameterException. Results and errors reach the caller only through that listener.
 * uploadAudio chains three steps, each started from the previous step's success callback: it
 * requests an upload URL and id, uploads the local file to that URL with UploadFileUtil, then
 * saves the file info under the returned id. A failure at any step ends the chain with one onError
 * call.
 */
package com.bradevio.cbc;

import android.text.TextUtils;

import com.bradevio.cbc.model.VIoTCbcAudioUrlModel;
import com.bradevio.cbc.model.VIoTCbcGroupDeviceListModel;
import com.bradevio.cbc.model.VIoTCbcGroupListModel;
import com.bradevio.cbc.model.VIoTCbcRealtimeDeviceListModel;
import com.bradevio.cbc.model.VIoTCbcRealtimeListModel;
import com.bradevio.cbc.model.VIoTCbcSaveFileInfoModel;
import com.bradevio.cbc.model.VIoTCbcTimedDetailModel;
import com.bradevio.cbc.model.VIoTCbcTimedListModel;
import com.bradevio.cbc.model.VIoTCbcUploadUrlModel;
import com.bradevio.cbc.param.VIoTCbcAddGroupDeviceParam;
import com.bradevio.cbc.param.VIoTCbcAudioUrlParam;
import com.bradevio.cbc.util.UploadFileUtil;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;
import com.v2.nhe.common.CLLog;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.List;

public class VIoTCbcApiImpl implements IVIoTCbc {
    private static final String TAG = "VIoTCbcApiImpl";
    /**
     * The single backend for all requests, set only in the constructor and also used from the
     * callbacks created inside uploadAudio.
     */
    ICbcApi mCbcApi;

    /**
     * Builds a fresh IDns from Dns.createInstance and hands it to CbcApiImpl, so every request
     * made through this instance uses that one resolver.
     */
    public VIoTCbcApiImpl() {
        IDns iDns = Dns.createInstance();
        mCbcApi = new CbcApiImpl(iDns);
    }

    @Override
    public void addBroadcastGroup(String groupName, OnResultListener<NHEBaseModel> listener) {
        // This throws rather than returning, because without a listener there is nowhere to report
        // a failure; the same guard opens every method below.
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.addBroadcastGroup(groupName, listener);
    }

    @Override
    public void addBroadcastGroupDevice(String groupId, List<VIoTCbcAddGroupDeviceParam> deviceList, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.addBroadcastGroupDevice(groupId, deviceList, listener);
    }

    @Override
    public void addTimedBroadcast(int contentType, String content, int bcStatus, List<String> groupIds, String bcTime, String title, String frequency, String date, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.addTimedBroadcast(contentType, content, bcStatus, groupIds, bcTime, title, frequency, date, listener);
    }

    @Override
    public void deleteBroadcastGroup(String groupId, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.deleteBroadcastGroup(groupId, listener);
    }

    @Override
    public void deleteBroadcastGroupDevice(String groupId, List<String> deviceIds, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.deleteBroadcastGroupDevice(groupId, deviceIds, listener);
    }

    @Override
    public void deleteTimedBroadcast(String timedId, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.deleteTimedBroadcast(timedId, listener);
    }

    @Override
    public void getDownloadAudioUrl(List<VIoTCbcAudioUrlParam> audioIds, OnResultListener<VIoTCbcAudioUrlModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.getDownloadAudioUrl(audioIds, listener);
    }

    @Override
    public void getBroadcastGroupDevice(String groupId, OnResultListener<VIoTCbcGroupDeviceListModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.getBroadcastGroupDevice(groupId, listener);
    }

    @Override
    public void getBroadcastGroupList(int pageNumber, int pageSize, OnResultListener<VIoTCbcGroupListModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.getBroadcastGroupList(pageNumber, pageSize, listener);
    }

    @Override
    public void getRealtimeBroadcastDeviceList(String broadcastId, OnResultListener<VIoTCbcRealtimeDeviceListModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.getRealtimeBroadcastDeviceList(broadcastId, listener);
    }

    @Override
    public void getRealtimeBroadcastList(int pageNumber, int pageSize, OnResultListener<VIoTCbcRealtimeListModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.getRealtimeBroadcastList(pageNumber, pageSize, listener);
    }

    @Override
    public void getTimedBroadcastDetail(String timedId, OnResultListener<VIoTCbcTimedDetailModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.getTimedBroadcastDetail(timedId, listener);
    }

    @Override
    public void getTimedBroadcastList(int pageNumber, int pageSize, OnResultListener<VIoTCbcTimedListModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.getTimedBroadcastList(pageNumber, pageSize, listener);
    }

    @Override
    public void modifyBroadcastGroup(String groupId, String groupName, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.modifyBroadcastGroup(groupId, groupName, listener);
    }

    @Override
    public void realtimeBroadcast(List<String> groupIds, String contentType, String audioId, String url, String content, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.realtimeBroadcast(groupIds, contentType, audioId, url, content, listener);
    }

    @Override
    public void startTimedBroadcast(String timedId, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.startTimedBroadcast(timedId, listener);
    }

    @Override
    public void updateTimedBroadcast(String timedId, int contentType, String content, int bcStatus, List<String> groupIds, String bcTime, String title, String frequency, String date, OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCbcApi.updateTimedBroadcast(timedId, contentType, content, bcStatus, groupIds, bcTime, title, frequency, date, listener);
    }

    @Override
    public void uploadAudio(String path, int flag, int groupType, String groupName, String usage, String fileName, String title, final OnResultListener<VIoTCbcSaveFileInfoModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // An empty or null path is reported through onError with code -1 instead of throwing, so
        // the caller still gets exactly one callback and no request is sent.
        if (TextUtils.isEmpty(path)) {
            listener.onError(new NHEError(-1, "filePath is null"));
            return;
        }
        // Existence is checked before asking for an upload URL, so a missing file costs no network
        // call; for example, a nonexistent path yields NHEError(-1, "file not exist").
        if (!new File(path).exists()) {
            listener.onError(new NHEError(-1, "file not exist"));
            return;
        }
        // Paired start and end log lines carry System.currentTimeMillis, so the time spent in each
        // stage can be read from the log by matching path and id.
        CLLog.d(TAG, "real time,getAudioUploadUrl start,timeStamp:" + System.currentTimeMillis() + ",path:" + path);
        mCbcApi.getAudioUploadUrl(flag, groupType, groupName, new OnResultListener<VIoTCbcUploadUrlModel>() {
            @Override
            public void onResult(VIoTCbcUploadUrlModel result) {
                // A null result or any code other than 200 stops the chain. A non-null result
                // passes on its own code and msg, so code 500 with msg "x" gives NHEError(500,
                // "x"); a null result gives code -1.
                if (result == null || result.getCode() != 200) {
                    listener.onError(result == null ? new NHEError(-1, "result is null") : new NHEError(result.getCode(), result.getMsg()));
                    return;
                }

                // url is the upload target and id names the uploaded file for saveFileInfo. Both
                // are final so the inner upload callback can capture them.
                final String url = result.getData().getUrl();
                final String id = result.getData().getId();
                CLLog.d(TAG, "real time,getAudioUploadUrl end,timeStamp:" + System.currentTimeMillis() + ",path:" + path + ",id:" + id);
                CLLog.d(TAG, "real time,upload recorder start,timeStamp:" + System.currentTimeMillis() + ",path:" + path + ",id:" + id);
                UploadFileUtil.upload(url, path, new UploadFileUtil.OnCompleteListener() {
                    @Override
                    public void onSuccess() {
                        CLLog.d(TAG, "real time,upload recorder end,timeStamp:" + System.currentTimeMillis() + ",path:" + path + ",id:" + id);
                        CLLog.d(TAG, "real time,save recorder start,timeStamp:" + System.currentTimeMillis() + ",path:" + path + ",id:" + id);
                        // The caller's listener goes straight to saveFileInfo, so its outcome is
                        // the final result of uploadAudio. An empty usage falls back to the id, so
                        // usage "" with id "a1" sends "a1".
                        mCbcApi.saveFileInfo("1", title, id, TextUtils.isEmpty(usage) ? id : usage, fileName, listener);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The upload's code and msg are passed on unchanged, and saveFileInfo is
                        // not called.
                        listener.onError(new NHEError(code, msg));
                    }
                });
            }

            @Override
            public void onError(NHEError error) {
                // An error from the upload-URL request is forwarded as the same NHEError object.
                listener.onError(error);
            }
        });
    }
}
