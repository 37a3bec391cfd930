/*
 * Encodes a camera car-exit setting as a position and status pair that is written to JSON and read
 * back as a Mode. The three factories build the only pairs the reader tells apart: (0,0) is road,
 * (1,0) is box enter and (1,1) is box exit. toJsonString produces the text that getModeFromJson
 * later parses.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.util.JsonUtil2.GsonHolder;
import com.google.gson.Gson;

import java.io.Serializable;

public class CameraCarExitAttributeEntity implements Serializable{

    private int status;
    private int position;

    /**
     * Parameters arrive as position then status, the reverse of the field declaration order.
     */
    private CameraCarExitAttributeEntity(int position, int status) {
        this.status = status;
        this.position = position;
    }

    public static CameraCarExitAttributeEntity newRoadMode() {
        return new CameraCarExitAttributeEntity(0, 0);
    }

    public static CameraCarExitAttributeEntity newBoxEnterMode() {
        return new CameraCarExitAttributeEntity(1, 0);
    }

    public static CameraCarExitAttributeEntity newBoxExitMode() {
        return new CameraCarExitAttributeEntity(1, 1);
    }

    /**
     * Any input it cannot classify falls back to ROAD: empty text, malformed JSON, a JSON null
     * (the null entity throws and is caught) or a position other than 0 or 1. For position 1,
     * status 0 gives BOX_ENTER and any other status, for example 2, gives BOX_EXIT.
     */
    public static Mode getModeFromJson(@Nullable String appendix) {
        try {
            if (TextUtils.isEmpty(appendix)) {
                return Mode.ROAD;
            }
            CameraCarExitAttributeEntity entity = GsonHolder.getGson().fromJson(appendix, CameraCarExitAttributeEntity.class);
            if (0 == entity.position) {
                return Mode.ROAD;
            } else if (1 == entity.position) {
                if (0 == entity.status) {
                    return Mode.BOX_ENTER;
                }
                return Mode.BOX_EXIT;
            } else {
                return Mode.ROAD;
            }
        } catch (Exception e) {
            return Mode.ROAD;
        }
    }

    public static enum Mode {
        BOX_ENTER, BOX_EXIT, ROAD
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
