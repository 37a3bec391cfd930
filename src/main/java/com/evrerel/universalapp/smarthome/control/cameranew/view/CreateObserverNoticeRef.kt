/*
 * Returns a bound property reference to the activity's mNoticeFragment.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.view

fun createObserverNoticeRef(activity: CameraControlActivity) = activity::mNoticeFragment
