/*
 * Both functions return the same bound reference to mLiveFragment.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.view

fun oldActivityLiveRef(activity: CameraControlOldActivity) = activity::mLiveFragment

fun oldActivityLiveRef2(activity: CameraControlOldActivity) = activity::mLiveFragment
