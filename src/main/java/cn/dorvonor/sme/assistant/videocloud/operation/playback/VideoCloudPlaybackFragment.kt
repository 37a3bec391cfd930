/*
 * Plays back the first cloud recording found for the device selected in VideoCloudActivity within
 * the last two days, and links the player to a time scale bar, speed buttons and a play button.
 * onCreateView builds the player, wires the buttons and starts the record query. A successful
 * query stores the first record in recordListBean and, if the fragment is resumed, calls play.
 * play turns the record's begin and end strings into milliseconds in startTime and endTime, which
 * bound the time bar, limit cursor drags and offset the player's progress reports. onDestroy stops
 * and then releases the player.
 */
package cn.dorvonor.sme.assistant.videocloud.operation.playback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.belvilor.utils.ErrorCodeManager
import cn.dorvonor.sme.assistant.databinding.FragmentVideoCloudPlaybackBinding
import cn.dorvonor.sme.assistant.utils.ToastUtil
import cn.dorvonor.sme.assistant.videocloud.main.VideoCloudActivity
import cn.dorvonor.sme.assistant.videocloud.view.BaseScaleBar

import com.belvilor.allplayer.view.AllRecordPlayer
import com.belvilor.http.BelvilorApi
import com.belvilor.http.protocol.base.PageInfo
import com.belvilor.http.protocol.record.EventBean
import com.belvilor.http.protocol.record.RecordBean
import com.belvilor.http.protocol.record.RecordListBean
import com.belvilor.http.protocol.record.SearchInfo
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import com.evrerel.universalapp.util.GsonUtil

class VideoCloudPlaybackFragment : Fragment() {
    /**
     * Shared by transTimeToMills, so record times must use this exact pattern or they fall back to
     * 0.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Reused and overwritten by transDate on each progress report rather than holding a fixed
     * date.
     */
    val startDate = Date()
    /**
     * Epoch milliseconds of the current record's bounds; both stay 0 until play runs.
     */
    var startTime: Long = 0L
    var endTime: Long = 0L
    lateinit var playerValue: Array<String>
    /**
     * Index into playerValue of the current speed, moved one step at a time by the reverse and
     * speed buttons.
     */
    private var valueIndex: Int = 0
    lateinit var binding: FragmentVideoCloudPlaybackBinding

    /**
     * First record from the most recent successful query; play does nothing but toast while it is
     * null.
     */
    private var recordListBean: RecordListBean? = null
    private var allRecordPlayer: AllRecordPlayer? = null
    /**
     * Reads the device from the activity's shared LiveData and treats a null or blank id as no
     * selection, showing a toast and returning null.
     */
    private fun getDeviceId(): String? {
        val deviceId = VideoCloudActivity.deviceLiveData2.value?.id
        return if (deviceId.isNullOrBlank()) {
            ToastUtil.showShort("请先选择设备")
            null
        } else {
            deviceId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        binding = FragmentVideoCloudPlaybackBinding.inflate(inflater, container, false)
        // binding must be inflated before initVideoView, which adds the player view into flGroup.
        binding.timeBar.setOnCursorListener(TimeCursorBarListener())
        initVideoView()
        initClick()
        initData()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        stop()
        allRecordPlayer?.release()
    }

    private fun initSpeedValue() {
        playerValue = resources.getStringArray(R.array.player_speed)
        if (playerValue.size > 1) {
            // With five entries this picks index 5 / 2 + 1 = 3.
            valueIndex = playerValue.size / 2 + 1
        }
        setSpeedValue(playerValue[valueIndex])
    }

    inner class TimeCursorBarListener : BaseScaleBar.OnCursorListener {
        override
        fun onCursorChanged(cursorValue: Long) {
            // Drags only seek while playback is running, and only inside the record's range.
            if (allRecordPlayer == null || !allRecordPlayer!!.isPalying) return
            if (cursorValue < startTime || cursorValue > endTime) return
            // Converts to whole seconds from the record start; a cursor 90,500 ms past startTime
            // gives 90. A result of 0 is skipped, so dragging to the very start does not seek.
            val timeInterval = (cursorValue - startTime!!) / 1000
            if (timeInterval > 0) allRecordPlayer?.dragInterval(timeInterval)
        }

        override
        fun onCursorMoving(cursorValue: Long, isFromUser: Boolean) {
        }

        override
        fun onCursorStopped(cursorValue: Long) {
        }
    }

    private fun initVideoView() {
        allRecordPlayer = AllRecordPlayer(requireContext())
        allRecordPlayer?.setAllPlayerListener(object : AllRecordPlayer.AllRecoreListener {
            override fun cameraHttpListener(streamName: String, url: String) {
                // Debug text only; it is not output anywhere
                "cameraHttpListener: streamName=$streamName  url=$url"
            }

            override fun onDataCall(dataTime: Int) {
                // Progress reports are dropped while the fragment is not resumed.
                if (!isResumed) return
                // Debug text only; building it still updates startDate through transDate
                "onDataCall: dataTime = $dataTime  " + transDate(recordListBean?.beginTime, dataTime)
                // The player reports progress in seconds, so the cursor moves to startTime plus
                // dataTime*1000 ms; dataTime = 30 puts it 30,000 ms past the start.
                binding.timeBar.setCursorValue(startTime + dataTime.toLong() * 1000)
            }

            override fun onStateChanged(errorCode: Int, errorInfo: String) {
                if (!isResumed) return
                "onStateChanged: errorCode = $errorCode   errorInfo= $errorInfo"
                // Player state codes: playing or loading selects the play button, ended or paused clears it
                when (errorCode) {
                    20012 -> {
                        binding.ivPlay.isSelected = true
                    }
                    20001,
                    20002,
                    20004 -> {
                        binding.ivPlay.isSelected = true
                    }
                    20003,
                    20007,
                    20015 -> {
                        binding.ivPlay.isSelected = false
                    }
                    else -> Unit
                }
            }

            override fun platformSnap(isSuccess: Boolean) {
                "platformSnap: isSuccess = $isSuccess "
            }

            override fun recordPath(recordPath: String) {
                "recordPath: recordPath = $recordPath "
            }
        })
        // Index 0 places the player beneath the other views in flGroup.
        binding.flGroup.addView(allRecordPlayer, 0)
    }

    fun initClick() {
        binding.ivReverse.setOnClickListener {
            // The speed array is only loaded by play, so the buttons do nothing until a record has
            // started. Each step drops the trailing "X" before parsing, so an entry such as "2X"
            // becomes 2.0.
            if (::playerValue.isInitialized && valueIndex > 0) {
                valueIndex--
                setSpeedValue(playerValue[valueIndex])
                allRecordPlayer?.setSpeed(
                    playerValue[valueIndex].replace("X", "").toDouble()
                )
            }
        }
        binding.ivSpeed.setOnClickListener {
            if (::playerValue.isInitialized && valueIndex < playerValue.size - 1) {
                valueIndex++
                setSpeedValue(playerValue[valueIndex])
                allRecordPlayer?.setSpeed(
                    playerValue[valueIndex].replace("X", "").toDouble()
                )
            }
        }
        binding.ivPlay.setOnClickListener {
            // Toggles by the player's own playing flag rather than the button's selected state.
            if (allRecordPlayer != null && allRecordPlayer!!.isPalying) {
                allRecordPlayer?.pause()
            } else allRecordPlayer?.resume()
        }
    }

    fun initData() {
        val deviceId = getDeviceId()
        if (deviceId == null) {
            return
        }
        val pageInaform = PageInfo()
        pageInaform.pageNum = 1
        pageInaform.pageSize = 50
        // These locals only build the query strings and leave the fields of the same names
        // untouched.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val startDate = Date()
        // Two days back: 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, which still fits in an Int.
        val stopDate = Date(startDate.time - 1000 * 60 * 60 * 24 * 2)

        val endTime = dateFormat.format(startDate)
        val startTime = dateFormat.format(stopDate)

        val eventList: MutableList<EventBean> = ArrayList()
        // Asks for every event type.
        eventList.add(EventBean("ALL"))


        val searchInfo = SearchInfo()
        searchInfo.setBeginTime(startTime)
        searchInfo.setEndTime(endTime)
        searchInfo.from = "PLATFORM"
        searchInfo.eventList = eventList

        BelvilorApi.getInstance().getRecordList(ApplicationLifecycle(), pageInaform,
            searchInfo, deviceId, object : OnHttpListener<RecordBean> {
                override fun onSucceed(result: RecordBean) {
                    "onSucceed: ${GsonUtil.toJson4(result)}"
                    // A nonzero code is shown through ErrorCodeManager, and an empty list leaves
                    // recordListBean unchanged.
                    if (result.code == 0) {
                        if (!result.recordList.isNullOrEmpty()) {
                            recordListBean = result.recordList.first()
                            // Only the first record of up to 50 on page 1 is kept.
                            if (isResumed) play()
                        }
                    } else {
                        ErrorCodeManager.showErrorMessage(
                            result.code.toString(),
                            result.message
                        )
                    }
                }

                override fun onFail(e: Exception) {
                    ToastUtil.showShort(e.message)
                }
            })
    }

    fun play(isToast: Boolean = true) {
        if (recordListBean == null) {
            if (isToast) {
                ToastUtil.showShort("暂时没有找到可播放的录像")
            }
            return
        }
        // The previous stream is stopped and the speed resets to its default before the new range
        // is set. The range is set before replayCamera so that progress reports map onto the new
        // bounds.
        stop()
        initSpeedValue()
        startTime = transTimeToMills(recordListBean?.beginTime)
        endTime = transTimeToMills(recordListBean?.endTime)
        binding.timeBar.setRange(startTime, endTime)
        allRecordPlayer?.replayCamera(recordListBean)
    }

    /**
     * Returns the date in 年/月/日 form of startTime plus the given value added as seconds, or ""
     * when dateStr is null. Otherwise dateStr is only returned if the calendar steps do not
     * complete.
     */
    fun transDate(dateStr: String?, millisecond: Int): String {
        if (dateStr == null) return ""
        var result = dateStr
        val calendar = Calendar.getInstance()
        try {
            // Writes into the shared startDate field.
            startDate.time = startTime
            calendar.time = startDate
            calendar.add(Calendar.SECOND, millisecond)
            result =
                calendar.get(Calendar.YEAR).toString() + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(
                    Calendar.DAY_OF_MONTH
                ) + "日"
        } catch (e: ParseException) {
        }
        return result
    }

    fun transTimeToMills(dataTime: String?): Long {
        // Null input returns 0. Text that fails to parse also leaves millSec at 0, so a bad record
        // time bounds the bar at the epoch.
        if (dataTime == null) return 0
        var millSec: Long = 0
        val calendar = Calendar.getInstance()
        try {
            calendar.time = dateFormat.parse(dataTime)
            millSec = calendar.timeInMillis
        } catch (e: ParseException) {
        }
        return millSec
    }

    private fun setSpeedValue(value: String) {
        binding.tvMultiplyingPower.text = value
    }

    /**
     * Called from play before each new replay and from onDestroy before release.
     */
    private fun stop() {
        allRecordPlayer?.stop()
    }
}
