/*
 * Decides, once the app info for a brand arrives, whether the brand's XML must be downloaded
 * before a control model is handed to the listener. ModelManager.requestControlModel builds this
 * callback and passes it to AppInfoManager.queryByCompanyId, and onResult compares the reported
 * version with the local one. When the reported version is newer, it starts a 15-second Timer
 * running ControlTimeoutTask and enqueues the download with ControlUnzipCallback, and the two
 * share one timeout flag. Otherwise it loads the local control model at once.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.http.model.AppInfo;
import com.evrerel.universalapp.smarthome.http.model.listener.ControlModelListener;
import com.evrerel.universalapp.smarthome.util.appupdate.DownloadCache;

import java.util.Timer;

class ControlInfoCallback implements AppInfoManager.AppInfoCallback {

    /**
     * These fields are public so ControlTimeoutTask and ControlUnzipCallback can later read the
     * request's manager, brand, listeners and type id.
     */
    public final ModelManager modelManager;

    public final String brandId;

    public final ActionResultListener actionListener;

    public final ControlModelListener listener;

    public final String deviceTypeId;

    public ControlInfoCallback(ModelManager modelManager,
                               String brandId,
                               ActionResultListener actionListener,
                               ControlModelListener listener,
                               String deviceTypeId) {
        this.modelManager = modelManager;
        this.brandId = brandId;
        this.actionListener = actionListener;
        this.listener = listener;
        this.deviceTypeId = deviceTypeId;
    }

    @Override
    public void onResult(final AppInfo info) {
        if (info != null) {
            double appVersion = -1;
            if (!TextUtils.isEmpty(info.getAppVersion())) {
                try {
                    appVersion = Double.parseDouble(info.getAppVersion());
                } catch (NumberFormatException e) {
                    ModelManager.logger.debug("app version not numeric: " + info.getAppVersion());
                }
            }
            // True only when the local XML version is strictly lower: a local 1.0 and a reported
            // "1.5" give true, while a missing or unparsable version stays at -1 and gives false.
            final boolean needupdate = modelManager.isUpdateRequired(brandId, appVersion);

            if (needupdate) {
                if (actionListener != null) {
                    actionListener.onResult(7);
                }
                // A one-element array lets the timer task and the unzip callback see each other's
                // write to the same flag.
                final boolean[] timeout = {false};
                final Timer timer = new Timer();
                // The delay is 15000 ms, so if the download has not reported back within 15
                // seconds, ControlTimeoutTask reports code 12.
                timer.schedule(new ControlTimeoutTask(this, timeout), 15000);
                DownloadCache.getInstance().enqueueXmlDownload(info.getActionUrl(),
                        new ControlUnzipCallback(this, timeout, timer),
                        brandId);
            } else {
                if (actionListener != null) {
                    actionListener.onResult(2);
                }

                if (listener != null) {
                    listener.getControlModel(modelManager.loadControlModel(brandId, deviceTypeId));
                }
            }
        } else {
            if (actionListener != null) {
                actionListener.onResult(1);
            }

            if (listener != null) {
                listener.getControlModel(modelManager.loadControlModel(brandId, deviceTypeId));
            }
        }
    }
}
