package com.bradevio.clhttpclient.api.protocol.settings;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.settings.bean.Profile;

/**
 * The camera's settings profile (profile/general/..., profile/alerts/...) as the cloud keeps it.
 */
public interface ISettings {

    /**
     * Token of a shared device to use instead of the account token; "" or null goes back to the
     * account token.
     */
    void setShareToken(String shareToken);

    void getCurrentSetting(String deviceId, int channelNo, CLCallback<Profile> callback);

    void saveSettingByPath(String deviceId, int channelNo, String path, Object value, CLCallback<EsdRequestResult> callback);
}
