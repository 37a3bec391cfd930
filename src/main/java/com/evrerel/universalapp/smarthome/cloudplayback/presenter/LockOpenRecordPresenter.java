/*
 * Sends lock and door-viewer requests through a LockRequest and reports the results to up to three
 * optional views. The views are attached separately through setters, and every callback checks its
 * view for null. As a result, the presenter works with any subset attached, and results are
 * dropped for a view that was never set. Each request's observer is added to the shared
 * disposables set, which release disposes. Some calls only log their outcome, while awakenLock and
 * the two record loads notify the attached views.
 */
package com.evrerel.universalapp.smarthome.cloudplayback.presenter;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockReocrdEnableDay;
import com.evrerel.universalapp.smarthome.lock.api.LockRequest;
import com.evrerel.universalapp.smarthome.lock.view.AwakenLockStatusView;
import com.evrerel.universalapp.smarthome.lock.view.AwakenLockView;
import com.evrerel.universalapp.smarthome.lock.view.LockRecordView;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class LockOpenRecordPresenter {

    /**
     * Receives open records and enabled days; it may stay null, and every callback to it is
     * guarded.
     */
    public LockRecordView recordView;
    /**
     * lockView and awakenCallback receive the same awaken results and errors.
     */
    public AwakenLockView lockView;
    public AwakenLockStatusView awakenCallback;


    public Logger2 logger = Logger2.getLogger("LockOpenRecordPresenter");
    public LockRequest model;
    /**
     * Tracks every running request; release disposes them all at once.
     */
    public CompositeDisposable disposables;


    public LockOpenRecordPresenter() {
        this.model = new LockRequest();
        this.disposables = new CompositeDisposable();
    }

    public void release() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void setLockView(AwakenLockView lockView) {
        this.lockView = lockView;
    }

    public void setRecordView(LockRecordView recordView) {
        this.recordView = recordView;
    }

    public void setAwakenCallback(AwakenLockStatusView awakenCallback) {
        this.awakenCallback = awakenCallback;
    }

    public void aliveLock(String deviceId) {
        // Only the outcome is logged; no view is notified whether the request succeeds or fails.
        disposables.add(model.deleteLockRecord(deviceId).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull InnerBaseResult result) {
                if (result.getCode() == 0) {
                    logger.i("aliveLock success:");
                } else {
                    logger.d("aliveLock fail:" + result.getMsg());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                logger.d("aliveLock fail");
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * 同步猫眼时间
     */
    public void syncLockTime(String deviceId, int year, int month, int day, int hour, int
            mins, int sec, int dayOfWeek) {
        // The date and time parts are forwarded exactly as given. The reply code is only logged
        // and never checked, so no view learns whether the sync succeeded.
        disposables.add(model.getYooCamRecords(deviceId, year, month, day, hour, mins, sec, dayOfWeek)
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull YooCamBaseResult result) {
                        logger.i("sync lock time code: " + result.getCode());
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        logger.d("sync lock time failed");
                        logger.d(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 唤醒猫眼
     */
    public void awakenLock(String deviceId, String source) {
        disposables.add(model.updateLockName(deviceId, source).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull InnerBaseResult result) {
                // Success and failure are each reported to awakenCallback first and then to
                // lockView, each only if it is set.
                if (result.getCode() == 0) {
                    logger.i("awakenLock success:");
                    if (awakenCallback != null) {
                        awakenCallback.awakenLockSuccess();
                    }
                    if (lockView != null) {
                        lockView.awakenLockSuccess();
                    }
                } else {
                    if (awakenCallback != null) {
                        awakenCallback.awakenLockFail();
                    }
                    if (lockView != null) {
                        lockView.awakenLockFail();
                    }
                    logger.d("awakenLock fail:" + result);
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // A transport error shows a toast on each attached view but does not call
                // awakenLockFail.
                logger.d("awakenLock fail");
                if (awakenCallback != null) {
                    awakenCallback.showToastError(e);
                }
                if (lockView != null) {
                    lockView.showToastError(e);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }


    /**
     * 获取猫眼开门记录
     */
    public void loadOpenRecords(String token, String source, String earliest, String latest, String iUniqueID) {

        // All query arguments are passed to the request unchanged; on code 0 the record list goes
        // to recordView.
        disposables.add(model.getLockOpenRecords(token, source, earliest, latest, iUniqueID)
                .subscribeWith(new DisposableObserver<Result<List<LockOpenRecordEntity>>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Result<List<LockOpenRecordEntity>> result) {
                        if (result.getCode() == 0) {
                            logger.i("getLockOpenRecord success:" + result.getData());
                            if (recordView != null) {
                                recordView.getLockOpenRecordSuccess(result.getData());
                            }
                        } else {
                            if (recordView != null) {
                                recordView.getLockOpenRecordError();
                            }
                            logger.d("getLockOpenRecord fail" + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A transport error both shows a toast and calls getLockOpenRecordError,
                        // so the view gets the same failure callback as for a non-zero code, plus
                        // the message.
                        logger.d("getLockOpenRecord fail");
                        if (recordView != null) {
                            recordView.showToastError(e);
                            recordView.getLockOpenRecordError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * 获取可回看的日期
     */
    public void loadEnableDays(String deviceId) {
        disposables.add(model.getLockRecordEnableDay(deviceId)
                .subscribeWith(new DisposableObserver<Result<LockReocrdEnableDay>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Result<LockReocrdEnableDay> result) {
                        if (result.getCode() == 0) {
                            if (recordView != null) {
                                // Only the span of the returned data is passed on. A non-zero code
                                // is logged without telling the view.
                                recordView.getLockRecordEnableDay(result.getData().getSpan());
                            }
                            logger.i("getLockRecordEnableDay success:");
                        } else {
                            logger.d("getLockRecordEnableDay fail:" + result);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        logger.d("getLockReocrdEnableDay fail");
                        if (recordView != null) {
                            recordView.showToastError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


}
