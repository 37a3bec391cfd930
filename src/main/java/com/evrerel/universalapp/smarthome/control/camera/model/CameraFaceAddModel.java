/*
 * An entry type with no fields, so parceling writes nothing and describeContents reports no
 * special contents.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.annotation.SuppressLint;
import android.os.Parcel;

/**
 * 面孔列表中的添加项
 */

@SuppressLint("ParcelCreator")
public class CameraFaceAddModel implements ICameraFaceModel {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
