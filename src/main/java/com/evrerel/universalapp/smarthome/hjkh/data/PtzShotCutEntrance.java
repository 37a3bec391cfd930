/*
 * Bundles an image URL, a Bitmap and a PtzPositionInfo for one PTZ shortcut entry. The class is
 * declared Serializable, and its three private fields are read and written only through the
 * getters and setters.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.graphics.Bitmap;

import com.bradevio.clsdk.model.PtzPositionInfo;

import java.io.Serializable;

public class PtzShotCutEntrance implements Serializable {
    private String imgUrl;
    private PtzPositionInfo ptzPositionInfo;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public PtzPositionInfo getPtzPositionInfo() {
        return ptzPositionInfo;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPtzPositionInfo(PtzPositionInfo ptzPositionInfo) {
        this.ptzPositionInfo = ptzPositionInfo;
    }

}
