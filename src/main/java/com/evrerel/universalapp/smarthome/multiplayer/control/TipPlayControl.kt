/*
 * Controller for the multi-player all-videos list: creation pushes the village's cameras to the
 * view, and stopping sets a per-account preference flag; other lifecycle and sorting hooks are
 * empty.
 */
package com.evrerel.universalapp.smarthome.multiplayer.control

import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.smarthome.multiplayer.view.CameraListener
import com.evrerel.universalapp.smarthome.multiplayer.view.MultiPlayerActivity
import com.evrerel.universalapp.smarthome.village.domain.VillageManager

/**
 * @描述 全部视频
 */
class TipPlayControl(view: MultiPlayerActivity) : CameraListController {


    @JvmField
    var view: CameraListener = view

    override fun onCreate() {
        // The all-videos view lists cameras rather than stars.
        val cameras = VillageManager.getInstance().cameras
        view.notifyRecyclerView(cameras)
    }



    override fun onResume() {

    }

    override fun changeCameraPosition(from: Int, to: Int) {

    }

    override fun saveDeviceSortNum() {

    }

    override fun onStop() {
        val sharedPreferences = CommonResource.getInstance().sharedPreferences
        val edit = sharedPreferences.edit()
        // Unlike the focus view's key, this one lacks the _focus suffix, so each view keeps its
        // own per-account flag; commit blocks until written.
        edit.putBoolean("hardware_multi_play_tip_manager" + PersonalInfo.getInstance().account,
                true).commit()
    }
}
