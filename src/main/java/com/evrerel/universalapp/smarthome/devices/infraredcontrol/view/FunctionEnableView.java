/*
 * Contract for a screen that enables functions from a string-keyed integer map, or enables all of
 * them at once.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import java.util.Map;

public interface FunctionEnableView extends LoadingView {
   void updateByFunctionList(Map<String,Integer> map);
   void setallFunctionEnable();
}
