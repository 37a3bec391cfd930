/*
 * Picks the cameras out of the smart-home manager's main device list, identifying a device as a
 * camera only by an exact device type id.
 */
package com.evrerel.universalapp.smarthome.control.device;

import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头设备查找工具类，负责在智能家居设备列表中找到摄像头设备。
 */

public class CameraDeviceFinder {

	/**
	 * 查找智能家居设备列表中的摄像头设备集合。
	 */
	public static List<SmartHomeDevice> getCameraDevices() {
		List<SmartHomeDevice> cameraList = new ArrayList<SmartHomeDevice>();
		List<SmartHomeDevice> list = SmartHomeDeviceManager.getInstance().getMainDevices();
		// The result keeps the manager's order and is an empty list when no cameras are found.
		for (SmartHomeDevice device : list) {
			if (isCameraDevice(device)) {
				cameraList.add(device);
			}
		}

		return cameraList;
	}

	/**
	 * 判断是否是摄像头设备。
	 *
	 * @param device 待判断的设备
	 */
	public static boolean isCameraDevice(SmartHomeDevice device) {
		// A device counts as a camera only when its type id matches this value exactly.
		return 501402 == device.getDeviceTypeId();
	}
}
