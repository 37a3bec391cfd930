/*
 * Presents a camera device's network actions to a DeviceControlView: each request method issues
 * one DeviceRequest call through RxJava and routes the result code to view callbacks, toasts or
 * log lines. Most subscriptions go into one CompositeDisposable, which release() disposes together
 * with the keep-alive timer, while closeRtmpAddress and keepRtmpAddress subscribe outside it.
 * startKeepAlive runs a repeating timer that calls keepRtmpAddress until stopKeepAlive, release or
 * a new startKeepAlive cancels it. A separate MediaPlayer, guarded by the instance monitor, plays
 * a call-waiting sound on a background executor until releasePlayer frees it.
 */
package com.evrerel.universalapp.smarthome.cloudplayback.presenter;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.camera.live.videoplay.contract.CameraPresenter;
import com.evrerel.universalapp.smarthome.lock.view.DeviceControlView;
import com.evrerel.universalapp.smarthome.lock.api.DeviceRequest;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 摄像机操作的网络请求的实现类
 */

public class CameraPresenterImpl implements CameraPresenter {
    /**
     * Holds the request subscriptions so release() can cancel them together; after it is disposed,
     * RxJava disposes anything added later at once, so request methods called after release()
     * deliver nothing.
     */
    public CompositeDisposable disposables;

    public DeviceControlView view;
    public DeviceRequest repository;
    public BindedDeviceModel device;
    /**
     * Stored by setEnabled and returned by isEnabled; nothing else in this class reads it.
     */
    public boolean active;

    /**
     * The single keep-alive timer; startKeepAlive disposes any previous one before replacing it,
     * so at most one timer from this presenter runs.
     */
    public Disposable timerDisposable;

    public Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh.videoplay");

    /**
     * Shared by playCallWaitingSound and releasePlayer, which both lock this instance, so one
     * cannot release the player while the other is building it.
     */
    public MediaPlayer mediaPlayer;

    public CameraPresenterImpl(DeviceControlView view, BindedDeviceModel device) {
        this.view = view;
        this.device = device;
        repository = new DeviceRequest();
        disposables = new CompositeDisposable();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.active = enabled;
    }

    @Override
    public boolean isEnabled() {
        return active;
    }

    public void checkUpdate(String deviceId) {
        // The view is told to show the update dialog only when the response code is the string "0"
        // and the firmware data carries an update type; other codes are just logged.
        disposables.add(repository.getFirmWareInfo(deviceId).subscribeWith(new DisposableObserver<FirmWareResult>() {
            @Override
            public void onNext(FirmWareResult result) {
                if (result.getCode().equals("0")) {
                    logger.info(result.toString());
                    FirmWare data = result.getData();
                    if (data != null && data.getUpdate_type() != null) {
                        try {
                            // Update type "1" opens the dialog with false as its first argument
                            // and "2" with true; any other value means no update is needed, and
                            // the force flag is passed through unchanged.
                            if (data.getUpdate_type().equals("1")) {
                                view.showUpdateDialog(false, data.isIs_force(), data);
                            } else if (data.getUpdate_type().equals("2")) {
                                view.showUpdateDialog(true, data.isIs_force(), data);
                            } else {
                                logger.info("checkUpdate:无须升级");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            logger.info("checkUpdate:解析数据出错：" + e.toString());

                        }
                    }
                } else {
                    logger.info("checkUpdate:获取固件信息失败：" + result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.error(e.toString());
                view.showToastError(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }


    /**
     * address is passed to keepRtmpAddress on every tick, and time is in seconds; a time of zero
     * or less only cancels the previous timer, which makes this call act as a stop.
     */
    public void startKeepAlive(final String address, int time) {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        if (time <= 0) {
            return;
        }

        // renew the stream address 10 seconds before it times out
        time = time > 10 ? time - 10 : time;

        // interval waits one full period before the first tick and then repeats at that period,
        // e.g. time 30 becomes 20, so keepRtmpAddress runs at 20 s, 40 s, 60 s and on; ticks are
        // delivered on the Android main thread.
        timerDisposable = Observable.interval(time, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                keepRtmpAddress(address);
            }
        });
    }

    public void updateDeviceCover(String filePath, final String deviceId) {
        // The local file is deleted after any server response, whether the code is "0" or not, but
        // is kept when the upload fails with an error.
        final File file = new File(filePath);
        disposables.add(repository.uploadDeviceImage(deviceId, filePath).subscribeWith(new DisposableObserver<YooCamBaseResult>() {
            @Override
            public void onNext(YooCamBaseResult s) {
                logger.info(s.getCode().equals("0") ? "update device cover successfully" : "update device cover failed");
                if (file != null && file.exists()) {
                    logger.info("upload cover success delete file");
                    file.delete();
                }

            }

            @Override
            public void onError(Throwable e) {
                logger.error("update cover" + e.toString() + e.getMessage());
                view.showToastError(e);
            }

            @Override
            public void onComplete() {
            }
        }));

    }


    /**
     * control and isRelease are echoed back to the view only when the server returns code "0";
     * comparing "0".equals(...) sends a null code to the failure branch instead of throwing.
     */
    public void sendLongPressControl(String deviceId, final String control, final boolean isRelease) {
        logger.info("send control long click " + control + ", " + isRelease);
        disposables.add(repository.setDeviceState(deviceId, control, isRelease)
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult baseResult) {
                        if ("0".equals(baseResult.getCode())) {
                            view.sendControlSuccess(control, isRelease);
                        } else {
                            logger.error("get alarmConfig fail code not 0");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        logger.error("云台" + t.getMessage());
                        view.showToastError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Only cancels the timer; the field keeps the disposed reference, which the next
     * startKeepAlive disposes again without harm.
     */
    public void stopKeepAlive() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Calls repository.unbindDevice with the address and only logs the outcome; the subscription
     * is not added to disposables, so release() does not cancel it.
     */
    public void closeRtmpAddress(String address) {
        repository.unbindDevice(address)
                .subscribe(new Observer<InnerBaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InnerBaseResult result) {
                        if (result.getCode() == 0) {
                            logger.info("closeRtmpAddress success:" + result.toString());
                        } else {
                            logger.error("closeRtmpAddress fail:" + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does not touch the MediaPlayer; releasePlayer must be called separately to free it.
     */
    public void release() {
        if (disposables != null) {
            disposables.dispose();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * The loading view is hidden in both onNext and onError, so it never stays up after a response
     * or failure; success calls openDeviceSuccess, and any non-"0" code shows the generic
     * request-error toast.
     */
    public void setDeviceStandby(String deviceId) {
        view.showLoadingView("");
        disposables.add(repository.restartDevice(deviceId).subscribeWith(new DisposableObserver<YooCamBaseResult>() {
            @Override
            public void onNext(YooCamBaseResult baseResult) {
                view.hideLoadingView();
                if (baseResult.getCode().equals("0")) {
                    view.openDeviceSuccess();
                } else {
                    ToastUtil2.showInfo(CommonResource.getInstance().getContext().getString(R.string.hekanhu_request_error));
                }
                logger.info("设置设备待机状态 " + baseResult.getMessage());
            }

            @Override
            public void onError(Throwable t) {
                view.hideLoadingView();
                logger.info("设置设备待机状态 " + t.getMessage());
                view.showToastError(t);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    public void playCallWaitingSound() {
        // The sound is skipped only for devices whose MacType is LOCK; a null device still plays
        // it.
        if (device == null || device.getMacType() != MacType.LOCK) {
            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    // Locks the same monitor as the synchronized releasePlayer, so stopping,
                    // releasing and replacing the player never interleave with a release from
                    // another thread.
                    synchronized (CameraPresenterImpl.this) {
                    // Any player left from an earlier call is stopped and released first, so
                    // repeated calls replace the sound rather than stack players.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource("http://media.example/upload/data/file/upload/prompt/call_waiting.mp3");
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                        // Preparation runs asynchronously and the OnPreparedListener starts
                        // playback once it is ready; if setDataSource throws IOException the stack
                        // trace is printed and the new player stays unprepared.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    }

                }
            });
        }
    }

    public void getSimpleDeviceInfo(String deviceId) {
        disposables.add(repository.getDeviceInfo(deviceId).subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {
            @Override
            public void onNext(DeviceSimpleInfoResult result) {
                logger.info("getSimpleDeviceInfo success:" + result);
                // Code "0" hands the data to the view, code "3006" shows the device-offline toast,
                // and any other code is only visible in the log line above.
                if (result.getCode().equals("0")) {
                    view.getDeviceInfoSuccess(result.getData());
                } else if (result.getCode().equals("3006")) {
                    ToastUtil2.showInfo(CommonResource.getInstance().getContext().getString(R.string.hekanhu_device_offline_unable_get_config));
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.error(e.toString());
                view.showToastError(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Safe to call when no player exists; it stops playback only if playing, then releases and
     * clears the field so a later playCallWaitingSound starts fresh.
     */
    public synchronized void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void getFlvAddress(String deviceId) {
        logger.info("begin getFlvAddress");
        disposables.add(repository.getFlvPlayUrl(deviceId).subscribeWith(new DisposableObserver<Result<FlvModel>>() {
            @Override
            public void onNext(Result<FlvModel> result) {
                // This response uses an integer code, unlike the string codes above; on 0 the view
                // receives the FLV URL and its timeout, and on failure only a log line is written.
                if (result.getCode() == 0) {
                    logger.info("getFlvAddress success:");
                    view.getRtmpAddressSuccess(result.getData().getFlv(), result.getData().getTimeout());
                } else {
                    logger.error("get getFlvAddress fail:" + result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.error(e.getMessage());
                view.showToastError(e);

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Sends shareId through repository.shareDevice; the loading view is hidden on both outcomes,
     * and only code 0 reaches unbindShareDeviceSuccess.
     */
    public void unbindShareDevice(String shareId) {
        view.showLoadingView("");
        disposables.add(repository.shareDevice(shareId).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onNext(InnerBaseResult result) {
                view.hideLoadingView();
                if (result.getCode() == 0) {
                    view.unbindShareDeviceSuccess();
                } else {
                    ToastUtil2.showInfo(CommonResource.getInstance().getContext().getString(R.string.hekanhu_request_error));
                }
                logger.info(result.toString());
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                logger.error(e.getMessage());
                view.showToastError(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * The keep-alive timer calls this on each tick; it sends shareId through
     * repository.removeSharedDevice and only logs the result, and like closeRtmpAddress it is not
     * tracked in disposables.
     */
    public final void keepRtmpAddress(final String shareId) {
        repository.removeSharedDevice(shareId)
                .subscribe(new Observer<InnerBaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InnerBaseResult result) {
                        if (result.getCode() == 0) {
                            logger.info("keepRtmpAddress success:" + result.toString());
                        } else {
                            logger.error("keepRtmpAddress fail:" + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends deviceId through repository.bindDevice; the raw Result type is read only for its code
     * and message, and failures are logged without any view feedback.
     */
    public void notifyOwnerToUpdate(String deviceId) {
        disposables.add(repository.bindDevice(deviceId).subscribeWith(new DisposableObserver<Result>() {

            @Override
            public void onNext(Result result) {
                if (result.getCode() == 0) {
                    logger.info("notifyOwnerToUpdate success");
                } else {
                    logger.error(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.error(e.toString());
            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
