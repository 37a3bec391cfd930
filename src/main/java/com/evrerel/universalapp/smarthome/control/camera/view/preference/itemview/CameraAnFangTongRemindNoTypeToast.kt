package com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview

import android.view.View

import com.evrerel.universalapp.util.ToastUtil2

/**
 * Shown when the user tries to leave no remind event selected.
 */
internal object CameraAnFangTongRemindNoTypeToast {

    /**
     * Takes the same view and id arguments as the remind saver's invoke.
     */
    operator fun invoke(view: View, id: Int) {
        // 至少选择一种提醒事件
        ToastUtil2.showInfo("\u81f3\u5c11\u9009\u62e9\u4e00\u79cd\u63d0\u9192\u4e8b\u4ef6")
    }
}
