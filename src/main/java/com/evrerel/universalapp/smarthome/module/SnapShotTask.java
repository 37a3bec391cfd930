/*
 * Carries one snapshot request run by ThreadTaskManager. When executed, it subscribes
 * SnapShotObserver to a ThumbnailSource, and both read the camera, listener and path from this
 * task's fields.
 */
package com.evrerel.universalapp.smarthome.module;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.util.concurrent.StringTask;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;

class SnapShotTask extends StringTask {

    public final SmartHomeModuleImpl module;
    public final CameraInfo info;
    public final SmCallBackListener listener;
    public final String snapshotPath;

    public SnapShotTask(SmartHomeModuleImpl module, String mTaskName, CameraInfo info, SmCallBackListener listener, String snapshotPath) {
        super(mTaskName);
        this.module = module;
        this.info = info;
        this.listener = listener;
        this.snapshotPath = snapshotPath;
    }

    @Override
    public void execute() {

        // No scheduler is applied, so the fetch, save and callback all run synchronously on the
        // task's thread.
        Observable.create(new ThumbnailSource(this)).subscribe(new SnapShotObserver(this));
    }
}
