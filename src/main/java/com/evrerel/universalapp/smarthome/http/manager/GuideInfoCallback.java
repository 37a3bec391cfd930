/*
 * Decides, once the app info for a brand arrives, whether to download the brand's XML before
 * handing a GuideModel to the listener, and reports progress codes to the action listener along
 * the way. ModelManager.requestGuideModel creates it after reporting code 6. A newer reported
 * version yields code 7, a 15-second GuideTimeoutTask and a download whose result goes to
 * GuideUnzipCallback; these two share a timeout flag and the Timer. Otherwise code 2, or code 1
 * when there is no app info, comes before an immediate local load.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.http.model.AppInfo;
import com.evrerel.universalapp.smarthome.http.model.listener.GuideModelListener;
import com.evrerel.universalapp.smarthome.util.appupdate.DownloadCache;

import java.util.Timer;

class GuideInfoCallback implements AppInfoManager.AppInfoCallback {

    /**
     * These fields are public so GuideTimeoutTask and GuideUnzipCallback can later read the
     * request's manager, brand, listeners and type id.
     */
    public final ModelManager modelManager;

    public final String brandId;

    public final ActionResultListener actionListener;

    public final GuideModelListener listener;

    public final String deviceTypeId;

    public GuideInfoCallback(ModelManager modelManager,
                             String brandId,
                             ActionResultListener actionListener,
                             GuideModelListener listener,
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
            // The version compared is always that of <brand>.xml, not that of the _guide.xml file
            // that loadGuideModel reads.
            final boolean needupdate = modelManager.isUpdateRequired(brandId, appVersion);
            ModelManager.logger.debug("zhangsan deviceTypeId为 needupdate=" + needupdate);
            if (needupdate) {
                if (actionListener != null) {
                    actionListener.onResult(7);
                }
                // This flag is shared with the timer task and the unzip callback, and whichever of
                // them runs first decides whether code 12 or the model is delivered.
                final boolean[] timeout = {false};
                final Timer timer = new Timer();
                timer.schedule(new GuideTimeoutTask(this, timeout), 15000);
                DownloadCache.getInstance().enqueueXmlDownload(info.getActionUrl(),
                        new GuideUnzipCallback(this, timeout, timer),
                        brandId);
            } else {
                ModelManager.logger.debug("zhangsan deviceTypeId为 " + deviceTypeId + "noneedupdate");
                if (actionListener != null) {
                    actionListener.onResult(2);
                }

                if (listener != null) {
                    listener.getGuideModel(modelManager.loadGuideModel(brandId, deviceTypeId));
                }
            }
        } else {
            // With no app info there is no version to compare, so code 1 is reported and the local
            // guide is loaded directly.
            if (actionListener != null) {
                actionListener.onResult(1);
            }

            if (listener != null) {
                listener.getGuideModel(modelManager.loadGuideModel(brandId, deviceTypeId));
            }
        }
    }
}
