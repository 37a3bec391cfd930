package com.evrerel.universalapp.smarthome.control.camera.model;

import android.os.Parcelable;

/**
 * An entry of the face list: a remarked face, an unremarked face, the header or the add item.
 */
public interface ICameraFaceModel extends Parcelable, Cloneable {
}
