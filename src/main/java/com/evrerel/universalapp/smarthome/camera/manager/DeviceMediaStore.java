package com.evrerel.universalapp.smarthome.camera.manager;

/**
 * Base of the per-device media stores (screenshots, snapshots, recorded videos kept on the phone).
 * The stores keep their files and their index themselves; this type only groups them.
 */
public abstract class DeviceMediaStore {
}
