/*
 * Receives thumbnail bytes from ThumbnailSource for one SnapShotTask and hands them to
 * SDIotManager.saveSnapshotBytes under the camera's source id. It then reports the task's snapshot
 * path, or reports failure on error.
 */
package com.evrerel.universalapp.smarthome.module;

import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.observers.DisposableObserver;

class SnapShotObserver extends DisposableObserver<byte[]> {
    private final SnapShotTask task;

    public SnapShotObserver(SnapShotTask task) {
        this.task = task;
    }

    @Override
    public void onNext(byte[] bytes) {
        Logger2.forTag("SamrtHomeModuleImpl").info("getSDSnapShot:" + task.info.getSrcId());
        SDIotManager.getInstance().saveSnapshotBytes(task.info.getSrcId(), bytes);
        // The path reported is the one getDeviceSnapShot checked, not a value returned by the
        // save.
        task.listener.onSuccess("success", task.snapshotPath);
    }

    @Override
    public void onError(Throwable e) {
        task.listener.onFailure("failed", null);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
