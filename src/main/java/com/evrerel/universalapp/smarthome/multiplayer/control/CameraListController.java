/*
 * Contract for the multi-camera screen's controller: lifecycle callbacks, plus swapping camera
 * positions and saving the resulting order.
 */
package com.evrerel.universalapp.smarthome.multiplayer.control;

public interface CameraListController {
	//保存排序前后的设备属性
	void saveDeviceSortNum();
	//改变摄像头位置
	void changeCameraPosition(int from, int to);

	void onCreate();

	void onResume();
	
	void onStop();
}
