/*
 * Serializable holder for one caution-area point: string x and y coordinates plus an id, each
 * defaulting to "0".
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference

import java.io.Serializable

data class CameraCautionAreaEntity(
        var x: String = "0",
        var y: String = "0",
        var id: String = "0"
) : Serializable
