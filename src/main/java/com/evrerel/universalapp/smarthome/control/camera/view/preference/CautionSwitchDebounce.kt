/*
 * Debouncer subclass whose execute applies the caution switch state held in checked to the
 * fragment it wraps. When checked is true, it resets the volume to the default, posts
 * PreviewRefreshRunnable to rebuild the area 300 ms later, shows an all-day schedule and saves the
 * default bean together with the volume. When checked is false, it stops anti-tamper on the io
 * scheduler and saves the default bean without a volume. Callers must set checked before execute
 * runs.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity
import com.evrerel.universalapp.smarthome.util.Debouncer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class CautionSwitchDebounce(cameraCautionFunctionFragment: CameraCautionFunctionFragment) : Debouncer() {
    var checked = false
    var fragment: CameraCautionFunctionFragment
    init {
        this.fragment = cameraCautionFunctionFragment
    }

    override fun execute() {
        fragment.mDatabind.setCautionChecked(checked)
        val entity = CameraValueAttributeEntity(if (checked) 1 else 0)
        if (checked) {
            // indexOf(60) + 1 gives seek bar progress 3.
            val alarmVolumeEntity: CameraValueAttributeEntity = CameraValueAttributeEntity.newValue(fragment!!.mDefaultAlarmVolume)
            fragment.mDatabind.soundCautionSpeakerSeekBar.setProgress(((fragment!!.mAlarmVolumeRange.indexOf(
                fragment!!.mDefaultAlarmVolume
            ) + 1)).toFloat())
            fragment.mDatabind.ivCautionAreaPreview.postDelayed(PreviewRefreshRunnable(this), 300)
            //设置时间计划为全天
            fragment.mDatabind.setCautionTimeSchedule(fragment.getString(R.string.hardware_sd_time_all_day))
            fragment.viewModel.saveCautionSetting(fragment.mSrcId, fragment.getDefaultSoundAndLightData(checked), entity, alarmVolumeEntity,checked)
        } else {
            fragment.mCameraInfo?.let {
                // AntiTamperStopSubscriber reaches the command session through this object's
                // fragment field. Its work runs on the io scheduler.
                Observable.create(AntiTamperStopSubscriber<Any?>(it, this)).subscribeOn(
                    Schedulers.io()
                ).subscribe()
            }
            fragment.viewModel.saveCautionSetting(fragment.mSrcId, fragment.getDefaultSoundAndLightData(checked), entity, null,checked)
        }
    }
}
