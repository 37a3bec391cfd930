/*
 * Turns alarm-screen actions into requests on an AlarmLockRequest and routes each reply to an
 * AlarmLockView. Every method subscribes to one request observable and adds the resulting observer
 * to the shared disposables set. A reply counts as success only when its code is zero ("0" for
 * device info), and only then is the matching view callback invoked. Failure codes are usually
 * just logged, while transport errors are mostly shown through showToastError; which of these
 * applies differs per method. Values the callbacks need later, such as the timestamp, the fresh
 * flag or the deleted items, are captured in final locals and echoed back to the view.
 */
package com.evrerel.universalapp.smarthome.cloudplayback.presenter;

import android.util.ArrayMap;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.lock.api.AlarmLockRequest;
import com.evrerel.universalapp.smarthome.lock.view.AlarmLockView;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 告警Presenter
 */

public class AlarmMessagePresenter {

    public Logger2 logger = Logger2.getLogger("AlarmMessagePresenter");

    public AlarmLockView view;

    /**
     * Request object that every method in this class calls; it is created once in the constructor
     * and never replaced.
     */
    public AlarmLockRequest model;
    /**
     * Holds the observer of every request started here so they can be disposed together; each
     * method call adds exactly one entry.
     */
    public CompositeDisposable disposables;

    public AlarmMessagePresenter(AlarmLockView view) {
        this.view = view;
        model = new AlarmLockRequest();
        disposables = new CompositeDisposable();
    }


    /**
     * 设置某条未读消息为已读
     */
    public void setMessageRead(String alarmId, int flag, final long timestamp) {

        Map params = new ArrayMap<>();
        params.put("timestamp", timestamp);
        params.put("status", 1);
        params.put("user_id", BaseConfig.deviceToken);

        // Only the alarm id, flag and timestamp reach the request. On code 0 the same timestamp is
        // handed back to the view so it can find the message that became read; on a non-zero code
        // the view is not told at all.
        disposables.add(model.reportStatus(alarmId, flag, timestamp).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull InnerBaseResult result) {
                if (result.getCode() == 0) {
                    logger.i("setAlarmMessageStatus:" + result.getMsg());
                    view.setReadSuccess(timestamp);
                } else {
                    logger.d("setMessageReadFail:" + result.getMsg());
                }

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                view.showToastError(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * 获取可回看时间段
     *
     * @param deviceid 设备Id
     * @param source   设备来源
     */
    public void loadCloudEnableDate(String deviceid, String source, int type) {
        // On code 0, result.getData() is passed straight to the view. A non-zero code is only
        // logged, so the view gets no callback in that case.
        disposables.add(model.getCloudEnableDate(deviceid, source, type).subscribeWith(new DisposableObserver<CloudEnableDateResult>() {

            @Override
            public void onNext(@io.reactivex.annotations.NonNull CloudEnableDateResult result) {
                if (result.getCode() == 0) {
                    logger.i("CloudEnableDateResult success:" + result);
                    view.getCloudEnableDate(result.getData());
                } else {
                    logger.d("CloudEnableDateResult:fail:");
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                view.showToastError(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * 查询可回看的日期
     *
     * @param deviceId  设备id
     * @param source    设备来源
     * @param startTime 查询开始时间
     * @param endTime   查询结束时间
     */
    public void loadCloudMarkDate(String deviceId, String source, long startTime, long endTime,
                                  int field, String[] vCode, final boolean fresh) {
        // The fresh flag is not sent with the request; it is only echoed to getCloudMarkDateOld
        // when the code is 0.
        disposables.add(model.getCloudMarkDate(deviceId, source, startTime, endTime, field, vCode).subscribeWith(new DisposableObserver<CloudMarkDateResult>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull CloudMarkDateResult result) {
                logger.i("CloudMarkDateResult:" + result);
                if (result.getCode() == 0) {
                    view.getCloudMarkDateOld(result.getData(), fresh);
                } else {
                    logger.d("CloudMarkDateResult:fail");
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // Unlike most other loads here, a transport error is only logged and never reaches
                // the view.
                logger.d("CloudMarkDateResult:fail");
            }

            @Override
            public void onComplete() {

            }
        }));
    }


    public void deleteAlarmMessage(String userId, String deviceId, final AlarmAndLockModel model1) {
        // A single deletion is sent as a one-element id list through the same deleteAlarmMessages
        // request used for bulk deletion. model1 is kept so that on success the view receives the
        // whole model, not just its id.
        List<String> list = new ArrayList<>();
        list.add(model1.getAlarmId());
        disposables.add(model.deleteAlarmMessages(userId, deviceId, list).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull InnerBaseResult result) {

                if (result.getCode() == 0) {
                    view.deleteAlarmMessageSuccess(model1);
                } else {
                    logger.d("deleteAlarmMessage fail:" + result.getMsg());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                logger.d("failed to delete alarm message");
                view.showToastError(e);

            }

            @Override
            public void onComplete() {

            }
        }));
    }


    /**
     * 获取告警和开门信息列表
     *
     * @param fresh 是否是刷新
     */
    public void loadAlarmAndLockList(String deviceId, String deviceSource, String lastId, String t,
                                     List<String> alarmTypes, Long firstID, Long lastID, final boolean fresh) {
        disposables.add(model.getAlarmAndLockList(deviceId, deviceSource, lastId, t, alarmTypes, firstID, lastID)
                .subscribeWith(new DisposableObserver<AlarmAndLockResult>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull AlarmAndLockResult result) {
                        // Every outcome reaches the view: code 0 passes the alarm list, a non-zero
                        // code reports failure with an empty message, and a transport error
                        // reports the exception message. fresh is echoed unchanged in each case.
                        if (result.getCode() == 0) {
                            logger.i("getAlarmAndLockList success:" + result);
                            view.getAlarmAndLock(result.getAlarms(), fresh);
                        } else {
                            view.getAlarmAndLockFail("", fresh);
                            logger.d("getAlarmAndLockList fail:");
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        view.getAlarmAndLockFail(e.getMessage(), fresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    public void deleteAlarmMessages(String userId, String deviceId, final List<String> list) {

        disposables.add(model.deleteAlarmMessages(userId, deviceId, list).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull InnerBaseResult result) {

                if (result.getCode() == 0) {
                    // The view receives the same id list that was sent, so it can remove exactly
                    // those entries.
                    view.deleteAlarmMessagesSuccess(list);
                } else {
                    logger.d("deleteAlarmMessage fail:" + result.getMsg());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                logger.d("failed to delete alarm message");
                view.showToastError(e);


            }

            @Override
            public void onComplete() {

            }
        }));
    }


    public void loadDeviceInfo(String deviceId, final boolean isAlarm) {
        disposables.add(model.getDeviceSimpleInfo(deviceId).subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull DeviceSimpleInfoResult result) {
                // Device info replies carry the code as a string, so success is tested with
                // equals("0") rather than the numeric comparison used by the other methods here.
                if (result.getCode().equals("0")) {
                    logger.i("getDeviceInfo success:" + result);
                    // isAlarm is not sent with the request; it is only echoed so the view knows
                    // which caller asked.
                    view.getSimpleDeviceInfo(result.getData(), isAlarm);
                } else {
                    logger.d("getDeviceInfo fail");
                }

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                logger.d("getDeviceInfo fail");
                view.showToastError(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }


}
