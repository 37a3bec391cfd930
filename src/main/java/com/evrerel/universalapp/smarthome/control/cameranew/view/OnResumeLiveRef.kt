/*
 * Both functions return an identical bound reference to the activity's mLiveFragment.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.view

fun onResumeLiveRef(activity: CameraControlActivity) = activity::mLiveFragment

fun onResumeLiveRef2(activity: CameraControlActivity) = activity::mLiveFragment
