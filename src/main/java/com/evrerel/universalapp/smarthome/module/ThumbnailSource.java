/*
 * Opens a device session for the task's camera and emits its thumbnail bytes once, for
 * SnapShotObserver to save.
 */
package com.evrerel.universalapp.smarthome.module;

import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.CLXDeviceSession;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ThumbnailSource implements ObservableOnSubscribe<byte[]> {
    private final SnapShotTask task;

    public ThumbnailSource(SnapShotTask task) {

        this.task = task;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<byte[]> observableEmitter) throws Exception {
        CLXDeviceSession session = new CLXDeviceSession(task.info);
        // Only one value is emitted and onComplete is not called. An exception thrown here reaches
        // the observer's onError through Observable.create.
        byte[] thumbnailBytes = session.getThumbnail(0, 0);
        Logger2.forTag("SamrtHomeModuleImpl").info("getSDSnapShot " + task.info.getSrcId() + " bytes:" + thumbnailBytes.length);
        observableEmitter.onNext(thumbnailBytes);
    }
}
