package com.evrerel.universalapp.log.delegate;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.zhangting.RouterDispatcher;

/**
 * The SDK's holder, installed by SDKInitializer: logs the host actions, and after a login starts
 * the account's data in the smart-home module (initData: app infos, device types, devices, the
 * camera SDK and its login) and opens the deep link that was waiting for it (RouterDispatcher's
 * pending url).
 */
public class SdkLogDelegate extends AppContextHolder {

    private static final Logger2 LOGGER = Logger2.getLogger("SdkLogDelegate");

    @Override
    public void onLoginSuccess(LoginCallback loginCallback) {
        LOGGER.info("onLoginSuccess");
        if (SmartHomeModuleInterface.getInstance() != null) {
            SmartHomeModuleInterface.getInstance().initData();
        }
        super.onLoginSuccess(loginCallback);
        RouterDispatcher.getInstance().launchPendingUrl();
    }

    @Override
    public void setApiKey(String apiKey) {
        LOGGER.debug("setApiKey");
        super.setApiKey(apiKey);
    }
}
