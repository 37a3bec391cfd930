/*
 * Syncs a blood-oxygen reading from a BLE device and turns it into upload parameters. syncData
 * waits one second and then asks the DataSyncCommand for data since
 * HistoryPresenter.lastTimestamp. SyncResultListener unpacks the reply map into a
 * MeasurementRecord for the caller, and buildParameters turns such a record into a blood-oxygen
 * and a heart-rate Parameter that share its timestamp.
 */
package com.evrerel.universalapp.smarthome.control.health.sync

import android.os.SystemClock
import com.evrerel.universalapp.smarthome.ble.ResultListener
import com.evrerel.universalapp.smarthome.ble.command.DeviceCommand
import com.evrerel.universalapp.smarthome.ble.command2.DataSyncCommand
import com.evrerel.universalapp.smarthome.control.health.ble.measure.record.MeasurementRecord
import com.evrerel.universalapp.smarthome.control.health.ble.measure.record.TimedRecord
import com.evrerel.universalapp.smarthome.control.healthhistory.HistoryPresenter
import com.evrerel.universalapp.smarthome.model.BleDevice
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.Parameter

class BloodOxygenSyncController : BaseMeasureControl {

    constructor(device: BleDevice?, controlModel : ControlModel) : super(device,controlModel){
        bleLocalManager = getDevice() as DataSyncCommand
    }

    override fun createDevice(device: BleDevice?) :DeviceCommand = DataSyncCommand(device)

    override fun buildParameters(data: TimedRecord?): MutableList<com.evrerel.universalapp.smarthome.model.Parameter> {
        // Only a MeasurementRecord is accepted; any other type or null makes this cast throw.
        val record = data as MeasurementRecord
        val parameters = ArrayList<Parameter>()
        // The blood-oxygen value is read from the record's muscle field.
        parameters.add(Parameter(
            deviceParameter.bloodOxygen,
            "0",
            record.muscle.toString(),
            "",
            record.timeStampMs
        ))

        parameters.add(Parameter(
            deviceParameter.heartRate,
            "0",
            record.heartRate.toString(),
            "",
            record.timeStampMs
        ))

        return parameters
    }

    /**
     * Set in the constructor; the safe call in syncData skips the sync if it is null.
     */
    private var bleLocalManager : DataSyncCommand? = null

    override fun syncData(listener: ResultListener<TimedRecord>?) {
        logger.debug("等待1秒后开始同步数据")
        // Blocks the calling thread for 1000 ms before the request is sent.
        SystemClock.sleep(1000)
        bleLocalManager?.syncData(1,
            1,
            HistoryPresenter.lastTimestamp,SyncResultListener(listener)
        )
    }


    // Turns the raw sync result map into a record for the caller's listener
    class SyncResultListener(private val listener:ResultListener<TimedRecord>?) : ResultListener<Any>{
        /**
         * Intermediate results are ignored; only success or failure reaches the caller.
         */
        override fun onResult2(i: Int, t: Any?) {
        }

        override fun onFailure(i: Int, t: Any?) {
            listener!!.onFailure(1,null)
        }

        override fun onSuccess(i: Int, t: Any?) {
            try {
                if (t == null || t !is Map<*,*>){
                    listener!!.onFailure(1,null)
                    return
                }
                val map = t as Map<*,*>

                // A missing or non-Int signature throws here and ends in the catch, which reports
                // failure.
                val signature = map[DeviceCommand.CMD_SIGNATURE] as Int

                if (signature <= 0){
                    listener!!.onFailure(1,null)
                    return
                }
                var timestamp = map[DataSyncCommand.KEY_22]
                // If the reply has no timestamp, the record is stamped with the current time.
                if (timestamp == null){
                    timestamp = System.currentTimeMillis()
                }
                // Missing or non-Int readings throw and are reported as failure with code 1.
                val muscle = map[DataSyncCommand.KEY_50] as Int
                val heart = map[DataSyncCommand.KEY_53] as Int
                val equalityModel = MeasurementRecord(timestamp as  Long)
                equalityModel.muscle = muscle
                equalityModel.heartRate = heart
                // Success is reported with code 0, while every failure path uses code 1 and a null
                // record.
                listener!!.onSuccess(0,equalityModel)
            } catch (e: Exception) {
                e.printStackTrace()
                listener?.onFailure(1,null)
            }
        }
    }





}
