/*
 * Carries out the SD-card operations through a device session built from the camera info at
 * construction. Each listener-taking operation puts its blocking session call in a Runnable given
 * to ThreadManager. A result of 0 becomes a model with code 200 passed to onResult; any other
 * value goes to onError with that code. The timeline query uses the sequential queue and fetches
 * pages of up to 500 sections. After each page it moves the window's end to the start time of that
 * page's last section, until no more pages come.
 */
package com.v4.nhe.storage;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.CameraInfo;
import com.v4.nhe.storage.model.VIoTSdCardInfoModel;
import com.v4.nhe.storage.model.VIoTSdSectionInfoModel;
import com.v4.nhe.storage.model.VIoTSdStorageRecordMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * sd卡存储器
 */
public class VIoTSdStorage implements IVIoTSdStorage {
    private static final String TAG = "VIoTSdStorage";
    private CameraInfo mCameraInfo;
    /**
     * All SD-card calls go through this session; format and record settings go through its stream
     * session using the camera's source id.
     */
    private CLXDeviceSession mDeviceSession;

    public VIoTSdStorage(CameraInfo cameraInfo) {
        // A null camera info throws NullPointerException here, before any session exists.
        Objects.requireNonNull(cameraInfo, "CameraInfo is null");
        mCameraInfo = cameraInfo;
        mDeviceSession = new CLXDeviceSession(mCameraInfo);
    }

    /**
     * Builds one page model; a null list becomes an empty one, so consumers never get a null list.
     * The start and end times echo the window used for that page.
     */
    private VIoTSdSectionInfoModel createSdSectionInfo(final int code, final String msg, final boolean isComplete,
                                                       List<TimelineDef.SectionInfo> sectionInfoList, long startTime, long endTime) {
        VIoTSdSectionInfoModel model = new VIoTSdSectionInfoModel();
        model.setCode(code);
        model.setMsg(msg);

        VIoTSdSectionInfoModel.BeanData beanData = new VIoTSdSectionInfoModel.BeanData();
        beanData.setComplete(isComplete);
        if (sectionInfoList == null) {
            sectionInfoList = new ArrayList<>();
        }
        beanData.setStartTime(startTime);
        beanData.setEndTime(endTime);
        beanData.setSectionInfoList(sectionInfoList);
        model.setData(beanData);
        return model;
    }


    @Override
    public void getSdCardInfo(OnResultListener<VIoTSdCardInfoModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        // With no session the call returns without calling the listener, so the caller gets
        // neither a result nor an error.
        if (mDeviceSession == null) {
            CLLog.d(TAG, "session is null");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The session fills this usage object in place; it is passed on only when the
                // result is 0.
                SDCardInfo.SDCardUsage sdCardUsage = new SDCardInfo.SDCardUsage();
                int result = mDeviceSession.getSDCardInfo(sdCardUsage);
                CLLog.d(TAG, String.format("getSdCardInfo result:%s", result));
                if (result == 0) {
                    VIoTSdCardInfoModel sdCardInfoModel = new VIoTSdCardInfoModel();
                    VIoTSdCardInfoModel.BeanData data = new VIoTSdCardInfoModel.BeanData();
                    data.setSdCardInfo(sdCardUsage);
                    sdCardInfoModel.setData(data);
                    sdCardInfoModel.setCode(200);
                    listener.onResult(sdCardInfoModel);
                } else {
                    listener.onError(new NHEError(result, "get sd card info is fail"));
                }
            }
        });
    }

    /**
     * Delivers each page through onResult with complete=false, then one last onResult with
     * complete=true and an empty list. A failure on any page ends the query with onError instead
     * of that last message.
     */
    @Override
    public void executeQuerySDStorage(long startTime, long endTime, OnResultListener<VIoTSdSectionInfoModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        // 放在单线程池中进行
        ThreadManager.getInstance().executeSequence(new Runnable() {
            @Override
            public void run() {
                TimelineDef.InTimeLineParam inparam = new TimelineDef.InTimeLineParam();
                inparam.llStartTime = startTime;
                inparam.llEndTime = endTime;
                // At most 500 sections per request.
                inparam.llPageSize = 500;
                while (mDeviceSession != null) {
                    TimelineDef.OutTimeLineParam outparam = new TimelineDef.OutTimeLineParam();
                    // Each page request first calls the same stop that cancelQuerySDStorage uses,
                    // before asking for the next list.
                    mDeviceSession.stopSDCardSectionQuery();
                    int result = mDeviceSession.getSDCardTimeLineSectionList(inparam, outparam);
                    // 0 = 成功
                    if (result != 0) {
                        // Pages already delivered through onResult stay valid after this error; no
                        // completion message follows.
                        CLLog.d(TAG, String.format("sd section info is fail,code:%s,stateTime:%s,endTime:%s",
                                result, inparam.llStartTime, inparam.llEndTime));
                        listener.onError(new NHEError(result, "get sd section info fail"));
                        return;
                    }

                    // 处理数据
                    List<TimelineDef.SectionInfo> sectionInfoList = new ArrayList<>();
                    // A null section array counts as an empty page, which is still delivered below
                    // with complete=false.
                    int length = outparam.sectionInfo == null ? 0 : outparam.sectionInfo.length;
                    for (int i = 0; i < length; i++) {
                        sectionInfoList.add(outparam.sectionInfo[i]);
                    }

                    CLLog.d(TAG, String.format("sd section info is success,code:%s,stateTime:%s,endTime:%s",
                            result, inparam.llStartTime, inparam.llEndTime));
                    listener.onResult(createSdSectionInfo(200, "", false, sectionInfoList,
                            inparam.llStartTime, inparam.llEndTime));
                    // When the session reports no further pages, completion goes out as a separate
                    // onResult after the data page.
                    if (!outparam.bHasMore) {
                        CLLog.d(TAG, String.format("sd section info is complete,stateTime:%s,endTime:%s",
                                inparam.llStartTime, inparam.llEndTime));
                        listener.onResult(createSdSectionInfo(200, "sd section info is complete", true,
                                null, inparam.llStartTime, inparam.llEndTime));
                        return;
                    }

                    // 没有数据了
                    if (outparam.sectionInfo == null || outparam.sectionInfo.length == 0) {
                        // An empty page also ends the query, even if the session reported more
                        // pages, since it has no last section to move the window from.
                        CLLog.d(TAG, String.format("sd section info is complete,stateTime:%s,endTime:%s",
                                inparam.llStartTime, inparam.llEndTime));
                        listener.onResult(createSdSectionInfo(200, "sd section info is complete", true,
                                null, inparam.llStartTime, inparam.llEndTime));
                        return;
                    }
                    // Example: window [1000, 5000], last section starts at 3200, more pages exist;
                    // the next request covers [1000, 3200].
                    long lastStartTime = outparam.sectionInfo[outparam.sectionInfo.length - 1].llStartTime;
                    inparam.llEndTime = lastStartTime;
                }

                // Reached only if the session becomes null between pages; reported with error code
                // -1.
                CLLog.d(TAG, "session is null");
                listener.onError(new NHEError(-1, "something is error"));
            }
        });
    }

    /**
     * Asks the session to stop its SD-card section query. It sends nothing to any listener and
     * does not wait for the sequential query task.
     */
    @Override
    public void cancelQuerySDStorage() {
        if (mDeviceSession == null) {
            CLLog.d(TAG, "session is null");
        }
        mDeviceSession.stopSDCardSectionQuery();
    }

    @Override
    public void formatSDStorage(OnResultListener<NHEBaseModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        if (mDeviceSession == null) {
            CLLog.d(TAG, "session is null");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Formats the card on the camera's source id through the stream session taken with
                // three false flags; the listener receives the mapped result.
                int result = mDeviceSession.getStreamSession(false, false, false)
                        .formatSDCard(mCameraInfo.getSrcId());
                CLLog.d(TAG, String.format("formatSDStorage result:%s", result));
                if (result == 0) {
                    NHEBaseModel model = new NHEBaseModel();
                    model.setCode(200);
                    listener.onResult(model);
                } else {
                    listener.onError(new NHEError(result, "format sd storage is fail"));
                }
            }
        });
    }

    @Override
    public void setSDStorageRecordMode(VIoTSdStorageRecordMode mode, OnResultListener<NHEBaseModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        if (mDeviceSession == null) {
            CLLog.d(TAG, "session is null");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The mode's numeric value is sent. A null mode throws NullPointerException inside
                // the Runnable, and then the listener is not called.
                int result = mDeviceSession.getStreamSession(false, false, false)
                        .setSDCardRecordMode(mCameraInfo.getSrcId(), mode.getValue());
                CLLog.d(TAG, String.format("setSDStorageRecordMode result:%s", result));
                if (result == 0) {
                    NHEBaseModel model = new NHEBaseModel();
                    model.setCode(200);
                    listener.onResult(model);
                } else {
                    listener.onError(new NHEError(result, "set sd storage mode is fail"));
                }
            }
        });
    }

    @Override
    public void setSDStorageRecordDuration(final int duration, OnResultListener<NHEBaseModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        if (mDeviceSession == null) {
            CLLog.d(TAG, "session is null");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The duration is passed to the stream session unchanged; no range is checked in
                // this method.
                int result = mDeviceSession.getStreamSession(false, false, false)
                        .setSDCardRecordDuration(mCameraInfo.getSrcId(), duration);
                CLLog.d(TAG, String.format("setSDStorageRecordDuration result:%s", result));
                if (result == 0) {
                    NHEBaseModel model = new NHEBaseModel();
                    model.setCode(200);
                    listener.onResult(model);
                } else {
                    listener.onError(new NHEError(result, "set sd storage record duration is fail"));
                }
            }
        });
    }
}
