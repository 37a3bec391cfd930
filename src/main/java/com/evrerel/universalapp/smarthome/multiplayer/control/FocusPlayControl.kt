/*
 * Controller for the multi-player screen that fills its camera list with the village's stars on
 * creation and, on stop, records a per-account flag in shared preferences. Resume, reordering and
 * sort saving do nothing here.
 */
package com.evrerel.universalapp.smarthome.multiplayer.control

import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.smarthome.multiplayer.view.CameraListener
import com.evrerel.universalapp.smarthome.multiplayer.view.MultiPlayerActivity
import com.evrerel.universalapp.smarthome.village.domain.VillageManager

class FocusPlayControl(view: MultiPlayerActivity) : CameraListController {

    @JvmField
    var view: CameraListener = view

    override fun onCreate() {
        // The focus view lists stars, while TipPlayControl lists cameras.
        val cameras = VillageManager.getInstance().stars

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
        // The key appends the current account, so each account keeps a separate flag; commit
        // writes synchronously before returning.
        edit.putBoolean("hardware_multi_play_tip_manager_focus" + PersonalInfo.getInstance().account,
                true).commit()
    }
}
