/*
 * Declares one setting's converter: it reads the setting's canary value out of an XML Profile and
 * saves the setting in either direction, reporting each save through a callback.
 */
package com.v4.nhe.setting;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.Profile;

public interface ICanaryConvert {
    public String getCanaryFromXml(Profile profile);

    public void saveCanary2Xml(String deviceId, String sharedToken, SettingAttributeModel attributeModel, CLCallback<EsdRequestResult> callback);

    public void saveXml2Canary(String deviceId, String sharedToken, Object obj, CLCallback<EsdRequestResult> callback);
}
