/*
 * Fills the bottom dialog list with share-time choices, using each CameraLiveShareTimeModel's
 * title as its row text.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter

import com.evrerel.universalapp.smarthome.hjkh.data.CameraLiveShareTimeModel

class DialogBottomListAdapter : DialogBottomListAbstractAdapter<CameraLiveShareTimeModel>() {

    override fun getTitleById(id: Int): String {
        return data[id].title
    }

}
