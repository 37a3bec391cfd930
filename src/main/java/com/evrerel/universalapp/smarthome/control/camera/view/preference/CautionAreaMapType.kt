/*
 * Gson type token for a HashMap of string to caution-area entity lists, used when serializing
 * regionList.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraCautionAreaEntity
import com.google.gson.reflect.TypeToken

class CautionAreaMapType
    : TypeToken<HashMap<String, List<CameraCautionAreaEntity>>>() {
}
