/*
 * Builds one alarm-settings model from the current remind items and sends it to the server. Each
 * item's type string is matched against the model's declared field names by reflection, so only
 * items whose type equals a field name set a value. The upload is fired and not awaited, and
 * nothing calls back into the accessor afterwards.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview

import android.view.View

import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongAlarmModel
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager

/**
 * Copies the checked state of each remind type into an [AnFangTongAlarmModel]
 * (matched by field name) and sends it to the server.
 */
internal class CameraAnFangTongRemindSaver(private val accessor: CameraPreferenceItemAccessor) {

    operator fun invoke(view: View, id: Int) {
        val mRemindSaveModel = AnFangTongAlarmModel()
        val fields = AnFangTongAlarmModel::class.java.declaredFields
        try {
            // 上传接口参数
            for (mItem in CameraPreferenceItemAccessor.getItems(accessor)) {
                for (field in fields) {
                    // Fields may be private, so access is opened before the write; a checked item
                    // stores "1" and an unchecked one "0".
                    field.isAccessible = true
                    //获取属性
                    if (field.name == mItem.getType()) {
                        field.set(mRemindSaveModel, if (mItem.getChecked()) "1" else "0")
                    }
                }
            }
        } catch (e: Exception) {
            // Only the error is logged; the request below still goes out with whatever fields were
            // set before the failure.
            CameraPreferenceItemAccessor.getLogger(accessor).error("mRemindTypeAdapter.setOnItemClickListener error => " + e.message)
        }
        //更新安防通提醒功能开关设置

        GuangdongAnfangManager.getInstance()
            .updateAlarmStatus(CameraPreferenceItemAccessor.getDevice(accessor)?.getId() ?: "", mRemindSaveModel).subscribe()
    }
}
