package com.evrerel.universalapp.smarthome.devices.lock.util;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.util.Logger2;

/**
 * A lock's additional services: the customer service page named by the app configuration.
 */
public class LockServiceUtil {

    private static final Logger2 logger = Logger2.getLogger(LockServiceUtil.class.getSimpleName());

    /**
     * Opens the configured customer service page; without a configured address nothing opens.
     */
    public static void openCustomerService(Context context, int deviceTypeId) {
        String url = AppConfigManager.getInstance().getCustomerServiceUrl();
        logger.debug("openCustomerService " + deviceTypeId + " " + url);
        if (TextUtils.isEmpty(url) || ActionRouter.getInstance() == null) {
            return;
        }
        ActionRouter.getInstance().openUrl(context, url);
    }
}
