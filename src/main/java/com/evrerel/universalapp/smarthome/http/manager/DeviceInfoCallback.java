/*
 * Handles the app info looked up for a device's brand and delivers a DeviceModel to the listener,
 * downloading the brand's XML first when the reported version is newer than the local one.
 * ModelManager.requestDeviceModel creates it. Unlike the guide and control callbacks, it reports
 * no action results and sets no timeout, so in the download case the listener hears nothing until
 * DeviceUnzipCallback is notified.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.http.model.AppInfo;
import com.evrerel.universalapp.smarthome.http.model.listener.DeviceModelListener;
import com.evrerel.universalapp.smarthome.util.appupdate.DownloadCache;

class DeviceInfoCallback implements AppInfoManager.AppInfoCallback {

    public final ModelManager modelManager;

    public final String brandId;

    public final DeviceModelListener listener;

    public final String deviceTypeId;

    public DeviceInfoCallback(ModelManager modelManager, String brandId, DeviceModelListener listener, String deviceTypeId) {
        this.modelManager = modelManager;
        this.brandId = brandId;
        this.listener = listener;
        this.deviceTypeId = deviceTypeId;
    }

    @Override
    public void onResult(AppInfo info) {
        if (info != null) {
            double appVersion = -1;
            // An empty version stays -1, so isUpdateRequired is false unless the local version is
            // below -1. A value that does not parse as a number, such as "1.2.3", also stays -1.
            if (!TextUtils.isEmpty(info.getAppVersion())) {
                try {
                    appVersion = Double.parseDouble(info.getAppVersion());
                } catch (NumberFormatException e) {
                    ModelManager.logger.debug("app version not numeric: " + info.getAppVersion());
                }
            }
            // isUpdateRequired reads the version of <brand>.xml and compares strictly: a local 2.0
            // against a reported "2.0" gives false, so no download is started.
            final boolean needupdate = modelManager.isUpdateRequired(brandId, appVersion);
            ModelManager.logger.debug("zhangsan deviceTypeId为 needupdate=" + needupdate);
            if (needupdate) {
                ModelManager.logger.debug("zhangsan deviceTypeId为 needupdate");
                // The model is delivered later by DeviceUnzipCallback, which holds this object to
                // reach the listener and the ids.
                DownloadCache.getInstance().enqueueXmlDownload(info.getActionUrl(), new DeviceUnzipCallback(this), brandId);
            } else {
                ModelManager.logger.debug("zhangsan deviceTypeId为 noneedupdate");
                if (listener != null) {
                    listener.getDeviceModel(modelManager.loadDeviceModel(brandId + "", deviceTypeId));
                }

            }
        } else {
            // Without app info, the local model is delivered at once and nothing is downloaded.
            if (listener != null) {
                listener.getDeviceModel(modelManager.loadDeviceModel(brandId + "", deviceTypeId));
            }

        }
    }
}
